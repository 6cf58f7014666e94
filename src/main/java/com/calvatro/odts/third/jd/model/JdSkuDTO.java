/*
 * Reuses the channel SKU record unchanged under its own type.
 */
package com.calvatro.odts.third.jd.model;

import com.calvatro.odts.common.model.po.ChannelSkuPO;

public class JdSkuDTO extends ChannelSkuPO {
    private static final long serialVersionUID = 1L;
}
