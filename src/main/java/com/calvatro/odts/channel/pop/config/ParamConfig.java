/*
 * Exposes one configuration property as a public field that Spring injects.
 */
package com.calvatro.odts.channel.pop.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ParamConfig {
    /**
     * Falls back to the literal default when the property is not set.
     */
    @Value("${third.pdd.default.merchantShopId:2109140000007161}")
    public String thirdPddDefaultMerchantShopId;
}
