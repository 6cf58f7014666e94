/*
 * Carries four lists together: Meituan item and SKU records beside generic channel item and SKU
 * records, so one step can return both storage forms. The getters and setters store and return the
 * list references as given. They do no copying and no null defaulting.
 */
package com.calvatro.odts.third.meituan.model;

import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.po.ChannelSkuPO;

import java.util.List;

public class MeituanItemAndSkuDTO {

    /**
     * Each list stays null until its setter runs, so readers must null-check before iterating.
     */
    private List<MeituanItemPO> meituanItemPOList;

    private List<MeituanSkuPO> meituanSkuPOList;

    private List<ChannelItemPO> channelItemPOList;

    private List<ChannelSkuPO> channelSkuPOList;

    public List<MeituanItemPO> getMeituanItemPOList() {
        return meituanItemPOList;
    }

    public void setMeituanItemPOList(List<MeituanItemPO> meituanItemPOList) {
        this.meituanItemPOList = meituanItemPOList;
    }

    public List<MeituanSkuPO> getMeituanSkuPOList() {
        return meituanSkuPOList;
    }

    public void setMeituanSkuPOList(List<MeituanSkuPO> meituanSkuPOList) {
        this.meituanSkuPOList = meituanSkuPOList;
    }

    public List<ChannelItemPO> getChannelItemPOList() {
        return channelItemPOList;
    }

    public void setChannelItemPOList(List<ChannelItemPO> channelItemPOList) {
        this.channelItemPOList = channelItemPOList;
    }

    public List<ChannelSkuPO> getChannelSkuPOList() {
        return channelSkuPOList;
    }

    public void setChannelSkuPOList(List<ChannelSkuPO> channelSkuPOList) {
        this.channelSkuPOList = channelSkuPOList;
    }
}
