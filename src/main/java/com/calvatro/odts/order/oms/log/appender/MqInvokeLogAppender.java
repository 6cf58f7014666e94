/*
 * Persists each MqInvokeLogPO handed to append: the record is first written to the debug log as
 * JSON and then inserted through MqInvokeLogMapper.add, wrapped in an InsertParam. Both steps run
 * inside a transaction on the logTransactionManager bean.
 */
package com.calvatro.odts.order.oms.log.appender;

import com.alibaba.fastjson.JSON;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.odts.order.oms.log.mapper.MqInvokeLogMapper;
import com.calvatro.odts.order.oms.log.model.MqInvokeLogPO;
import com.calvatro.project.component.log.appender.AbstractLogAppender;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Lazy(value = false)
public class MqInvokeLogAppender extends AbstractLogAppender<MqInvokeLogPO> {

  private static final Logger LOGGER = LoggerFactory.getLogger(MqInvokeLogAppender.class);

  @Resource
  private MqInvokeLogMapper mqInvokeLogMapper;

  @Override
  @Transactional("logTransactionManager")
  public void append(MqInvokeLogPO invokeLog) throws Exception {
    LOGGER.debug("SOA Invoke: " + JSON.toJSONString(invokeLog));
    mqInvokeLogMapper.add(new InsertParam(invokeLog));

  }

}
