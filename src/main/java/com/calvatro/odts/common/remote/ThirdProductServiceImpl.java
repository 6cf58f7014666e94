/*
 * Keeps a deprecated third-party product SOA service registered. Its listing call now only logs
 * and returns an error. Its update call checks the id, storeId and storeMpId, copies the request
 * into ThirdGoodsMappingUpdateDTO, and returns the mapper's update outcome as the response flag.
 */
package com.calvatro.odts.common.remote;

import com.calvatro.odts.common.mapper.ThirdProductMappingMapper;
import com.calvatro.odts.common.model.vo.ThirdGoodsMappingUpdateDTO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.Objects;

import ody.soa.product.ThirdProductService;
import ody.soa.product.request.ThirdProductListRequest;
import ody.soa.product.request.ThirdProductUpdateRequest;
import ody.soa.product.response.ThirdProductListResponse;
import ody.soa.product.response.ThirdProductUpdateResponse;
import ody.soa.util.CopierJIT;
import ody.soa.util.PageResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@SoaServiceRegister(interfaceClass = ThirdProductService.class)
@Service("thirdProductService")
@Deprecated
public class ThirdProductServiceImpl implements ThirdProductService {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private ThirdProductMappingMapper thirdProductMappingMapper;

    @Override
    public OutputDTO<PageResponse<ThirdProductListResponse>> getThirdMappingInfo(InputDTO<ThirdProductListRequest> inputDTO) {
        // The request is logged, then an error is returned on every call, whatever the input.
        logger.info("该soa方法已被删除：{}", inputDTO);
        return SoaUtil.resultError("该soa方法已被删除！", "-1");
    }

    @Override
    public OutputDTO<ThirdProductUpdateResponse> updateThirdProductMapping(InputDTO<ThirdProductUpdateRequest> inputDTO) {
        if(inputDTO == null || inputDTO.getData() == null){
            return SoaUtil.resultError("输入的参数不能为空！", "-1");
        }
        ThirdProductUpdateRequest request = inputDTO.getData();
        if(Objects.isNull(request.getId())){
            return SoaUtil.resultError("id不能为空！", "-1");
        }
        // isBlank also rejects whitespace-only values, so a storeId of " " fails here.
        if(StringUtils.isBlank(request.getStoreId()) || StringUtils.isBlank(request.getStoreMpId())){
            return SoaUtil.resultError("商品信息不能为空！", "-1");
        }
        ThirdGoodsMappingUpdateDTO dto = CopierJIT.copy(request, ThirdGoodsMappingUpdateDTO.class);
        // The mapper's boolean goes into the response as it is, so a false flag still comes back
        // inside a success result.
        boolean flag = thirdProductMappingMapper.updateMappingById(dto);
        ThirdProductUpdateResponse resp = new ThirdProductUpdateResponse();
        resp.setFlag(flag);
        return SoaUtil.resultSucess(resp);
    }


}
