/*
 * Declares a callback that gets an authorization, a changed SoReturnDTO and its SoDTO, and returns
 * nothing to the caller.
 */
package com.calvatro.odts.channel.handler;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.model.dto.SoDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;

public interface ThirdReturnStatusHandler extends ThirdSyncHandler {

    void handleReturnStatusChange(AuthConfigPO authConfigPo, SoReturnDTO soReturnDTO, SoDTO soDTO);

}
