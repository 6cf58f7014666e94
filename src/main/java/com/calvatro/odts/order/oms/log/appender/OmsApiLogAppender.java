/*
 * Stores each OmsApiLog passed to append through ApiLogMapper.saveInvokeLog, within a transaction
 * on the logTransactionManager bean.
 */
package com.calvatro.odts.order.oms.log.appender;

import com.calvatro.odts.order.oms.log.mapper.ApiLogMapper;
import com.calvatro.odts.order.oms.log.model.OmsApiLog;
import com.calvatro.project.component.log.appender.AbstractLogAppender;
import com.calvatro.project.component.log.appender.LogAppender;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class OmsApiLogAppender extends AbstractLogAppender<OmsApiLog> implements LogAppender<OmsApiLog> {

    @Resource
    private ApiLogMapper apiLogMapper;

    @Override
    @Transactional("logTransactionManager")
    public void append(OmsApiLog apiLog) {
        // The mapper takes an InvokeLog, and OmsApiLog extends InvokeLog, so the record is passed
        // as is.
        apiLogMapper.saveInvokeLog(apiLog);
    }
}
