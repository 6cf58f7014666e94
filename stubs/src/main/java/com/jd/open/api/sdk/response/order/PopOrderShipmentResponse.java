// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): the answer to an order shipment.
package com.jd.open.api.sdk.response.order;

import com.jd.open.api.sdk.response.AbstractResponse;

public class PopOrderShipmentResponse extends AbstractResponse {
}
