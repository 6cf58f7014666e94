package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.AuthQueryAreaMappingListRequest;
import ody.soa.odts.request.AuthQueryAuthConfigListRequest;
import ody.soa.odts.request.AuthQueryStoreApplicationAuthListRequest;
import ody.soa.odts.response.AuthQueryAreaMappingListResponse;
import ody.soa.odts.response.AuthQueryAuthConfigListResponse;
import ody.soa.odts.response.AuthQueryStoreApplicationAuthListResponse;
import ody.soa.util.PageResponse;

import java.util.List;

/**
 * 授权查询服务: store application auths, channel area mappings and auth configs.
 */
public interface AuthService {

    /**
     * 分页查询店铺应用授权.
     */
    OutputDTO<PageResponse<AuthQueryStoreApplicationAuthListResponse>> queryStoreApplicationAuthList(InputDTO<AuthQueryStoreApplicationAuthListRequest> requestDTO) throws Exception;

    /**
     * 查询渠道区域映射.
     */
    OutputDTO<List<AuthQueryAreaMappingListResponse>> queryAreaMappingList(InputDTO<AuthQueryAreaMappingListRequest> requestDTO) throws Exception;

    /**
     * 查询授权配置及其应用信息.
     */
    OutputDTO<List<AuthQueryAuthConfigListResponse>> queryAuthConfigList(InputDTO<AuthQueryAuthConfigListRequest> requestDto) throws Exception;
}
