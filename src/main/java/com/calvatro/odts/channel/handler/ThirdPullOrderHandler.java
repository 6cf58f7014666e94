/*
 * Declares order pulling for a channel: pull takes one authorization and returns a list of
 * PreSoDTO records.
 */
package com.calvatro.odts.channel.handler;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;

import java.util.List;

public interface ThirdPullOrderHandler extends ThirdSyncHandler {

    List<PreSoDTO> pull(AuthConfigPO authConfigPo);

}
