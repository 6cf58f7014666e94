// Stand-in for the JD Daojia open platform SDK (o2o.openplatform.sdk): signs a request.
package o2o.openplatform.sdk.util;

import o2o.openplatform.sdk.dto.WebRequestDTO;
import ody.soa.util.PopSignUtil;

public class SignUtils {

    private SignUtils() {
    }

    /**
     * The platform's sign, made as the POP gateway's ({@link PopSignUtil}): the system parameters sorted by
     * name, each name followed by its value (empty ones left out), the secret before and after, MD5 of the
     * UTF-8 bytes in upper-case hex.
     */
    public static String getSignByMD5(WebRequestDTO request, String appSecret) {
        return PopSignUtil.getSign(request, appSecret);
    }
}
