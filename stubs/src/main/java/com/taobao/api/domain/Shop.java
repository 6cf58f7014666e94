// Stand-in for the Taobao Open Platform (TOP) SDK's domain Shop: a seller's shop.
package com.taobao.api.domain;

import java.io.Serializable;

import lombok.Data;

@Data
public class Shop implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long sid;
    private String title;
    private String nick;
}
