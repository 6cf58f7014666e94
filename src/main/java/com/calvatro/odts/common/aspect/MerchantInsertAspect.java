/*
 * Spring AOP aspect that runs before each method of types under the merchant business dao package
 * and fills unset fields on its arguments through bean reflection. When the method name matches an
 * insert-style pattern, each argument gets defaults for id, companyId, timestamps, deletion and
 * availability flags, creator and version. Any other dao method only gets companyId from
 * SystemContext. Collection arguments are unwrapped so each element is filled, and only null
 * properties are written, so values set by the caller win.
 */
package com.calvatro.odts.common.aspect;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.BusinessException;
import com.calvatro.odts.common.util.UuidUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.Collection;

import org.apache.commons.beanutils.PropertyUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;

@Aspect
@Component
public class MerchantInsertAspect {

    /**
     * These are Ant-style patterns tested against the method's simple name, where "*" matches any
     * suffix. So insertOrder and saveOrUpdate count as inserts, while updateById does not.
     */
    private final String[] pathMethodNames = {"insert*", "add*", "save*", "batchInsert*", "batchAdd*", "batchSave*"};
    private static final String COMPANY_ID = "companyId";
    private static final String ID = "id";
    private static final String CREATE_TIME = "createTime";
    private static final String UPDATE_TIME = "updateTime";
    private static final String IS_DELETED = "isDeleted";
    private static final String IS_AVALIABLE = "isAvailable";
    private static final String CREATE_USER_ID = "createUserid";
    private static final String VERSION_NO = "versionNo";

    /**
     * Matches every method of every type in the merchant business dao package and its subpackages.
     */
    @Pointcut("execution(* com.calvatro.odts.merchant.business.dao..*.*(..))")
    public void cut() {
    }

    /**
     * Runs on the same argument objects the dao method then receives, so the filled values reach
     * the dao.
     */
    @Before("cut()")
    public void before(JoinPoint joinPoint) throws Throwable {
        String methodName = joinPoint.getSignature().getName();
        if (nameMatch(methodName)) {
            for (Object obj : joinPoint.getArgs()) {
                // list参数处理
                if (obj instanceof Collection) {
                    for (Object o : (Collection<?>) obj) {
                        setProperty(o);
                    }
                    // 普通bean参数处理
                } else {
                    setProperty(obj);
                }
            }
        } else {
            // When the name matches no pattern, only companyId is defaulted, on each argument and
            // on each element of a Collection argument.
            for (Object o : joinPoint.getArgs()) {
                if (o instanceof Collection) {
                    for (Object oo : (Collection<?>) o) {
                        setCompanyId(oo);
                    }
                } else {
                    setCompanyId(o);
                }
            }
        }

    }

    /**
     * Sets companyId from SystemContext only when the property is readable and null. An argument
     * without such a property, such as a String, is left untouched.
     */
    private void setCompanyId(Object o) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        if (o == null) {
            return;
        }
        if (PropertyUtils.isReadable(o, COMPANY_ID)) {
            if (PropertyUtils.getProperty(o, COMPANY_ID) == null) {
                PropertyUtils.setProperty(o, COMPANY_ID, SystemContext.getCompanyId());
            }
        }
    }

    /**
     * Applies the read-null-then-set rule field by field, so an id or createTime already present
     * is kept. PropertyUtils does no type conversion, so each target property must accept the Java
     * type given here; for example, isDeleted receives an Integer 0 and versionNo an Integer 0.
     */
    private void setProperty(Object o) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, BusinessException {
        if (o == null) {
            return;
        }
        /* id */
        if (PropertyUtils.isReadable(o, ID)) {
            if (PropertyUtils.getProperty(o, ID) == null) {
                PropertyUtils.setProperty(o, ID, UuidUtils.getUUID());
            }
        }
        /* 公司id */
        if (PropertyUtils.isReadable(o, COMPANY_ID)) {
            if (PropertyUtils.getProperty(o, COMPANY_ID) == null) {
                PropertyUtils.setProperty(o, COMPANY_ID, SystemContext.getCompanyId());
            }
        }
        /* 创建时间 */
        if (PropertyUtils.isReadable(o, CREATE_TIME)) {
            if (PropertyUtils.getProperty(o, CREATE_TIME) == null) {
                // createTime and updateTime each read the clock separately, so the two can differ
                // by a millisecond.
                PropertyUtils.setProperty(o, CREATE_TIME, new Timestamp(System.currentTimeMillis()));
            }
        }
        /* 更新时间 */
        if (PropertyUtils.isReadable(o, UPDATE_TIME)) {
            if (PropertyUtils.getProperty(o, UPDATE_TIME) == null) {
                PropertyUtils.setProperty(o, UPDATE_TIME, new Timestamp(System.currentTimeMillis()));
            }
        }
        /* 是否删除 */
        if (PropertyUtils.isReadable(o, IS_DELETED)) {
            if (PropertyUtils.getProperty(o, IS_DELETED) == null) {
                PropertyUtils.setProperty(o, IS_DELETED, 0);
            }
        }
        /* 是否有效 */
        if (PropertyUtils.isReadable(o, IS_AVALIABLE)) {
            if (PropertyUtils.getProperty(o, IS_AVALIABLE) == null) {
                PropertyUtils.setProperty(o, IS_AVALIABLE, 1);
            }
        }
        /* 创建人 */
        if (PropertyUtils.isReadable(o, CREATE_USER_ID)) {
            if (PropertyUtils.getProperty(o, CREATE_USER_ID) == null) {
                PropertyUtils.setProperty(o, CREATE_USER_ID, -1L);
            }
        }
        /* 版本号 */
        if (PropertyUtils.isReadable(o, VERSION_NO)) {
            if (PropertyUtils.getProperty(o, VERSION_NO) == null) {
                PropertyUtils.setProperty(o, VERSION_NO, 0);
            }
        }
    }

    /**
     * 查看是否有匹配的方法名
     *
     * @param methodName 方法名
     * @return boolean 是否需要拦截
     */
    private boolean nameMatch(String methodName) {
        // A new AntPathMatcher is built on each call. Its default separator is "/", which method
        // names never contain, so matching acts as a case-sensitive prefix test and "InsertX" does
        // not match "insert*".
        PathMatcher matcher = new AntPathMatcher();
        for (String pathMethodName : pathMethodNames) {
            if (matcher.match(pathMethodName, methodName)) {
                return true;
            }
        }
        return false;
    }

}
