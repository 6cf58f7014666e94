/*
 * Extends the channel item record with a list of per-SKU records, so that an item and its SKUs
 * travel together as one object.
 */
package com.calvatro.odts.third.jd.model;

import com.calvatro.odts.common.model.po.ChannelItemPO;

import java.util.List;

public class JdItemDTO extends ChannelItemPO {
    private static final long serialVersionUID = 1L;

    private List<JdSkuDTO> jdSkuDtoList;

    public List<JdSkuDTO> getJdSkuDtoList() {
        return jdSkuDtoList;
    }

    public void setJdSkuDtoList(List<JdSkuDTO> jdSkuDtoList) {
        this.jdSkuDtoList = jdSkuDtoList;
    }
}
