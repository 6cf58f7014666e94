/*
 * Receives product mappings over SOA and copies each request item into the internal PopProductItem
 * type. It then passes the items, with the channel, platform shop id and merchant shop id, to
 * ThirdProductMappingService.saveStoreProductMapping.
 */
package com.calvatro.odts.channel.pop.service.impl.soa;

import com.calvatro.odts.channel.pop.service.ThirdProductMappingService;
import com.calvatro.odts.common.model.dto.PopProductItem;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.List;

import ody.soa.odts.OdtsThirdProductMappingService;
import ody.soa.odts.request.OdtsThirdProductMappingRequest;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@SoaServiceRegister(interfaceClass = OdtsThirdProductMappingService.class)
@Service
public class OdtsThirdProductMappingServiceImpl implements OdtsThirdProductMappingService {

    @Autowired
    ThirdProductMappingService thirdProductMappingService;

    @Override
    public OutputDTO<Boolean> saveProductMapping(InputDTO<OdtsThirdProductMappingRequest> inputDTO) {
        // Any exception, including one from a null input, null data or a null item list, is caught
        // and turned into flag false, code -1 and the exception message. Data is set to true only
        // after the save returns.
        OutputDTO<Boolean> outputDTO = new OutputDTO<>();
        try {
            List<OdtsThirdProductMappingRequest.ProductItem> productItems = inputDTO.getData().getProductItems();
            List<PopProductItem> popProductItems = new ArrayList<>();
            for (OdtsThirdProductMappingRequest.ProductItem productItem : productItems) {
                PopProductItem item = new PopProductItem();
                // Spring's BeanUtils copies properties matched by name and compatible type.
                // Properties without a counterpart on the other side stay at the new item's
                // defaults.
                BeanUtils.copyProperties(productItem,item);
                popProductItems.add(item);
            }
            String channel = inputDTO.getData().getChannel();
            String platformShopId = inputDTO.getData().getPlatformShopId();
            String merchantShopId = inputDTO.getData().getMerchantShopId();
            thirdProductMappingService.saveStoreProductMapping(popProductItems,channel,platformShopId,merchantShopId);
            outputDTO.setData(true);
        }catch (Exception e) {
            outputDTO.setFlag(false);
            outputDTO.setCode("-1");
            outputDTO.setErrorMessage(e.getMessage());
        }
        return outputDTO;
    }


}
