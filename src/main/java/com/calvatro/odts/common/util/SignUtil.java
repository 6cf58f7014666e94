package com.calvatro.odts.common.util;

import com.calvatro.odts.common.model.dto.APIEventRequestDTO;
import ody.soa.oms.request.PopSignRequest;
import ody.soa.util.PopSignUtil;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Checks the sign of a call of the POP gateway: the gateway signs cmd, platform, source,
 * timestamp, operator and body with the shared POP secret (api.pop.userSecret), as this program
 * does when it calls the gateway.
 */
public class SignUtil {

    public static boolean checkSign(APIEventRequestDTO request) {
        if (StringUtils.isBlank(request.getSign()) || !NumberUtils.isDigits(request.getTimestamp())) {
            return false;
        }
        PopSignRequest signRequest = new PopSignRequest();
        signRequest.setCmd(request.getCmd());
        signRequest.setPlatform(request.getPlatform());
        signRequest.setSource(request.getSource());
        signRequest.setTimestamp(Long.valueOf(request.getTimestamp()));
        signRequest.setOperator(request.getOperator());
        signRequest.setBody(request.getBody());
        return request.getSign().equals(PopSignUtil.getSign(signRequest, PropertiesUtil.getString("api.pop.userSecret")));
    }
}
