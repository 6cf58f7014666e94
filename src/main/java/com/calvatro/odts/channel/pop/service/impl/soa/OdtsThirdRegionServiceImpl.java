/*
 * Serves third-party region records over SOA. It reads the child regions of a given parent region
 * for a company and returns them as response objects.
 */
package com.calvatro.odts.channel.pop.service.impl.soa;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.channel.pop.config.ParamConfig;
import com.calvatro.odts.common.mapper.ThirdRegionMapper;
import com.calvatro.odts.common.model.po.ThirdRegionPO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.List;
import java.util.Objects;

import ody.soa.odts.OdtsThirdRegionService;
import ody.soa.odts.request.PddAddrDbListRequest;
import ody.soa.odts.response.PddAddrDbListResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@SoaServiceRegister(interfaceClass = OdtsThirdRegionService.class)
@Service
public class OdtsThirdRegionServiceImpl implements OdtsThirdRegionService {

    @Autowired
    ThirdRegionMapper thirdRegionMapper;

    @Autowired
    ParamConfig paramConfig;

    @Override
    public OutputDTO<List<PddAddrDbListResponse>> getPddAddrDbList(InputDTO<PddAddrDbListRequest> args) {
        OutputDTO<List<PddAddrDbListResponse>> outputDTO = new OutputDTO<>();
        try {
            PddAddrDbListRequest request = args.getData();

            // A null request returns null rather than an OutputDTO, so callers must handle both. A
            // null InputDTO itself throws inside the try and becomes an error result.
            if (Objects.isNull(request)) {
                return null;
            }
            // The caller's merchant shop id is always overwritten with the configured default.
            request.setMerchantShopId(paramConfig.thirdPddDefaultMerchantShopId);
            // Company id falls back to the one in the current system context only when the request
            // leaves it null.
            request.setCompanyId(Objects.isNull(request.getCompanyId()) ? SystemContext.getCompanyId() : request.getCompanyId());
            List<ThirdRegionPO> thirdRegionPOList = thirdRegionMapper.getRecordList(request.getThirdRegionParentId(), request.getCompanyId());

            outputDTO.setCode("0");

            // Rows are converted by a JSON round trip that matches fields by name. Response fields
            // with no same-named PO property stay unset.
            List<PddAddrDbListResponse> list = JSONArray.parseArray(JSONObject.toJSONString(thirdRegionPOList), PddAddrDbListResponse.class);

            outputDTO.setFlag(true);
            outputDTO.setData(list);

        } catch (Exception e) {
            outputDTO.setFlag(false);
            outputDTO.setCode("-1");
            outputDTO.setErrorMessage(e.getMessage());
        }
        return outputDTO;
    }
}
