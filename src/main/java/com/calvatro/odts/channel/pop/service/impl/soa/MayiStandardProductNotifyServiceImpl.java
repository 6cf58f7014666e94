/*
 * Exposes an SOA notification that forwards a standard-product change through the pop client. It
 * picks an endpoint path from the request's numeric type and returns the client's status, code and
 * message.
 */
package com.calvatro.odts.channel.pop.service.impl.soa;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.pop.service.impl.PopClientServiceImpl;
import com.calvatro.odts.order.oms.model.vo.PopVO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.Objects;

import javax.annotation.Resource;

import ody.soa.product.MayiStandardProductNotifyService;
import ody.soa.product.request.MayiStandardProductNotifyRequest;
import ody.soa.product.response.MayiStandardProductNotifyResponse;

import org.springframework.stereotype.Service;

@Service
@SoaServiceRegister(interfaceClass = MayiStandardProductNotifyService.class)
public class MayiStandardProductNotifyServiceImpl implements MayiStandardProductNotifyService {

    @Resource
    private PopClientServiceImpl clientService;

    /**
     * Relative endpoint paths handed to the client; the request type decides which one is used.
     */
    private static final String PRODUCT_ADD_URL = "/item/spu-create";
    private static final String PRODUCT_UPDATE_URL = "/item/spu-update";
    private static final String PRODUCT_UP_URL = "/item/spu-online";
    private static final String PRODUCT_DOWN_URL = "/item/spu-offline";
    private static final String PRODUCT_DELETE_URL = "/item/spu-delete";


    @Override

    public OutputDTO<MayiStandardProductNotifyResponse> mayiStandardProductNotify(InputDTO<MayiStandardProductNotifyRequest> inputDTO) {

        if (Objects.isNull(inputDTO) || Objects.isNull(inputDTO.getData())) {
            return SoaUtil.resultError("请求参数不能为空");
        }
        MayiStandardProductNotifyRequest request = inputDTO.getData();
        // Type 1 maps to the create path, 2 and 3 share the update path, 4 goes to online, 5 to
        // offline and 6 to delete. Any other value returns an error result naming the type,
        // without calling the client.
        switch (request.getType()) {
            case 1:
                return invokePop(PRODUCT_ADD_URL, request);

            case 2:
            case 3:
                return invokePop(PRODUCT_UPDATE_URL, request);

            case 4:
                return invokePop(PRODUCT_UP_URL, request);

            case 5:
                return invokePop(PRODUCT_DOWN_URL, request);

            case 6:
                return invokePop(PRODUCT_DELETE_URL, request);

            default:
                return SoaUtil.resultError("type:" + request.getType() + " 不正确");
        }
    }

    private OutputDTO<MayiStandardProductNotifyResponse> invokePop(String url, MayiStandardProductNotifyRequest request) {
        // The full request, including its type and channel code, is serialized to JSON as the
        // body, and the channel code is also passed to the client separately.
        PopVO popVO = clientService.exectue(url, JSONObject.toJSONString(request), request.getChannelCode());
        // The SOA result is always built as a success here. Whether the remote call worked shows
        // only in the status, code and message copied from the client's reply.
        return SoaUtil.resultSucess(new MayiStandardProductNotifyResponse(popVO.getStatus(), popVO.getCode(), popVO.getMsg()));
    }
}
