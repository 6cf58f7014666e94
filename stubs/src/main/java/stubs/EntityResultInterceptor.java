// Helper of the data layer stand-in (com.calvatro.db.mybatis.BaseJdbcMapper): maps the rows of listForEntity/getForEntity to the query's entity class.
package stubs;

import com.calvatro.db.mybatis.EntityQueryParam;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A statement whose row type is a method type variable ({@code <E> List<E> listForEntity(..)})
 * has no row type of its own; this MyBatis plugin runs it with the entity class of its
 * EntityQueryParam. It must be the last plugin of the session factory, so that it runs first.
 */
@Intercepts(@Signature(type = Executor.class, method = "query",
        args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}))
public class EntityResultInterceptor implements Interceptor {

    private final Map<String, MappedStatement> statements = new ConcurrentHashMap<>();

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        Object[] args = invocation.getArgs();
        MappedStatement statement = (MappedStatement) args[0];
        if (args[1] instanceof EntityQueryParam && statement.getResultMaps().get(0).getType() == Object.class) {
            Class<?> type = ((EntityQueryParam<?>) args[1]).getEntityClass();
            // An id of its own, so that the session cache keeps the rows of each row type apart.
            args[0] = statements.computeIfAbsent(statement.getId() + "#" + type.getName(), id -> withRowType(statement, id, type));
        }
        return invocation.proceed();
    }

    private static MappedStatement withRowType(MappedStatement statement, String id, Class<?> type) {
        ResultMap rows = new ResultMap.Builder(statement.getConfiguration(), id, type, new ArrayList<>()).build();
        return new MappedStatement.Builder(statement.getConfiguration(), id, statement.getSqlSource(), statement.getSqlCommandType())
                .resource(statement.getResource())
                .parameterMap(statement.getParameterMap())
                .resultMaps(Collections.singletonList(rows))
                .statementType(statement.getStatementType())
                .fetchSize(statement.getFetchSize())
                .timeout(statement.getTimeout())
                .lang(statement.getLang())
                .build();
    }
}
