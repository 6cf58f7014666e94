package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the POP gateway handed back to the SOA caller.
 */
@Data
public class PopResponse implements Serializable {

    /** 0: the call ran; -1: it failed inside POP */
    private Integer status;

    /** "0": success */
    private String code;

    /** 错误提示 */
    private String msg;

    /** 消息体 */
    private Object data;

    /** 错误的集合 (batch calls) */
    private List<Object> errorList;
}
