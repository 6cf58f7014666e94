// Stand-in for the JD Daojia open platform SDK (o2o.openplatform.sdk): the system parameters of a request, which the sign covers.
package o2o.openplatform.sdk.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WebRequestDTO {

    private String app_key;

    private String format;

    private String jd_param_json;

    private String timestamp;

    private String token;

    private String v;
}
