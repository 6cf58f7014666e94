// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): the common part of every response.
package com.jd.open.api.sdk.response;

import lombok.Getter;
import lombok.Setter;

/**
 * Code "0" means the platform took the call; otherwise msg and the two descriptions say why not.
 */
@Getter
@Setter
public abstract class AbstractResponse {

    private String code;

    private String msg;

    private String zhDesc;

    private String enDesc;
}
