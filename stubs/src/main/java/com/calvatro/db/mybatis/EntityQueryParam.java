// Stand-in for the maker's data layer (com.calvatro.db.mybatis): a query on the table of a given entity class, with joins.
package com.calvatro.db.mybatis;

import java.util.ArrayList;
import java.util.List;

/**
 * A query whose table and row type come from an entity class, optionally under an alias. Fields
 * belong to this query's alias; a joined query brings its own alias and conditions:
 * {@code new EQ(A.class, "a").join(new EQ(B.class, "b").eq(..)).on("bId", "id").get()} gives
 * {@code FROM a_table a JOIN b_table b ON a.b_id = b.id}.
 */
public class EntityQueryParam<E> extends AbstractQueryFilterParam<EntityQueryParam<E>> {

    private final Class<E> entityClass;
    private final String alias;
    private final List<Join> joins = new ArrayList<>();

    public EntityQueryParam(Class<E> entityClass) {
        this(entityClass, null);
    }

    public EntityQueryParam(Class<E> entityClass, String alias) {
        this.entityClass = entityClass;
        this.alias = alias;
    }

    // Declared again so that chains on a raw EntityQueryParam keep this type.
    @Override
    public EntityQueryParam<E> eq(String field, Object value) {
        return super.eq(field, value);
    }

    @Override
    public EntityQueryParam<E> selects(String... fields) {
        return super.selects(fields);
    }

    public Join join(EntityQueryParam<?> other) {
        Join join = new Join(this, other);
        joins.add(join);
        return join;
    }

    public Class<E> getEntityClass() {
        return entityClass;
    }

    public String getAlias() {
        return alias;
    }

    public List<Join> getJoins() {
        return joins;
    }

    /**
     * An inner join of another entity query, on a field of the owning query equal to a field of
     * the joined one.
     */
    public static class Join {

        private final EntityQueryParam<?> owner;
        private final EntityQueryParam<?> query;
        private String leftField;
        private String rightField;

        Join(EntityQueryParam<?> owner, EntityQueryParam<?> query) {
            this.owner = owner;
            this.query = query;
        }

        public Join on(String leftField, String rightField) {
            this.leftField = leftField;
            this.rightField = rightField;
            return this;
        }

        /** Back to the owning query. */
        public EntityQueryParam<?> get() {
            return owner;
        }

        public EntityQueryParam<?> getQuery() {
            return query;
        }

        public String getLeftField() {
            return leftField;
        }

        public String getRightField() {
            return rightField;
        }
    }
}
