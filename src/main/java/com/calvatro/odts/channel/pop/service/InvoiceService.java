package com.calvatro.odts.channel.pop.service;

/**
 * Entry point for the scheduled invoice sync. The job passes in its raw configuration string.
 */
public interface InvoiceService {

    /**
     * 查询三方发票信息列表定时任务
     *
     * @param orderInvoiceParam
     * @throws Exception
     */
    public void queryInvoiceList(String orderInvoiceParam) throws Exception;


}
