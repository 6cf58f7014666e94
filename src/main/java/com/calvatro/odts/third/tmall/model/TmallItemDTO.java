/*
 * Extends the Tmall item record with its list of SKU records, so an item and its SKUs travel
 * together.
 */
package com.calvatro.odts.third.tmall.model;

import java.util.List;

public class TmallItemDTO extends TmallItemPO {

    private List<TmallSkuPO> tmallSkuPOList;

    public List<TmallSkuPO> getTmallSkuPOList() {
        return tmallSkuPOList;
    }

    public void setTmallSkuPOList(List<TmallSkuPO> tmallSkuPOList) {
        this.tmallSkuPOList = tmallSkuPOList;
    }
}
