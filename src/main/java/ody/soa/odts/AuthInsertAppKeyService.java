package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.AuthInsertAppKeyRequest;
import ody.soa.odts.request.AuthQueryApplicationInfoRequest;
import ody.soa.odts.response.AuthInsertAppKeyResponse;
import ody.soa.odts.response.AuthQueryApplicationInfoResponse;

import java.util.List;

/**
 * 授权配置维护服务.
 */
public interface AuthInsertAppKeyService {

    /**
     * 新增与修改授权配置.
     */
    OutputDTO<AuthInsertAppKeyResponse> authInsertAppKey(InputDTO<AuthInsertAppKeyRequest> requestDt) throws Exception;

    /**
     * 查询当前公司的应用信息.
     */
    OutputDTO<List<AuthQueryApplicationInfoResponse>> getApplicationInfoList(InputDTO<AuthQueryApplicationInfoRequest> requestDt) throws Exception;
}
