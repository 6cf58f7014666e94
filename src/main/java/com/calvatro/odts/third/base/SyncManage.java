package com.calvatro.odts.third.base;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;

import java.util.List;

/**
 * Reads items still waiting for a price or stock push and writes push results back by id.
 */
public interface SyncManage extends BaseSyncManage {

    /**
     * 根据参数查询未推送的item数据
     * 重写该方法时一定要注意所有导航相关的查询条件必须加全
     * @param authConfig 授权信息
     * @param size 每次最多查询多少数据
     * @param pushField 库存或者价格推送字段 BaseSyncManage中定义了相关的常量
     */
    List<ChannelItemVO> listUnPushItemsByParam(AuthConfigPO authConfig, Integer size, String pushField) throws Exception;

    /**
     * 按 id 批量更新 item 的指定字段
     */
    void updateChannelItemByIdWithFields(List<ChannelItemPO> channelItems, String updateField, String... moreFields) throws Exception;
}
