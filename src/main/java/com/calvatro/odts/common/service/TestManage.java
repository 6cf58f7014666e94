/*
 * Declares a single operation turning an order delivery request into a response.
 */
package com.calvatro.odts.common.service;

import ody.soa.odts.request.OrderDeliveryRequest;
import ody.soa.odts.response.PopResponse;

public interface TestManage {

   PopResponse orderDelivery(OrderDeliveryRequest query);

}
