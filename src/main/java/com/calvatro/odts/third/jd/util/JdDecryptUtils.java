/*
 * Decrypts encrypted string properties of any bean in place through a TDE client, and builds that
 * client from application and auth settings. A caller gets a client from getTdeClient, then passes
 * a bean and the property names to decrypt. The bean is changed directly and nothing is returned.
 * A failure on one field is logged and the loop moves on, so the other fields are still decrypted.
 */
package com.calvatro.odts.third.jd.util;

import com.google.common.collect.ImmutableList;
import com.jd.security.tdeclient.SecretJdClient;
import com.jd.security.tdeclient.TDEClient;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.odts.common.model.po.AuthConfigPO;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public class JdDecryptUtils {
    private static final Logger logger = LoggerFactory.getLogger(JdDecryptUtils.class);

    /**
     * 京东敏感信息解密
     *
     * @param data
     * @param fields
     * @param tdeClient
     */
    public static void decrypt(Object data, List<String> fields, TDEClient tdeClient) {
        // A null bean, a null or empty name list, or a null client returns at once and leaves the
        // bean untouched.
        if (Objects.isNull(data) || CollectionUtils.isEmpty(fields) || Objects.isNull(tdeClient)) {
            return;
        }

        // Properties are reached by JavaBean name through getters and setters, so each name in
        // fields must be a property name such as "accessToken", not a column name.
        BeanWrapper beanWrapper = PropertyAccessorFactory.forBeanPropertyAccess(data);
        for (String field : fields){
            boolean isReadable = beanWrapper.isReadableProperty(field);
            boolean isWritable = beanWrapper.isWritableProperty(field);
            // Names that lack either a getter or a setter are skipped without any message.
            if (isReadable && isWritable){
                Object value = beanWrapper.getPropertyValue(field);
                if (value instanceof String) {
                    String stringValue = (String) value;
                    // Only strings the client recognises as ciphertext are decrypted, so a plain
                    // value stays as it is and a second call on the same bean changes nothing.
                    if (TDEClient.isEncryptData(stringValue)) {
                        try {
                            // The client returns bytes, which are decoded as UTF-8 before being
                            // written back through the setter.
                            stringValue = new String(tdeClient.decrypt(stringValue), "UTF-8");
                            beanWrapper.setPropertyValue(field ,stringValue );
                        } catch (Exception e) {
                            // The log entry holds the field name, its still-encrypted value and
                            // the bean's class, and the loop goes on with the next field.
                            OdyExceptionFactory.log(e);
                            logger.warn(String.format("解密字段错误，字段：%s，值：%s，对象类型：%s", field, stringValue, data.getClass().getName()), e);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取京东科健安全客户端
     *
     * @param applicationInfo
     * @param authConfigPo
     * @return
     * @throws Exception
     */
    public static TDEClient getTdeClient(ApplicationInfo applicationInfo, AuthConfigPO authConfigPo) throws Exception {
        // Combines the application's API URL with the token, key and secret of the auth config;
        // any exception from building the client goes to the caller.
        return SecretJdClient.getInstance(applicationInfo.getApiUrl(),authConfigPo.getAccessToken(),authConfigPo.getAppKey(),authConfigPo.getAppSecret());
    }

    /**
     * Prints the bean before and after decrypt on three listed names so the change can be compared
     * by hand.
     */
    public static void main(String[] args) throws Exception {
        AuthConfigPO authConfigPo = new AuthConfigPO();
        authConfigPo.setAccessToken("12123");
        authConfigPo.setAppKey("43435");
        System.out.println(authConfigPo);
        decrypt(authConfigPo, ImmutableList.of("accessToken", "bb", "appKey"), SecretJdClient.getInstance("https://api.jd.com/routerjson","accessToken","appKey","appSecret"));
        System.out.println(authConfigPo);
    }
}
