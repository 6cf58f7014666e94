package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Result of pushing products to POP: the products that succeeded and the errors of the others.
 */
@Data
public class OdtsThirdProductSyncResponse implements Serializable {

    /** 成功的商品id */
    private List<String> data;

    /** 失败的商品 */
    private List<ErrorInfo> errorList;

    /** POP 原始响应 */
    private String popResp;

    /**
     * One product that failed, with POP's message.
     */
    @Data
    public static class ErrorInfo implements Serializable {

        /** 商品id */
        private String productId;

        /** 错误信息 */
        private String errorMsg;
    }
}
