/*
 * Carries a status change for one order. Only orderNumber is validated, so the order, delivery,
 * payment and refund fields may each arrive null. Lombok's @Data supplies the accessors, equals,
 * hashCode and toString for the outer and nested types.
 */
package com.calvatro.odts.common.model.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class PopOrderUpdateStatusDTO implements Serializable {
    /**
     * The message is a bundle key in braces, resolved when validation fails.
     */
    @NotBlank(message = "{Notnull.order.update.orderNumber}")
    String orderNumber;
    //订单状态
    Integer orderStatus;
    OrderExtend orderExtend;
    //配送状态
    Integer deliveryStatus;
    //渠道平台id
    Integer platformId;
    //渠道平台订单号
    String platformOrderNumber;
    /**
     * This pattern governs Spring's binding of text values to the Date; text in another layout
     * fails to bind.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    //取消时间
    Date cancelTime;
    //支付状态
    Integer payStatus;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    //支付时间
    Date paymentTime;
    //售后申请状态
    Integer refundStatus;
    //订单原始拆单信息
    List<OrderItem> orderItemOriList;

    /**
     * Package-private static nested type, so code outside this package cannot name it directly.
     */
    @Data
    @FieldDefaults(level = AccessLevel.PRIVATE)
    static class OrderExtend {
        Long deliveryToPlatformTime;
        Integer isDeliveryToPlatform;
        String orderNumber;//订单编码
    }

    @Data
    static class OrderItem {
    }
}
