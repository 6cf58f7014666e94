// Stand-in for the Taobao Open Platform (TOP) SDK's domain RefundMessage: a message on a refund, with its pictures.
package com.taobao.api.domain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RefundMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PicUrl> picUrls;
}
