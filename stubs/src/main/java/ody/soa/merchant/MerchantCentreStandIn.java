// Stand-in for the merchant centre: its SOA services answer from the stores, merchant certificates and channels put into it.
package ody.soa.merchant;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import lombok.Data;
import ody.soa.merchant.request.ChannelQueryChannelRequest;
import ody.soa.merchant.request.ChannelQuerySystemChannelsRequest;
import ody.soa.merchant.request.QureyMerchantOrgCertificateByIdRequest;
import ody.soa.merchant.request.StoreQueryBasicInfoCacheByStoreIdsRequest;
import ody.soa.merchant.request.StoreQueryBasicInfoPageByRequest;
import ody.soa.merchant.request.StoreQueryStoreOrgInfoByOrderFlagRequest;
import ody.soa.merchant.request.StoreQueryStoreOrgPageByParamsRequest;
import ody.soa.merchant.response.ChannelQueryChannelResponse;
import ody.soa.merchant.response.ChannelQuerySystemChannelsResponse;
import ody.soa.merchant.response.QureyMerchantOrgCertificateByIdResponse;
import ody.soa.merchant.response.StoreBasicInfoCacheResponse;
import ody.soa.merchant.response.StoreQueryStoreBasicInfoPageResponse;
import ody.soa.merchant.response.StoreQueryStoreOrgInfoByOrderFlagResponse;
import ody.soa.merchant.response.StoreQueryStoreOrgPageByParamsResponse;
import ody.soa.util.CopierJIT;
import ody.soa.util.PageResponse;
import org.springframework.beans.BeanUtils;
import stubs.StandInData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * The merchant centre in memory. A test or a try puts stores (with the order flags that lead to
 * them), merchant certificates and channels in with the put methods.
 */
public class MerchantCentreStandIn implements StoreService, MerchantService, ChannelService {

    private final List<Store> stores = new CopyOnWriteArrayList<>();
    private final Map<Long, List<QureyMerchantOrgCertificateByIdResponse>> certificates = new LinkedHashMap<>();
    private final List<ChannelQueryChannelResponse> channels = new CopyOnWriteArrayList<>();

    /**
     * One store of the merchant centre with its merchant, its channel and the order flags whose
     * orders it takes.
     */
    @Data
    public static class Store implements Serializable {

        private Long storeId;

        private String storeName;

        /** 店铺状态, 1: open */
        private Integer storeStatus;

        private Long merchantId;

        private String merchantCode;

        private String merchantName;

        private Long companyId;

        private String channelCode;

        private String channelName;

        private String thirdStoreCode;

        private String detailAddress;

        private String regionName;

        private List<String> orderFlags;
    }

    /** Filled from the file of -Dmerchant.standin.data, when set (format in stubs.StandInData). */
    public MerchantCentreStandIn() {
        StandInData data = StandInData.read("merchant.standin.data");
        data.list("stores", Store.class).forEach(this::putStore);
        data.list("merchantCertificates", JSONObject.class).forEach(e -> putMerchantCertificate(e.getLong("merchantId"),
                e.getObject("certificate", QureyMerchantOrgCertificateByIdResponse.class)));
        data.list("channels", ChannelQueryChannelResponse.class).forEach(this::putChannel);
    }

    /** Puts a store; a store with the same id is replaced. */
    public void putStore(Store store) {
        stores.removeIf(s -> Objects.equals(s.getStoreId(), store.getStoreId()));
        stores.add(store);
    }

    public synchronized void putMerchantCertificate(Long merchantId, QureyMerchantOrgCertificateByIdResponse certificate) {
        certificates.computeIfAbsent(merchantId, k -> new CopyOnWriteArrayList<>()).add(certificate);
    }

    public void putChannel(ChannelQueryChannelResponse channel) {
        channels.add(channel);
    }

    /** Forgets everything put in. */
    public synchronized void clear() {
        stores.clear();
        certificates.clear();
        channels.clear();
    }

    @Override
    public OutputDTO<PageResponse<StoreQueryStoreBasicInfoPageResponse>> queryStoreBasicInfoPageByParams(InputDTO<StoreQueryBasicInfoPageByRequest> inputDTO) {
        StoreQueryBasicInfoPageByRequest request = inputDTO.getData();
        List<Store> found = stores.stream()
                .filter(s -> request.getChannelCode() == null || request.getChannelCode().equals(s.getChannelCode()))
                .filter(s -> request.getStoreId() == null || request.getStoreId().equals(s.getStoreId()))
                .filter(s -> request.getStoreIds() == null || request.getStoreIds().contains(s.getStoreId()))
                .filter(s -> request.getStoreStatus() == null || request.getStoreStatus().equals(s.getStoreStatus()))
                .collect(Collectors.toList());
        int pageNum = request.getPageNum() != null ? request.getPageNum() : request.getCurrentPage() != null ? request.getCurrentPage() : 1;
        int pageSize = request.getPageSize() == null || request.getPageSize() < 1 ? 10 : request.getPageSize();
        List<Store> page = found.stream().skip((long) (Math.max(pageNum, 1) - 1) * pageSize).limit(pageSize).collect(Collectors.toList());
        return SoaUtil.resultSucess(new PageResponse<>(page, StoreQueryStoreBasicInfoPageResponse.class).withTotal(found.size()));
    }

    @Override
    public OutputDTO<List<StoreQueryStoreOrgInfoByOrderFlagResponse>> queryStoreOrgInfoByOrderFlag(InputDTO<StoreQueryStoreOrgInfoByOrderFlagRequest> inputDTO) {
        List<String> orderFlags = inputDTO.getData().getOrderFlag();
        List<StoreQueryStoreOrgInfoByOrderFlagResponse> result = new ArrayList<>();
        for (Store store : stores) {
            if (orderFlags != null && store.getOrderFlags() != null && store.getOrderFlags().stream().anyMatch(orderFlags::contains)) {
                StoreQueryStoreOrgInfoByOrderFlagResponse response = new StoreQueryStoreOrgInfoByOrderFlagResponse();
                response.setOrgId(store.getStoreId());
                result.add(response);
            }
        }
        return SoaUtil.resultSucess(result);
    }

    @Override
    public OutputDTO<List<StoreBasicInfoCacheResponse>> queryStoreBasicInfoCacheByStoreIds(InputDTO<StoreQueryBasicInfoCacheByStoreIdsRequest> inputDTO) {
        List<Long> storeIds = inputDTO.getData().getStoreIds();
        return SoaUtil.resultSucess(CopierJIT.copyList(stores.stream().filter(s -> storeIds != null && storeIds.contains(s.getStoreId()))
                .collect(Collectors.toList()), StoreBasicInfoCacheResponse.class));
    }

    @Override
    public synchronized OutputDTO<List<QureyMerchantOrgCertificateByIdResponse>> qureyMerchantOrgCertificateById(InputDTO<QureyMerchantOrgCertificateByIdRequest> inputDTO) {
        List<QureyMerchantOrgCertificateByIdResponse> found = certificates.get(inputDTO.getData().getMerchantId());
        return SoaUtil.resultSucess(found == null ? new ArrayList<>() : new ArrayList<>(found));
    }

    @Override
    public OutputDTO<ChannelQuerySystemChannelsResponse> querySystemChannel(InputDTO<ChannelQuerySystemChannelsRequest> inputDTO) {
        List<String> channelCodes = inputDTO.getData().getChannelCodes();
        ChannelQuerySystemChannelsResponse response = new ChannelQuerySystemChannelsResponse();
        response.setChannels(channels.stream().filter(c -> channelCodes == null || channelCodes.contains(c.getChannelCode())).map(c -> {
            ChannelQuerySystemChannelsResponse.SystemChannelDTO channel = new ChannelQuerySystemChannelsResponse.SystemChannelDTO();
            channel.setChannelCode(c.getChannelCode());
            channel.setChannelName(c.getChannelName());
            return channel;
        }).collect(Collectors.toList()));
        return SoaUtil.resultSucess(response);
    }

    /**
     * Target of SoaSdk.invoke(ChannelQueryChannelRequest): the channels put in (all of them are in
     * use), by channel code.
     */
    public OutputDTO<Map<String, ChannelQueryChannelResponse>> queryChannel(InputDTO<ChannelQueryChannelRequest> inputDTO) {
        Map<String, ChannelQueryChannelResponse> result = new LinkedHashMap<>();
        channels.forEach(c -> result.put(c.getChannelCode(), c));
        return SoaUtil.resultSucess(result);
    }

    /**
     * Target of SoaSdk.invoke(StoreQueryStoreOrgPageByParamsRequest): the stores of a third store
     * code (and company, when one is given).
     */
    public OutputDTO<PageResponse<StoreQueryStoreOrgPageByParamsResponse>> queryStoreOrgPageByParams(InputDTO<StoreQueryStoreOrgPageByParamsRequest> inputDTO) {
        StoreQueryStoreOrgPageByParamsRequest request = inputDTO.getData();
        List<StoreQueryStoreOrgPageByParamsResponse> result = new ArrayList<>();
        for (Store store : stores) {
            if (Objects.equals(request.getThirdStoreCode(), store.getThirdStoreCode())
                    && (request.getCompanyId() == null || store.getCompanyId() == null || request.getCompanyId().equals(store.getCompanyId()))) {
                StoreQueryStoreOrgPageByParamsResponse response = new StoreQueryStoreOrgPageByParamsResponse();
                BeanUtils.copyProperties(store, response);
                response.setChannelCodesStr(store.getChannelCode());
                result.add(response);
            }
        }
        return SoaUtil.resultSucess(new PageResponse<>(result, StoreQueryStoreOrgPageByParamsResponse.class).withTotal(result.size()));
    }
}
