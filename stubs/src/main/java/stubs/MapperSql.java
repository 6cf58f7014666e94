// Helper of the data layer stand-in (com.calvatro.db.mybatis.BaseJdbcMapper): builds the SQL of the generic mapper statements from names.
package stubs;

import com.baomidou.mybatisplus.annotation.TableName;
import com.calvatro.db.annotation.Table;
import com.calvatro.db.annotation.Transient;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.mybatis.Filter;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.mybatis.WhereParam;

import org.apache.ibatis.builder.annotation.ProviderContext;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.core.ResolvableType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * SQL provider of {@link BaseJdbcMapper}. A field name becomes its column in snake_case (a snake
 * name passes unchanged); the table is named by {@code @Table} or {@code @TableName}, else it is
 * the entity class name less a trailing PO/VO/DTO, in snake_case. Values never enter the SQL text:
 * each is a {@code #{..}} parameter that points into the statement's parameter object.
 */
public final class MapperSql {

    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    private static final Map<Class<?>, List<String>> FIELDS = new ConcurrentHashMap<>();

    private MapperSql() {
    }

    public static String select(AbstractQueryFilterParam<?> param, ProviderContext context) {
        String prefix = prefix(param);
        StringJoiner columns = new StringJoiner(", ");
        param.getSelects().forEach(field -> columns.add(prefix + column(field)));
        StringBuilder sql = new StringBuilder("SELECT ").append(param.getSelects().isEmpty() ? prefix + "*" : columns)
                .append(from(param, context));
        StringJoiner orders = new StringJoiner(", ", " ORDER BY ", "").setEmptyValue("");
        param.getOrders().forEach((field, direction) -> orders.add(prefix + column(field) + " " + direction));
        return sql.append(orders).toString();
    }

    public static String selectFirst(AbstractQueryFilterParam<?> param, ProviderContext context) {
        return select(param, context) + " LIMIT 1";
    }

    public static String count(AbstractQueryFilterParam<?> param, ProviderContext context) {
        return "SELECT COUNT(*)" + from(param, context);
    }

    /** Inserts the fields that are not null, so the table's defaults fill the others. */
    public static String insert(InsertParam<?> param, ProviderContext context) {
        Class<?> type = param.getEntityClass() != null ? param.getEntityClass() : entityType(context);
        MetaObject entity = SystemMetaObject.forObject(param.getEntity());
        StringJoiner columns = new StringJoiner(", ");
        StringJoiner values = new StringJoiner(", ");
        for (String field : fields(type)) {
            if (entity.getValue(field) != null) {
                columns.add(column(field));
                values.add("#{entity." + field + "}");
            }
        }
        return "INSERT INTO " + table(type) + " (" + columns + ") VALUES (" + values + ")";
    }

    public static String update(UpdateParam<?> param, ProviderContext context) {
        Class<?> type = param.getEntityClass() != null ? param.getEntityClass() : entityType(context);
        List<String> fields = param.getUpdateFields();
        if (fields == null) {
            fields = new ArrayList<>(fields(type));
            fields.remove("id");
        }
        MetaObject entity = SystemMetaObject.forObject(param.getEntity());
        StringJoiner sets = new StringJoiner(", ");
        for (String field : fields) {
            String property = property(field);
            if (!param.isSkipNull() || entity.getValue(property) != null) {
                sets.add(column(field) + " = #{entity." + property + "}");
            }
        }
        return "UPDATE " + table(type) + " SET " + sets + where(param.getFilters(), "", "", new StringJoiner(" AND "));
    }

    public static String updateField(UpdateFieldParam param, ProviderContext context) {
        StringJoiner sets = new StringJoiner(", ");
        for (int i = 0; i < param.getUpdates().size(); i++) {
            sets.add(column(param.getUpdates().get(i).getField()) + " = #{updates[" + i + "].value}");
        }
        return "UPDATE " + table(entityType(context)) + " SET " + sets + where(param.getFilters(), "", "", new StringJoiner(" AND "));
    }

    public static String delete(WhereParam param, ProviderContext context) {
        return "DELETE FROM " + table(entityType(context)) + where(param.getFilters(), "", "", new StringJoiner(" AND "));
    }

    /** camelCase to snake_case; a snake_case name passes unchanged. */
    public static String column(String field) {
        if (field == null || !NAME.matcher(field).matches()) {
            throw new IllegalArgumentException("Not a field name: " + field);
        }
        return field.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replaceAll("([A-Z])([A-Z][a-z])", "$1_$2").toLowerCase();
    }

    /** snake_case to camelCase; a camelCase name passes unchanged. */
    public static String property(String field) {
        StringBuilder property = new StringBuilder();
        boolean upper = false;
        for (char c : field.toCharArray()) {
            if (c == '_' && property.length() > 0) {
                upper = true;
            } else {
                property.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return property.toString();
    }

    public static String table(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        if (table != null) {
            return table.value();
        }
        TableName tableName = type.getAnnotation(TableName.class);
        if (tableName != null) {
            return tableName.value();
        }
        return column(type.getSimpleName().replaceFirst("(PO|VO|DTO)$", ""));
    }

    /** The fields of an entity class that are columns: not static, transient or {@code @Transient}. */
    public static List<String> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, key -> {
            List<String> fields = new ArrayList<>();
            for (Class<?> c = key; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                            && !field.isAnnotationPresent(Transient.class) && !fields.contains(field.getName())) {
                        fields.add(field.getName());
                    }
                }
            }
            return fields;
        });
    }

    // The row type of the mapper interface the statement belongs to.
    private static Class<?> entityType(ProviderContext context) {
        return ResolvableType.forClass(context.getMapperType()).as(BaseJdbcMapper.class).getGeneric(0).resolve();
    }

    private static String prefix(AbstractQueryFilterParam<?> param) {
        String alias = param instanceof EntityQueryParam ? ((EntityQueryParam<?>) param).getAlias() : null;
        return alias == null ? "" : alias + ".";
    }

    // FROM with the joins of an entity query, and WHERE with the conditions of all of them.
    private static String from(AbstractQueryFilterParam<?> param, ProviderContext context) {
        StringJoiner conditions = new StringJoiner(" AND ");
        if (!(param instanceof EntityQueryParam)) {
            return " FROM " + table(entityType(context)) + where(param.getFilters(), "", "", conditions);
        }
        EntityQueryParam<?> query = (EntityQueryParam<?>) param;
        StringBuilder sql = new StringBuilder(" FROM ").append(tableAs(query));
        for (int i = 0; i < query.getJoins().size(); i++) {
            EntityQueryParam.Join join = query.getJoins().get(i);
            sql.append(" JOIN ").append(tableAs(join.getQuery())).append(" ON ")
                    .append(prefix(query)).append(column(join.getLeftField())).append(" = ")
                    .append(prefix(join.getQuery())).append(column(join.getRightField()));
            where(join.getQuery().getFilters(), "joins[" + i + "].query.", prefix(join.getQuery()), conditions);
        }
        return sql.append(where(query.getFilters(), "", prefix(query), conditions)).toString();
    }

    private static String tableAs(EntityQueryParam<?> query) {
        return table(query.getEntityClass()) + (query.getAlias() == null ? "" : " " + query.getAlias());
    }

    // Adds the filters (found in the parameter object at path + "filters") to the conditions.
    private static String where(List<Filter> filters, String path, String prefix, StringJoiner conditions) {
        for (int i = 0; i < filters.size(); i++) {
            conditions.add(condition(filters.get(i), path + "filters[" + i + "]", prefix));
        }
        return conditions.length() == 0 ? "" : " WHERE " + conditions;
    }

    private static String condition(Filter filter, String ref, String prefix) {
        if ("OR".equals(filter.getOp())) {
            StringJoiner any = new StringJoiner(" OR ", "(", ")");
            List<?> filters = (List<?>) filter.getValue();
            for (int j = 0; j < filters.size(); j++) {
                any.add(condition((Filter) filters.get(j), ref + ".value[" + j + "]", prefix));
            }
            return any.toString();
        }
        String column = prefix + column(filter.getField());
        if ("IN".equals(filter.getOp())) {
            int size = ((List<?>) filter.getValue()).size();
            StringJoiner values = new StringJoiner(", ", column + " IN (", ")");
            for (int j = 0; j < size; j++) {
                values.add("#{" + ref + ".value[" + j + "]}");
            }
            return size == 0 ? "1 = 0" : values.toString();
        }
        return filter.getOp().startsWith("IS") ? column + " " + filter.getOp() : column + " " + filter.getOp() + " #{" + ref + ".value}";
    }
}
