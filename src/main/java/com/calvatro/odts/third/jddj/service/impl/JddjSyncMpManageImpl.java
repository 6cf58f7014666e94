/*
 * Runs a full import of JDDJ items for one auth config and reports the outcome in an XXL-JOB
 * ReturnT. It fetches the items through jddjItemManage.getJddjItems and passes them to
 * processChannelItemList in chunks of 100. Any exception ends the run with FAIL_CODE and the
 * exception message; chunks already processed are not undone.
 */
package com.calvatro.odts.third.jddj.service.impl;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.third.jddj.model.JddjItemPO;
import com.calvatro.odts.third.jddj.service.JddjItemManage;
import com.calvatro.odts.third.jddj.service.JddjSyncMpManage;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("jddjSyncMpManage")
public class JddjSyncMpManageImpl implements JddjSyncMpManage {

    private static Logger logger = LoggerFactory.getLogger(JddjSyncMpManageImpl.class);

    @Autowired
    private JddjItemManage jddjItemManage;


    @Override
    public ReturnT<String> syncFullJddjMps(Long companyId, AuthConfigPO authOutDTO) {
        ReturnT<String> returnT = new ReturnT<>();
        // The result starts as success, so an empty item list returns SUCCESS_CODE with no work
        // done.
        returnT.setCode(ReturnT.SUCCESS_CODE);
        try {
            List<JddjItemPO> jddjItemList = jddjItemManage.getJddjItems(authOutDTO, "");
            if(CollectionUtils.isNotEmpty(jddjItemList)){
                // ListUtils.partition yields consecutive sublists of at most 100; for example, 250
                // items give chunks of 100, 100 and 50, processed in order.
                for (List<JddjItemPO> channelItemPos : ListUtils.partition(jddjItemList, 100)) {
                    jddjItemManage.processChannelItemList(authOutDTO, channelItemPos);
                }
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("同步京东到家商品异常", e);
            returnT.setCode(ReturnT.FAIL_CODE);
            returnT.setMsg(e.getMessage());
        }
        return returnT;
    }

}
