/*
 * Serves three store-application auth queries for the SOA AuthService interface, registered both
 * as an SOA provider and as the Spring bean authService. Each method unwraps the InputDTO and
 * returns a localized error OutputDTO when the wrapper or its data is null. Otherwise it copies
 * the request into an internal DTO or VO, delegates to ApplicationStoreAuthManage, and converts
 * the result into the interface's response type. Only the auth-config query also calls
 * ApplicationManage, once per returned row that has an application id; the injected managers are
 * the only shared state.
 */
package com.calvatro.odts.common.remote;

import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.vo.AreaMappingVO;
import com.calvatro.odts.common.model.vo.AuthConfigVO;
import com.calvatro.odts.common.service.ApplicationManage;
import com.calvatro.odts.common.service.ApplicationStoreAuthManage;
import com.calvatro.odts.common.util.I18nUtil;
import com.calvatro.page.PageResult;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.List;

import ody.soa.odts.AuthService;
import ody.soa.odts.request.AuthQueryAreaMappingListRequest;
import ody.soa.odts.request.AuthQueryAuthConfigListRequest;
import ody.soa.odts.request.AuthQueryStoreApplicationAuthListRequest;
import ody.soa.odts.response.AuthQueryAreaMappingListResponse;
import ody.soa.odts.response.AuthQueryAuthConfigListResponse;
import ody.soa.odts.response.AuthQueryStoreApplicationAuthListResponse;
import ody.soa.util.DeepCopier;
import ody.soa.util.PageResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@SoaServiceRegister(interfaceClass = AuthService.class)
@Service("authService")
public class AuthServiceImpl implements AuthService {

    /**
     * Backs all three queries; the config query additionally needs applicationManage below.
     */
    @Autowired
    private ApplicationStoreAuthManage applicationStoreAuthManage;
    @Autowired
    private ApplicationManage applicationManage;

    @Override
    public OutputDTO<PageResponse<AuthQueryStoreApplicationAuthListResponse>> queryStoreApplicationAuthList(InputDTO<AuthQueryStoreApplicationAuthListRequest> requestDTO) throws Exception {
        if (null != requestDTO && null != requestDTO.getData()) {
            AuthQueryStoreApplicationAuthListRequest request = requestDTO.getData();
            StoreApplicationAuthInDTO storeApplicationAuthInDTO = request.copyTo(new StoreApplicationAuthInDTO());
            PageResult<StoreApplicationAuthOutDTO> result = applicationStoreAuthManage.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
            return new PageResponse<>(result.getListObj(), AuthQueryStoreApplicationAuthListResponse.class).
                    withTotal(result.getTotal()).toOutputDTO();
        } else {
            // Unlike the other two methods, this error result carries the code -1.
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"), "-1");
        }
    }

    @Override
    public OutputDTO<List<AuthQueryAreaMappingListResponse>> queryAreaMappingList(InputDTO<AuthQueryAreaMappingListRequest> requestDTO) throws Exception {
        if (null != requestDTO && null != requestDTO.getData()) {
            AuthQueryAreaMappingListRequest request = requestDTO.getData();
            AreaMappingVO areaMappingVO = request.copyTo(new AreaMappingVO());
            // Only null is rejected here; empty strings for channel code or area name pass through
            // to the manager.
            if (null != areaMappingVO.getChannelCode() && null != areaMappingVO.getChannelAreaName()) {
                List<AreaMappingVO> result = this.applicationStoreAuthManage.queryAreaMappingList(areaMappingVO);
                // DeepCopier maps the manager's AreaMappingVO list to response objects for the
                // success result.
                return SoaUtil.resultSucess(DeepCopier.copy(result, AuthQueryAreaMappingListResponse.class));
            } else {
                return SoaUtil.resultError(I18nUtil.getI18nMessage("渠道编码及区域名称不能为空"));
            }
        } else {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }
    }

    @Override
    public OutputDTO<List<AuthQueryAuthConfigListResponse>> queryAuthConfigList(InputDTO<AuthQueryAuthConfigListRequest> requestDto) throws Exception {
        if (null != requestDto && null != requestDto.getData()){
            AuthQueryAuthConfigListRequest authQueryAuthConfigListRequest = requestDto.getData();
            AuthConfigVO authConfigVO = authQueryAuthConfigListRequest.copyTo(new AuthConfigVO());
            List<AuthConfigVO> result = applicationStoreAuthManage.queryAuthConfigList(authConfigVO);
            // Rows are enriched in place before copying, so the attached application info is
            // already in the list handed to DeepCopier; rows without an applicationInfoId are left
            // unchanged. Each qualifying row costs a separate queryById call, so a result with n
            // such rows makes n lookups.
            for (AuthConfigVO returnAuthConfigVO : result) {
                if(returnAuthConfigVO.getApplicationInfoId() != null){
                    returnAuthConfigVO.setApplicationInfo(applicationManage.queryById(returnAuthConfigVO.getApplicationInfoId()));
                }
            }
            return SoaUtil.resultSucess(DeepCopier.copy(result, AuthQueryAuthConfigListResponse.class));
        }else {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }
    }
}
