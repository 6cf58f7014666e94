/*
 * Looks up the third-party store id bound to a platform store id through the product mapping
 * mapper and returns it over SOA, logging both the request and the result.
 */
package com.calvatro.odts.channel.pop.service.impl.soa;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.common.mapper.ThirdProductMappingMapper;
import com.calvatro.odts.common.util.I18nUtil;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import javax.annotation.Resource;

import ody.soa.odts.OdtsThirdStoreIdService;
import ody.soa.odts.request.StoreIdConvertThirdStoreIdRequest;
import ody.soa.odts.response.StoreIdConvertThirdStoreIdResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 中台店铺id转换三方绑定店铺id
 */
@SoaServiceRegister(interfaceClass = OdtsThirdStoreIdService.class)
@Service
public class OdtsThirdStoreIdServiceImpl implements OdtsThirdStoreIdService {

    private final static Logger LOGGER = LoggerFactory.getLogger(OdtsThirdStoreIdServiceImpl.class);

    @Resource
    ThirdProductMappingMapper thirdProductMappingMapper;

    /**
     * The signature declares Exception, but errors from the lookup are caught and reported in the
     * result instead of being thrown.
     */
    @Override
    public OutputDTO<StoreIdConvertThirdStoreIdResponse> storeIdConvertThirdStoreId(InputDTO<StoreIdConvertThirdStoreIdRequest> args) throws Exception {
        OutputDTO<StoreIdConvertThirdStoreIdResponse> outputDTO = new OutputDTO<>();
        // The request is logged before the null check, so a null request is logged too.
        LOGGER.info("中台店铺id转换三方绑定店铺请求，参数：{}", JSONObject.toJSONString(args));
        // Only a null wrapper is rejected here. Null data makes getData().getStoreId() throw
        // inside the try, which becomes code -1 with the exception's message.
        if (null == args) {
            return SoaUtil.resultError(I18nUtil.getI18nMessage("参数错误"));
        }
        try {
            // The returned id is not checked. If the mapper yields null, a response holding null
            // is still returned with flag true and code 0.
            String thirdStoreId = thirdProductMappingMapper.getThirdStoreId(args.getData().getStoreId());
            StoreIdConvertThirdStoreIdResponse storeIdConvertThirdStoreIdResponse = new StoreIdConvertThirdStoreIdResponse(thirdStoreId);
            outputDTO.setCode("0");
            outputDTO.setFlag(true);
            outputDTO.setData(storeIdConvertThirdStoreIdResponse);
            LOGGER.info("中台店铺id转换三方绑定店铺请求，转换结果：{}", JSONObject.toJSONString(outputDTO));
        } catch (Exception e) {
            outputDTO.setFlag(false);
            outputDTO.setCode("-1");
            outputDTO.setErrorMessage(e.getMessage());
        }
        return outputDTO;
    }
}
