/*
 * Pulls store lists from three channel facades and upserts them into the channel store table. For
 * the JDDJ and Meituan Waimai lists, each remote store is mapped into a ChannelStorePO carrying
 * the auth record's id, company and channel code. That PO is used to look up an existing row, then
 * either inserted or given the existing row's id and passed to updateChannelStoreNameById. JuShiTa
 * returns a single ready-made ChannelStorePO, which is skipped when null. Exceptions from the
 * facades or the store service are not caught and reach the caller.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelStorePO;
import com.calvatro.odts.common.model.vo.JDDJStoreDetailVo;
import com.calvatro.odts.common.service.ChannelStoreManage;
import com.calvatro.odts.common.service.UpdateChannelStoreManage;
import com.calvatro.odts.third.jddj.facade.JDDJFacade;
import com.calvatro.odts.third.jushita.facade.JuShiTaFacade;
import com.calvatro.odts.third.meituan.facade.MeituanWaimaiFacade;
import com.sankuai.meituan.waimai.opensdk.vo.PoiParam;
import com.taobao.api.ApiException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateChannelStoreManageImpl implements UpdateChannelStoreManage {

    /**
     * Does the lookup, insert and update for all three store sources.
     */
    @Autowired
    private ChannelStoreManage channelStoreManage;


    /**
     * 拉取京东到家门店信息入库
     * @param applicationAuthPo
     * @throws Exception
     */
    @Override
    public void updateJddjChannelStore(AuthConfigPO applicationAuthPo) throws Exception{
        // The auth id and channel code are copied onto every store row, tying each row to this
        // authorization.
        Long applicationAuthId = applicationAuthPo.getId();
        String channelCode = applicationAuthPo.getChannelCode();
        //获取所有门店信息
        List<JDDJStoreDetailVo> storeDetailVos = JDDJFacade.getJddjStroeInfoList(applicationAuthPo);
        // An empty list writes nothing; a null list throws NullPointerException at the loop.
        for (JDDJStoreDetailVo storeDetailVo:storeDetailVos){
            ChannelStorePO channelStorePo = new ChannelStorePO();
            channelStorePo.setApplicationAuthId(applicationAuthId);
            channelStorePo.setCompanyId(applicationAuthPo.getCompanyId());
            channelStorePo.setChannelCode(channelCode);
            // The JDDJ station number becomes the store code and the JDDJ id becomes the store id.
            channelStorePo.setChannelStoreCode(storeDetailVo.getStationNo());
            channelStorePo.setChannelStoreId(storeDetailVo.getId());
            channelStorePo.setChannelStoreName(storeDetailVo.getStationName());
            // The fully populated PO is the lookup parameter.
            ChannelStorePO channelStoreInDb = channelStoreManage.getChannelStorePoByParam(channelStorePo);
            if (channelStoreInDb == null){
                channelStoreManage.insert(channelStorePo);
            }else{
                // Copying the existing row's id makes the update target that row instead of adding
                // a duplicate.
                channelStorePo.setId(channelStoreInDb.getId());
                channelStoreManage.updateChannelStoreNameById(channelStorePo);
            }
        }
    }

    /**
     * 拉取美团外卖门店信息入库
     * @param applicationAuthPo
     * @throws Exception
     */
    @Override
    public void updateMeituanWaimaiChannelStore(AuthConfigPO applicationAuthPo) throws Exception{
        Long applicationAuthId = applicationAuthPo.getId();
        String channelCode = applicationAuthPo.getChannelCode();
        //获取所有门店信息
        List<PoiParam> poiDetails = MeituanWaimaiFacade.getMeituanWaimaiStoreInfoList(applicationAuthPo);
        // Same upsert steps as the JDDJ loop, applied to the Meituan Waimai store list.
        for (PoiParam poiDetail:poiDetails){
            ChannelStorePO channelStorePo = new ChannelStorePO();
            channelStorePo.setApplicationAuthId(applicationAuthId);
            channelStorePo.setCompanyId(applicationAuthPo.getCompanyId());
            channelStorePo.setChannelCode(channelCode);
            // Meituan Waimai stores use app_poi_code for both the store code and the store id.
            channelStorePo.setChannelStoreCode(poiDetail.getApp_poi_code());
            channelStorePo.setChannelStoreId(poiDetail.getApp_poi_code());
            channelStorePo.setChannelStoreName(poiDetail.getName());
            ChannelStorePO channelStoreInDb = channelStoreManage.getChannelStorePoByParam(channelStorePo);
            if (channelStoreInDb == null){
                channelStoreManage.insert(channelStorePo);
            }else{
                channelStorePo.setId(channelStoreInDb.getId());
                channelStoreManage.updateChannelStoreNameById(channelStorePo);
            }
        }
    }

    /**
     * 拉取聚时达门店信息入库,只返回一个门店
     * @param applicationAuthPo
     * @throws ApiException
     */
    @Override
    public void updateJuShiTaChannelStore(AuthConfigPO applicationAuthPo) throws ApiException {
        //获取门店信息
        ChannelStorePO channelStorePo = JuShiTaFacade.getJuShiTaShopInfo(applicationAuthPo);
        // A null result from the facade writes nothing.
        if (null != channelStorePo){
            // The facade's PO is used as it is, both as the lookup parameter and as the row to
            // insert.
            ChannelStorePO channelStoreInDb = channelStoreManage.getChannelStorePoByParam(channelStorePo);
            if (channelStoreInDb == null){
                channelStoreManage.insert(channelStorePo);
            }else{
                channelStorePo.setId(channelStoreInDb.getId());
                channelStoreManage.updateChannelStoreNameById(channelStorePo);
            }
        }
    }
}
