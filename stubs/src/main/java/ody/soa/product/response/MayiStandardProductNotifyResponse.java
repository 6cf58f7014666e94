// Stand-in for the product centre SOA type MayiStandardProductNotifyResponse: the members the program uses.
package ody.soa.product.response;

import lombok.Data;

import java.io.Serializable;

/**
 * The POP answer to a standard product notification.
 */
@Data
public class MayiStandardProductNotifyResponse implements Serializable {

    /** 0: the call ran */
    private Integer status;

    /** "0": success */
    private String code;

    /** 错误提示 */
    private String msg;

    public MayiStandardProductNotifyResponse() {
    }

    public MayiStandardProductNotifyResponse(Integer status, String code, String msg) {
        this.status = status;
        this.code = code;
        this.msg = msg;
    }
}
