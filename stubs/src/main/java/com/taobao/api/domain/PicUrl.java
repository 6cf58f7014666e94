// Stand-in for the Taobao Open Platform (TOP) SDK's domain PicUrl: a picture of a refund message.
package com.taobao.api.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class PicUrl implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
}
