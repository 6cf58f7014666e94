/*
 * Declares the push of package delivery data: syncPackageDelivery takes an authorization, a shop
 * sender map, a list of SoPackagePO and a company id, and returns strings. DEFAULT_PACKAGE_SIZE
 * gives a default package count of 1000.
 */
package com.calvatro.odts.channel.handler;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;

import java.util.List;
import java.util.Map;

/**
 * 推送包裹发货信息
 */
public interface ThirdSyncPackageHandler extends ThirdSyncHandler {

    /**
     * 默认同步包裹的数量
     */
    int DEFAULT_PACKAGE_SIZE = 1000;

    List<String> syncPackageDelivery(AuthConfigPO authConfig, Map<String, String> shopSender, List<SoPackagePO> packageList, Long companyId);

}
