/*
 * Describes one SOA call to listThirdProductMappingByStoreMpId on OdtsItemMappingReadService. The
 * caller fills the list of channel and store product pairs, and the answer is a list of mappings.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.OdtsItemMappingReadService;
import ody.soa.odts.request.model.ThirdProductMappingQueryDTO;
import ody.soa.odts.response.ThirdProductMappingResponse;

import java.util.List;

/**
 * 按店铺商品查询三方商品映射.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ThirdProductMappingRequest extends SoaSdkRequest<OdtsItemMappingReadService, List<ThirdProductMappingResponse>> {

    /** 查询条件, at least one */
    private List<ThirdProductMappingQueryDTO> mappingQuery;

    public ThirdProductMappingRequest() {
        // The service class and method name given to the superclass pick the remote call.
        super(OdtsItemMappingReadService.class, "listThirdProductMappingByStoreMpId");
    }
}
