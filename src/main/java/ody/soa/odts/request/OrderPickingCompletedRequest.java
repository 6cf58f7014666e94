/*
 * Adds no fields; the inherited order fields go to PopClientService's pickingCompleted and come
 * back as a PopResponse.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单拣货完成 (orders/picking-completed).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderPickingCompletedRequest extends PopClientBaseRequest {


    public OrderPickingCompletedRequest() {
        super("pickingCompleted");
    }
}
