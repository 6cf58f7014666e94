/*
 * Declares two PopVO-returning operations; the second adds merchant shop, business type and
 * platform shop arguments to the first's three strings.
 */
package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.order.oms.model.vo.PopVO;

public interface PopClientService {

    PopVO exectue(String apiUrl, String skus,String channelCode);

    PopVO thirdExectue(String apiUrl, String skus,String channelCode,String merchantShopId,Integer thirdBusinessType,String platformShopId);
}
