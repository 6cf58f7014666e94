/*
 * Declares a token refresh for one authorization that reports success as a boolean.
 */
package com.calvatro.odts.channel.handler;

import com.calvatro.odts.common.model.po.AuthConfigPO;

public interface ThirdRefreshTokenHandler extends ThirdSyncHandler{

    boolean refreshToken(AuthConfigPO authConfigPO);

}
