/*
 * Declares a single call that takes a PopSignRequest and returns a PopSyncMpRespVO.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.vo.PopSyncMpRespVO;

import ody.soa.oms.request.PopSignRequest;

public interface PopSyncMpClientService {

    PopSyncMpRespVO exectue(PopSignRequest popSignRequest);
}
