/*
 * Serves read-only SOA queries over item, SKU and third-party product mappings, and each entry
 * point returns an error for a null request before any manager is called. The two paged channel
 * lookups convert the request into a VO and pass it through the matching channelSkuParamValidate
 * overload. Only when that returns null do they ask the channel manager for a page, which is
 * wrapped together with its total into a PageResponse. The third-party lookups check their
 * required fields inline and delegate to ThirdProductMappingManage. Failed checks return
 * SoaUtil.resultError with code -1 and do not throw.
 */
package com.calvatro.odts.common.remote;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.odts.common.model.po.ThirdProductMappingPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.model.vo.ChannelSkuVO;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.common.service.OdtsChannelSkuManage;
import com.calvatro.odts.common.service.ThirdProductMappingManage;
import com.calvatro.page.PageResult;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.List;

import javax.annotation.Resource;

import ody.soa.odts.OdtsItemMappingReadService;
import ody.soa.odts.request.OdtsItemMappingListOdyItemPageByChannelItemRequest;
import ody.soa.odts.request.OdtsItemMappingListOdySkuPageByChannelSkuRequest;
import ody.soa.odts.request.ThirdProductMappingListRequest;
import ody.soa.odts.request.ThirdProductMappingRequest;
import ody.soa.odts.response.OdtsItemMappingListOdyItemPageByChannelItemResponse;
import ody.soa.odts.response.OdtsItemMappingListOdySkuPageByChannelSkuResponse;
import ody.soa.odts.response.ThirdProductMappingListResponse;
import ody.soa.odts.response.ThirdProductMappingResponse;
import ody.soa.util.DeepCopier;
import ody.soa.util.PageResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@SoaServiceRegister(interfaceClass = OdtsItemMappingReadService.class)
@Service("odtsItemMappingReadService")
public class OdtsItemMappingReadServiceImpl implements OdtsItemMappingReadService {
    private static final Logger log = LoggerFactory.getLogger(OdtsItemMappingReadServiceImpl.class);
    /**
     * The three managers are injected by Spring and hold no per-call state, so the methods below
     * share nothing but these references.
     */
    @Autowired
    private OdtsChannelItemManage odtsChannelItemManage;
    @Autowired
    private OdtsChannelSkuManage odtsChannelSkuManage;
    @Resource
    private ThirdProductMappingManage thirdProductMappingManage;

    /**
     * The request's copyTo turns it into a ChannelSkuVO, so the validator and the manager both
     * work on that one object.
     */
    @Override
    public OutputDTO<PageResponse<OdtsItemMappingListOdySkuPageByChannelSkuResponse>> listOdySkuPageByChannelSku(InputDTO<OdtsItemMappingListOdySkuPageByChannelSkuRequest> inputDTO) {
        if (inputDTO == null || inputDTO.getData() == null) {
            return SoaUtil.resultError("输入的参数不为空！", "-1");
        }

        ChannelSkuVO channelSkuVO = inputDTO.getData().copyTo(new ChannelSkuVO());

        // Java picks the ChannelSkuVO overload from the static type, and a non-null result is the
        // first failed check, returned unchanged.
        OutputDTO<PageResponse<OdtsItemMappingListOdySkuPageByChannelSkuResponse>> check = channelSkuParamValidate(channelSkuVO);
        if (check != null) {
            return check;
        }

        PageResult<ChannelSkuVO> pageResultOutputDTO = odtsChannelSkuManage.listOdySkuPageByChannelSku(channelSkuVO);

        // withTotal passes on the manager's total count, so callers can page even though the list
        // holds only the current page.
        return new PageResponse(pageResultOutputDTO.getListObj(), OdtsItemMappingListOdySkuPageByChannelSkuResponse.class).withTotal(pageResultOutputDTO.getTotal()).toOutputDTO();
    }

    /**
     * Mirrors the SKU lookup at item level, and the local variable name channelSkuVO holds a
     * ChannelItemVO here.
     */
    @Override
    public OutputDTO<PageResponse<OdtsItemMappingListOdyItemPageByChannelItemResponse>> listOdyItemPageByChannelItem(InputDTO<OdtsItemMappingListOdyItemPageByChannelItemRequest> inputDTO) {
        if (inputDTO == null || inputDTO.getData() == null) {
            return SoaUtil.resultError("输入的参数不为空！", "-1");
        }

        ChannelItemVO channelSkuVO = inputDTO.getData().copyTo(new ChannelItemVO());

        OutputDTO<PageResponse<OdtsItemMappingListOdyItemPageByChannelItemResponse>> check = channelSkuParamValidate(channelSkuVO);
        if (check != null) {
            return check;
        }

        PageResult<ChannelItemVO> pageResultOutputDTO = odtsChannelItemManage.listOdyItemPageByChannelItem(channelSkuVO);

        return new PageResponse(pageResultOutputDTO.getListObj(), OdtsItemMappingListOdyItemPageByChannelItemResponse.class).withTotal(pageResultOutputDTO.getTotal()).toOutputDTO();
    }

    /**
     * The request is logged before validation, so a null inputDTO is still logged, as the JSON
     * text null.
     */
    @Override
    public OutputDTO<PageResponse<ThirdProductMappingListResponse>> listThirdProductMapping(InputDTO<ThirdProductMappingListRequest> inputDTO) {
        log.info("listThirdProductMapping param {}", JSONObject.toJSONString(inputDTO));
        // Needs a non-empty thirdStoreCode and at least one non-empty code list. For example,
        // store "S1" with only thirdProductCodes filled passes, while both lists empty fails.
        if (ObjectUtils.isEmpty(inputDTO) || ObjectUtils.isEmpty(inputDTO.getData()) || ObjectUtils.isEmpty(inputDTO.getData().getThirdStoreCode())
                || (CollectionUtil.isEmpty(inputDTO.getData().getThirdProductCodeList()) && CollectionUtil.isEmpty(inputDTO.getData().getThirdProductCodes()))) {
            return SoaUtil.resultError("输入的参数不为空！", "-1");
        }

        ThirdProductMappingListRequest thirdProductMappingListRequest = inputDTO.getData();
        // Both code lists go to the manager, even when one of them is empty.
        List<ThirdProductMappingPO> thirdProductMappingList =
                thirdProductMappingManage.listThirdProductMapping(thirdProductMappingListRequest.getThirdStoreCode(),
                        thirdProductMappingListRequest.getThirdProductCodes(), thirdProductMappingListRequest.getThirdProductCodeList());

        // Unlike the channel lookups, no withTotal is set, so the response carries the matched
        // rows without a total from this code.
        return new PageResponse(thirdProductMappingList, ThirdProductMappingListResponse.class).toOutputDTO();
    }

    /**
     * Requires a non-empty mappingQuery collection, then returns the manager's results passed
     * through DeepCopier.copy as the response type, without paging.
     */
    @Override
    public OutputDTO<List<ThirdProductMappingResponse>> listThirdProductMappingByStoreMpId(InputDTO<ThirdProductMappingRequest> inputDTO) {
        if (inputDTO == null || inputDTO.getData() == null || CollectionUtil.isEmpty(inputDTO.getData().getMappingQuery())) {
            return SoaUtil.resultError("输入的参数不为空！", "-1");
        }
        List<ThirdProductMappingResponse> result = thirdProductMappingManage.listThirdProductMappingByStoreMpId(inputDTO.getData().getMappingQuery());
        return SoaUtil.resultSucess(DeepCopier.copy(result, ThirdProductMappingResponse.class));
    }

    /**
     * Returns null when every check passes and an error OutputDTO at the first failing check, in
     * this order: null VO, page size, channel code, auth code.
     */
    private OutputDTO<PageResponse<OdtsItemMappingListOdyItemPageByChannelItemResponse>> channelSkuParamValidate(ChannelItemVO channelSkuVO) {
        if (channelSkuVO == null) {
            return SoaUtil.resultError("输入的参数为空！", "-1");
        }

        //校验页码范围是否正确【最大1000】
        if (channelSkuVO.getItemsPerPage() > 1000 || channelSkuVO.getItemsPerPage() <= 0) {
            return SoaUtil.resultError("输入的每页页数是否正确 （最大1000，最小是1）！", "-1");
        }

        //校验渠道code是否为空
        if (channelSkuVO.getChannelCode() == null || "".equals(channelSkuVO.getChannelCode())) {
            return SoaUtil.resultError("渠道code不能为空！", "-1");
        }
        //校验授权code是否为空
        if (StringUtils.isEmpty(channelSkuVO.getAuthCode())) {
            return SoaUtil.resultError("授权code不能为空！", "-1");
        }
        return null;
    }

    /**
     * Same checks as the ChannelItemVO overload, duplicated because the two VO types and their
     * response types differ.
     */
    private OutputDTO<PageResponse<OdtsItemMappingListOdySkuPageByChannelSkuResponse>> channelSkuParamValidate(ChannelSkuVO channelSkuVO) {
        if (channelSkuVO == null) {
            return SoaUtil.resultError("输入的参数为空！", "-1");
        }

        //校验页码范围是否正确【最大1000】
        if (channelSkuVO.getItemsPerPage() > 1000 || channelSkuVO.getItemsPerPage() <= 0) {
            return SoaUtil.resultError("输入的每页页数是否正确 （最大1000，最小是1）！", "-1");
        }

        //校验渠道code是否为空
        if (channelSkuVO.getChannelCode() == null || "".equals(channelSkuVO.getChannelCode())) {
            return SoaUtil.resultError("渠道code不能为空！", "-1");
        }
        //校验授权code是否为空
        if (StringUtils.isEmpty(channelSkuVO.getAuthCode())) {
            return SoaUtil.resultError("授权code不能为空！", "-1");
        }
        return null;
    }
}
