/*
 * Implements order delivery by wrapping the request in an InputDTO, passing it to the injected
 * PopClientService and returning the data taken from its OutputDTO.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.odts.common.service.TestManage;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.odts.PopClientService;
import ody.soa.odts.request.OrderDeliveryRequest;
import ody.soa.odts.response.PopResponse;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TestManageImpl implements TestManage {

    protected final Logger logger = LogUtils.getLogger(getClass());

    @Autowired
    PopClientService popClientService;

    @Override
    public PopResponse orderDelivery(OrderDeliveryRequest query) {
        // The client call accepts an InputDTO envelope, so the bare query becomes its data.
        InputDTO<OrderDeliveryRequest> input = new InputDTO<>();
        input.setData(query);
        OutputDTO<PopResponse> responseOutputDTO = popClientService.orderDelivery(input);

        // Only the payload is handed back, not the wrapper itself.
        return responseOutputDTO.getData();
    }

}
