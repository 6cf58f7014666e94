/*
 * A SOA service that takes a batch of product sync requests. It runs pop deletion for op type 4
 * and folds pop's per-chunk replies into one response. pushThirdProductSync checks the input,
 * collects the product ids and hands them to ThirdMpSyncProductStatusService.syncDelete.
 * adapterResult then sorts every product of every reply into either the success list or the error
 * list. Any other op type runs no sync and returns a success wrapper with empty lists.
 */
package com.calvatro.odts.channel.pop.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.pop.service.ThirdMpSyncProductStatusService;
import com.calvatro.odts.common.constants.POPSyncConstant;
import com.calvatro.odts.common.enums.ResultEnum;
import com.calvatro.odts.order.oms.model.vo.PopVO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ody.soa.odts.ThirdProductSyncService;
import ody.soa.odts.response.OdtsThirdProductSyncResponse;
import ody.soa.product.request.model.ThirdMpSyncBatchUpsertDTO;
import ody.soa.util.CommonConstant;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@SoaServiceRegister(interfaceClass = ThirdProductSyncService.class)
@Service
public class ThirdProductSyncServiceImpl implements ThirdProductSyncService {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private ThirdMpSyncProductStatusService thirdMpSyncProductStatusService;

    public OutputDTO<OdtsThirdProductSyncResponse> pushThirdProductSync(InputDTO<ThirdMpSyncBatchUpsertDTO> inputDTO) {
        // The company id is set before any check. A null input throws NullPointerException with
        // its message, and missing data or an empty product list raises business error "150000".
        SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
        Objects.requireNonNull(inputDTO, "batchUpsertThirdMpSync未获取到任何参数");
        logger.info("同步pop商品入参：{}",inputDTO);
        if(Objects.isNull(inputDTO.getData()) || CollectionUtils.isEmpty(inputDTO.getData().getProductInfoList())){
            throw OdyExceptionFactory.businessException("150000", new Object[]{"参数不能为空"});
        }
        Integer opType = inputDTO.getData().getOpType();
        List<ThirdMpSyncBatchUpsertDTO.ProductInfoDTO> productInfoList = inputDTO.getData().getProductInfoList();
        List<Long> ids = productInfoList.stream().map(ThirdMpSyncBatchUpsertDTO.ProductInfoDTO::getProductId).collect(Collectors.toList());
        // The product ids are written back onto the input and read from there again for
        // adapterResult.
        inputDTO.getData().setIds(ids);
        List<PopVO> respList = new ArrayList<>();
        // Only op type 4 does work. Any other value leaves respList empty, so data and errorList
        // come back empty and popResp is "[]".
        if (Objects.equals(opType, 4)) {
            // 删除
            respList = thirdMpSyncProductStatusService.syncDelete(ids);
        }
        logger.info("主动推送商品至pop响应：{}",JSON.toJSONString(respList));
        OutputDTO<OdtsThirdProductSyncResponse> outputDTO = SoaUtil.resultSucess(adapterResult(respList,inputDTO.getData().getIds()));
        logger.info("同步pop商品出参：{}",JSON.toJSONString(outputDTO));
        return outputDTO;
    }

    private OdtsThirdProductSyncResponse adapterResult(List<PopVO> respList,List<Long> ids){
        OdtsThirdProductSyncResponse resp = new OdtsThirdProductSyncResponse();
        List<String> data = new LinkedList<>();
        List<OdtsThirdProductSyncResponse.ErrorInfo> errorList = new LinkedList<>();
        Set<String> idSet = new HashSet<>();
        // Each reply falls into one of three cases: the success code puts all its products in
        // data; a partial failure is split per SKU; anything else puts all its products in
        // errorList.
        for(PopVO vo:respList){
            // 成功
            if(String.valueOf(ResultEnum.SUCCESS.getStatusCode()).equals(vo.getCode())){
                data.addAll(vo.getProductIdList());
                idSet.addAll(vo.getProductIdList());
                continue;
            }
            // The partial case needs code F_4003 or F_4000, a non-empty error list, and
            // equal-sized id lists so that index i pairs a merchant SKU with its product. A reply
            // built for an empty pop answer has no error list and falls through to the whole-chunk
            // case.
            if((String.valueOf(ResultEnum.F_4003.getStatusCode()).equals(vo.getCode()) || String.valueOf(ResultEnum.F_4000.getStatusCode()).equals(vo.getCode())) &&
                    !CollectionUtils.isEmpty(vo.getErrorList()) && vo.getMerchantSkuIds().size() == vo.getProductIdList().size()){
                for(int i=0;i<vo.getMerchantSkuIds().size();i++){
                    String merchantSkuId = vo.getMerchantSkuIds().get(i);
                    String productId = vo.getProductIdList().get(i);
                    boolean flag=true;
                    // Only the first entry that names this SKU with a code other than
                    // POP_EXIST_NO_ERROR_CODE counts. For SKUs A and B with entries {A, that code}
                    // and {B, another code}, A goes to data and B to errorList.
                    for(Object o:vo.getErrorList()) {
                        JSONObject jsonObject = (JSONObject) o;
                        if(!Objects.equals(merchantSkuId,jsonObject.getString("merchantSkuId"))){
                            continue;
                        }
                        if(StrUtil.equals(jsonObject.getString("errorCode"),String.valueOf(POPSyncConstant.POP_EXIST_NO_ERROR_CODE))){
                            continue;
                        }
                        flag=false;
                        OdtsThirdProductSyncResponse.ErrorInfo errorInfo = new OdtsThirdProductSyncResponse.ErrorInfo();
                        errorInfo.setProductId(productId);
                        String errorMsg = jsonObject.getString("errorMsg");
                        // A blank errorMsg in the entry falls back to the reply's own message.
                        errorInfo.setErrorMsg(StringUtils.isNotBlank(errorMsg)?errorMsg:vo.getMsg());
                        errorList.add(errorInfo);
                        idSet.add(productId);
                        break;
                    }
                    if(flag){
                        data.add(productId);
                        idSet.add(productId);
                    }
                }
                continue;
            }
            // Every product of the chunk gets the same reply message as its error.
            for(String productId:vo.getProductIdList()){
                OdtsThirdProductSyncResponse.ErrorInfo errorInfo = new OdtsThirdProductSyncResponse.ErrorInfo();
                errorInfo.setProductId(productId);
                errorInfo.setErrorMsg(vo.getMsg());
                errorList.add(errorInfo);
                idSet.add(productId);
            }

        }
        resp.setData(data);
        resp.setErrorList(errorList);
        // The raw pop replies are also returned, serialized, beside the sorted lists.
        resp.setPopResp(JSON.toJSONString(respList));
        return resp;
    }
}
