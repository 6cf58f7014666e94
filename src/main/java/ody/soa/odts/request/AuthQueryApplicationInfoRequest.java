/*
 * Request with no fields that is bound to AuthInsertAppKeyService's getApplicationInfoList and
 * expects a list of application info responses.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.AuthInsertAppKeyService;
import ody.soa.odts.response.AuthQueryApplicationInfoResponse;

import java.util.List;

/**
 * 查询当前公司的应用信息.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AuthQueryApplicationInfoRequest extends SoaSdkRequest<AuthInsertAppKeyService, List<AuthQueryApplicationInfoResponse>> {


    public AuthQueryApplicationInfoRequest() {
        // Passing the service class and method name here means a bare new instance is already
        // fully addressed.
        super(AuthInsertAppKeyService.class, "getApplicationInfoList");
    }
}
