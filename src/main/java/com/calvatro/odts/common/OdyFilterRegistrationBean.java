/*
 * Spring configuration class holding one fixed list of URL patterns, which mixes exact paths,
 * extension wildcards and Ant-style ** paths.
 */
package com.calvatro.odts.common;

import java.util.Arrays;
import java.util.List;

import org.springframework.context.annotation.Configuration;

@Configuration
public class OdyFilterRegistrationBean {

    /**
     * Arrays.asList yields a fixed-size list, so add or remove calls throw
     * UnsupportedOperationException and entries can only be replaced in place.
     */
    private static List<String> excludeURLList = Arrays.asList(
            "/i18n/language.do",
            "/i18n.do",
            "/api/store/getStoreOrgDetailById.do",
            "/api/merchant/getMerchantShopDetail.do",
            "/api/merchant/getMerchantInfoById.do",
            "*.js", "*.css", "*.html",
            "/djsw/newSku.do",
            "/djsw/updateSku.do",
            "/meituan/retail/addItems.do",
            "/meituan/retail/updateItem.do",
            "/open/meituan/order/**/*.do",
            "/djsw/**/*.do",
            "/open/ebai/**/*.do",
            "/open/qm/**/*.do",
            "/application/updateTmallAuth.do"
    );


}
