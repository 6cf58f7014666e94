/*
 * Mapper interface with a single write method that saves one InvokeLog record.
 */
package com.calvatro.odts.order.oms.log.mapper;

import com.calvatro.odts.order.oms.log.model.InvokeLog;

public interface ApiLogMapper {

    void saveInvokeLog(InvokeLog log);


}
