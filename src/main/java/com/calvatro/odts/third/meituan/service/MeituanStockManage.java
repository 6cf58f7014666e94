/*
 * Declares the stock push contract for a store authorization. It covers listing items still to
 * push by freshness type, processing a channel stock notice with a trace id into the push log, and
 * finding logs by status to update them in bulk by id.
 */
package com.calvatro.odts.third.meituan.service;

import com.calvatro.odts.common.model.dto.OdtsSkuDTO;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.third.meituan.model.MeituanStockPushLogPO;

import java.util.List;

public interface MeituanStockManage {

    List<OdtsSkuDTO> listUnPushItemsByParam(StoreApplicationAuthOutDTO auth, Integer freshType);

    void processPushLogWithTx(StockInformChannelDTO stockInformChannelDTO, String xTraceId);

    List<MeituanStockPushLogPO> listUnPushStockLog(StoreApplicationAuthOutDTO storeApplication, Integer failStatus);

    void updateStockPushLogStatusByIds(List<Long> failureLogIds, Integer pushSuccess);
}
