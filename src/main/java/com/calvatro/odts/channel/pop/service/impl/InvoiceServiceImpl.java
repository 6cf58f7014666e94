/*
 * Pulls the invoice requests raised on third-party channels through the pop gateway and files each
 * one with the order invoice service as a make-up invoice. queryInvoiceList parses the job
 * parameter into a look-back amount and a list of channel codes. It loads each channel's active
 * stores through the paged store query, then hands them to sycnInvoice, which pages through each
 * shop's invoice list and converts every kept record with convertMakeUpInvoiceRequest. A failed
 * store query stops the whole run, a failed pop page ends only that shop, and a failed submission
 * skips only that invoice.
 */
package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.pop.service.InvoiceService;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.odts.common.model.dto.queryStore.response.ShopInfoDTO;
import com.calvatro.odts.common.util.DateUtil;
import com.calvatro.odts.order.oms.model.dto.OrderInvoiceQueryResponDTO;
import com.calvatro.odts.order.oms.model.vo.PopVO;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.xxl.job.core.log.XxlJobLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.merchant.StoreService;
import ody.soa.merchant.request.StoreQueryBasicInfoPageByRequest;
import ody.soa.merchant.response.StoreQueryStoreBasicInfoPageResponse;
import ody.soa.oms.OrderInvoiceService;
import ody.soa.oms.request.MakeUpInvoiceRequest;
import ody.soa.util.PageResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class InvoiceServiceImpl implements InvoiceService {

    private static final Log log = LogFactory.getLog(LogisticsServiceImpl.class);

    /**
     * Gateway that sycnInvoice uses to post each invoice-list page request to pop; the code and
     * data of its reply decide whether paging goes on.
     */
    @Autowired
    private PopClientServiceImpl popClientService;

    /**
     * Source of the channel's store list, read 100 per page by both
     * queryStoreBasicInfoByChannelCode overloads.
     */
    @Resource
    private StoreService storeService;

    /**
     * Gets one makeUpInvoice call per kept invoice record; the result is only logged.
     */
    @Resource
    private OrderInvoiceService orderInvoiceService;

    /**
     * Expects param as "n,channel,channel,…". The first item goes to DateUtil.getPreTime to set
     * the start of the query window, and each later item is a channel code, so fewer than two
     * items only logs an error. For example, "2,210010,C1" syncs two channels. A non-numeric first
     * item throws NumberFormatException, and a failed store query throws out of the loop, so later
     * channels are not synced.
     */
    @Override
    public void queryInvoiceList(String param) throws Exception {
        String[] params = StringUtils.split(param, ",");
        if (null == params || params.length < 2) {
            log.error("查询三方发票信息列表定时任务，没有执行配置参数或参数配置错误");
            return;
        }
        // Starts at 1 because index 0 holds the window amount, not a channel.
        for (int i = 1; i < params.length; i++) {
            String channelCode = params[i];
            //查询当前渠道下的所有门店信息
            List<ShopInfoDTO> shopInfos = queryStoreBasicInfoByChannelCode(channelCode);
            // Both bounds are worked out again for each channel after its stores load, so channels
            // handled later query a slightly later window.
            String startTime = DateUtil.getDateTimeFormat(DateUtil.getPreTime(3, Integer.valueOf(params[0])));
            String endTime = DateUtil.getDateTimeFormat(new Date());
            //查询待开发票(1:待开发票 0:待开清单)
            sycnInvoice(channelCode,shopInfos,startTime,endTime,1);
            //210010渠道另查待开清单
            if ("210010".equals(channelCode)) {
                sycnInvoice(channelCode,shopInfos,startTime,endTime,0);
            }
        }
    }

    /**
     * Loads the channel's stores with status 1, 100 per page, mapping storeId (as a string) to
     * merchantShopId and thirdStoreCode to platformShopId. After page 1 it asks for each next page
     * through the two-argument overload until the collected count reaches the reported total; a
     * total of 250 takes pages 1, 2 and 3 (100 + 100 + 50). An empty or failed first page throws
     * RuntimeException, so a channel with no active stores stops the job.
     */
    List<ShopInfoDTO> queryStoreBasicInfoByChannelCode(String channelCode) throws RuntimeException{
        int page = 1;
        InputDTO<StoreQueryBasicInfoPageByRequest> inputDTO = new InputDTO<>();
        StoreQueryBasicInfoPageByRequest storeQueryBasicInfoPageByRequest = new StoreQueryBasicInfoPageByRequest();
        storeQueryBasicInfoPageByRequest.setChannelCode(channelCode);
        storeQueryBasicInfoPageByRequest.setStoreStatus(1);
        storeQueryBasicInfoPageByRequest.setPageNum(page);
        storeQueryBasicInfoPageByRequest.setPageSize(100);
        inputDTO.setData(storeQueryBasicInfoPageByRequest);
        log.info("获取" + channelCode + "药店基础信息入参 :" + JSON.toJSONString(inputDTO));
        OutputDTO<PageResponse<StoreQueryStoreBasicInfoPageResponse>> outputDTO = storeService.queryStoreBasicInfoPageByParams(inputDTO);
        log.info("获取" + channelCode + "药店基础信息出参 :" + JSON.toJSONString(outputDTO));
        List<ShopInfoDTO> shopInfos = new ArrayList<>();
        if (null != outputDTO && outputDTO.isServiceSucceed() && null != outputDTO.getData() && !CollectionUtils.isEmpty(outputDTO.getData().getData())) {
            List<ShopInfoDTO> tempshopInfos = outputDTO.getData().getData().stream().map(v -> {
                ShopInfoDTO shopInfoDTO = new ShopInfoDTO();
                shopInfoDTO.setMerchantShopId(String.valueOf(v.getStoreId()));
                shopInfoDTO.setPlatformShopId(v.getThirdStoreCode());
                return shopInfoDTO;
            }).collect(Collectors.toList());
            shopInfos.addAll(tempshopInfos);
            if (outputDTO.getData().getTotal() > shopInfos.size()) {
                // If a later page comes back empty, the overload throws, and that is what ends
                // this loop when the total is larger than the pages can fill.
                while (outputDTO.getData().getTotal() > shopInfos.size()) {
                    page++;
                    shopInfos.addAll(queryStoreBasicInfoByChannelCode(channelCode, page));
                }
            }
        } else {
            log.error("获取" + channelCode + "药店基础信息失败 :" + JSON.toJSONString(outputDTO));
            throw new RuntimeException("获取" + channelCode + "药店基础信息失败");
        }
        return shopInfos;
    }

    /**
     * Fetches one numbered page of 100 stores with the same filter and mapping as the one-argument
     * version, setting both pageNum and currentPage to the page number. An empty or failed page
     * throws RuntimeException instead of returning an empty list.
     */
    List<ShopInfoDTO> queryStoreBasicInfoByChannelCode(String channelCode,int page) throws RuntimeException{
        InputDTO<StoreQueryBasicInfoPageByRequest> inputDTO = new InputDTO<>();
        StoreQueryBasicInfoPageByRequest storeQueryBasicInfoPageByRequest = new StoreQueryBasicInfoPageByRequest();
        storeQueryBasicInfoPageByRequest.setChannelCode(channelCode);
        storeQueryBasicInfoPageByRequest.setStoreStatus(1);
        storeQueryBasicInfoPageByRequest.setPageNum(page);
        storeQueryBasicInfoPageByRequest.setCurrentPage(page);
        storeQueryBasicInfoPageByRequest.setPageSize(100);
        inputDTO.setData(storeQueryBasicInfoPageByRequest);
        log.info("获取" + channelCode + "药店基础信息入参 :" + JSON.toJSONString(inputDTO));
        OutputDTO<PageResponse<StoreQueryStoreBasicInfoPageResponse>> outputDTO = storeService.queryStoreBasicInfoPageByParams(inputDTO);
        log.info("获取" + channelCode + "药店基础信息出参 :" + JSON.toJSONString(outputDTO));
        if (null != outputDTO && outputDTO.isServiceSucceed() && null != outputDTO.getData() &&
                !CollectionUtils.isEmpty(outputDTO.getData().getData())) {
            List<ShopInfoDTO> shopInfos = outputDTO.getData().getData().stream().map(v -> {
                ShopInfoDTO shopInfoDTO = new ShopInfoDTO();
                shopInfoDTO.setMerchantShopId(String.valueOf(v.getStoreId()));
                shopInfoDTO.setPlatformShopId(v.getThirdStoreCode());
                return shopInfoDTO;
            }).collect(Collectors.toList());
            return shopInfos;
        } else {
            log.error("获取" + channelCode + "药店基础信息失败 :" + JSON.toJSONString(outputDTO));
            throw new RuntimeException("获取" + channelCode + "药店基础信息失败");
        }
    }

    /**
     * For each shop, requests the invoice list for the window and status in pages of 20, starting
     * at pageIndex 1, and submits each record whose invoiceStatus is not 3. Paging goes on only
     * while a page parses to exactly 20 records, counted before the status-3 filter. Pages of 20,
     * 20 and 5 make three calls, and a shop with exactly 40 records needs a third call that
     * returns fewer. Shops are handled one after another, and the same JSON body is reused with
     * only pageIndex changing.
     */
    private void sycnInvoice(String channelCode, List<ShopInfoDTO> shopInfos, String startTime, String endTime, int status) {
        shopInfos.stream().forEach(shopInfo -> {
            int pageIndex = 1;
            int pageSize = 20;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platformShopId", shopInfo.getPlatformShopId());
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("status", status);
            List<OrderInvoiceQueryResponDTO> orderInvoiceList = new ArrayList<>();
            do {
                jsonObject.put("pageIndex", pageIndex);
                PopVO popVO = null;
                try {
                    XxlJobLogger.log("<查询三方发票信息列表同步到中台> 调用pop查询三方开票信息列表 channelCode -> {}  请求参数 -> {}  merchantShopId -> {}", channelCode, jsonObject.toJSONString(), shopInfo.getMerchantShopId());
                    log.info("<查询三方发票信息列表同步到中台> 调用pop查询三方开票信息列表 channelCode -> " + channelCode + "  请求参数 -> " + jsonObject.toJSONString());
                    // The merchant shop id, not the platform id in the body, is passed as the shop
                    // argument to pop.
                    popVO = popClientService.exectue("/orders/invoice-query", jsonObject.toJSONString(), channelCode, shopInfo.getMerchantShopId());
                    XxlJobLogger.log("<查询三方发票信息列表同步到中台> 调用pop查询三方开票信息列表  返回参数 -> {}", JSON.toJSONString(popVO));
                    log.info("<查询三方发票信息列表同步到中台> 调用pop查询三方开票信息列表  返回参数 -> " + JSON.toJSONString(popVO));
                } catch (Exception e) {
                    XxlJobLogger.log("<查询三方发票信息列表同步到中台> 调用pop查询三方开票信息列表异常 ->  {}", e.getMessage());
                    log.error("<查询三方发票信息列表同步到中台> 调用pop查询三方开票信息列表异常 -> " + e.getMessage(), e);
                    // The list is cleared, so continue jumps to the loop test and the shop is
                    // finished.
                    orderInvoiceList = new ArrayList<>();
                    continue;
                }
                // Success needs code "0" and non-null data; the data is turned back into JSON and
                // parsed as a list of OrderInvoiceQueryResponDTO.
                if (!Objects.isNull(popVO) && "0".equals(popVO.getCode()) && !Objects.isNull(popVO.getData())) {
                    orderInvoiceList = JSON.parseArray(JSON.toJSONString(popVO.getData()), OrderInvoiceQueryResponDTO.class);
                    /**
                     * 忽略发票状态为3的记录
                     */
                    orderInvoiceList.stream().filter(item -> item.getInvoiceStatus().compareTo(new Integer(3)) != 0).collect(Collectors.toList()).forEach(orderInvoice -> {
                        // Each record has its own try, so a failed conversion or SOA call is
                        // logged and the rest of the page still goes out; a false or failed
                        // OutputDTO is only logged and never retried.
                        try {
                            // 作为补开发票处理
                            MakeUpInvoiceRequest makeUpInvoiceRequest = convertMakeUpInvoiceRequest(orderInvoice);
                            InputDTO<MakeUpInvoiceRequest> makeUpInvoiceRequestInputDTO = new InputDTO<>();
                            makeUpInvoiceRequestInputDTO.setData(makeUpInvoiceRequest);
                            log.info("<查询三方发票信息列表同步到中台> 调用补开发票SOA orderInvoiceService.makeUpInvoice  请求参数 -> " + JSON.toJSONString(makeUpInvoiceRequestInputDTO));
                            OutputDTO<Boolean> outputDTO = orderInvoiceService.makeUpInvoice(makeUpInvoiceRequestInputDTO);
                            log.info("<查询三方发票信息列表同步到中台> 调用补开发票SOA orderInvoiceService.makeUpInvoice  返回参数 -> " + JSON.toJSONString(outputDTO));
                            XxlJobLogger.log("<查询三方发票信息列表同步到中台> 调用补开发票SOA orderInvoiceService.makeUpInvoice  返回参数 ->  {}", JSON.toJSONString(outputDTO));
                        } catch (Exception e1) {
                            XxlJobLogger.log("<查询三方发票信息列表同步到中台> 调用补开发票SOA orderInvoiceService.makeUpInvoice 异常 -> {}", e1.getMessage());
                            log.info("<查询三方发票信息列表同步到中台> 调用补开发票SOA orderInvoiceService.makeUpInvoice 异常 -> " + e1.getMessage());
                        }
                    });
                    // Moves on only after a successful page, so the next pass asks for the
                    // following page.
                    pageIndex++;
                } else {
                    // A non-success reply clears the list and finishes the shop, with the same
                    // effect as a thrown call.
                    log.info("<查询三方发票信息列表同步到中台> 调用pop查询三方开票信息列表异常 -> " + (popVO == null ? null : popVO.getMsg()));
                    orderInvoiceList = new ArrayList<>();
                }
            } while (orderInvoiceList.size() == pageSize);
        });
    }

    /**
     * Builds the make-up request from one pop invoice record: the platform order id becomes
     * outOrderCode, the internal orderCode is left null, and the type is always
     * SoConstant.INVOICE_TYPE_1. In both code mappings below, null and any unlisted value give 1:
     * invoiceType 0 gives invoiceMode 2, and invoiceHeadType 1 gives invoiceTitleType 2.
     */
    private MakeUpInvoiceRequest convertMakeUpInvoiceRequest(OrderInvoiceQueryResponDTO orderInvoice) {
        MakeUpInvoiceRequest makeUpInvoiceRequest = new MakeUpInvoiceRequest();
        makeUpInvoiceRequest.setOutOrderCode(orderInvoice.getPlatformOrderId());
        makeUpInvoiceRequest.setOrderCode(null);
        // The amount goes straight to the BigDecimal constructor, so a null amount throws here,
        // and the per-record try in sycnInvoice catches it.
        makeUpInvoiceRequest.setInvoiceValue(new BigDecimal(orderInvoice.getInvoiceAmount()));
        // 发票开具类型，1=电子发票 2=纸质发票
        makeUpInvoiceRequest.setInvoiceMode(orderInvoice.getInvoiceType() == null ? 1 : orderInvoice.getInvoiceType() == 0 ? 2 : 1);
        makeUpInvoiceRequest.setInvoiceType(SoConstant.INVOICE_TYPE_1);
        makeUpInvoiceRequest.setInvoiceContent(orderInvoice.getInvoiceDetail());
        // 发票抬头类型，1=个人 2=企业
        makeUpInvoiceRequest.setInvoiceTitleType(orderInvoice.getInvoiceHeadType() == null ? 1 : orderInvoice.getInvoiceHeadType() == 1 ? 2 : 1);
        makeUpInvoiceRequest.setInvoiceTitleContent(orderInvoice.getInvoiceTitle());
        makeUpInvoiceRequest.setBankDeposit(orderInvoice.getBankName());
        makeUpInvoiceRequest.setBankAccount(orderInvoice.getBankAccount());
        makeUpInvoiceRequest.setRegisterAddress(orderInvoice.getCompanyAddress());
        makeUpInvoiceRequest.setRegisterPhone(orderInvoice.getCompanyMobile());
        makeUpInvoiceRequest.setTaxpayerIdentificationCode(orderInvoice.getDutyParagraph());
        return makeUpInvoiceRequest;
    }
}
