/*
 * Finds shipped orders not yet reported to a regulator, builds one drug-purchase submission per
 * order, sends each through the pop client, and marks the accepted orders as pushed. The entry
 * method works out a time window, reads unpushed orders page by page from the order service, and
 * hands each page to a per-order converter and sender. That conversion picks a builder by the
 * order's pushArea, "42" or "11", and the "11" builder also calls the store and merchant services
 * for pharmacy details. Only order codes whose pop call returns status 0 are collected, and they
 * are written back in batches after all pages are read.
 */
package com.calvatro.odts.channel.pop.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.calvatro.odts.channel.pop.service.NmpaService;
import com.calvatro.odts.common.model.dto.PopSubmitNmpaDrugInfoDto;
import com.calvatro.odts.order.oms.model.vo.PopVO;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.merchant.MerchantService;
import ody.soa.merchant.StoreService;
import ody.soa.merchant.request.QureyMerchantOrgCertificateByIdRequest;
import ody.soa.merchant.request.StoreQueryBasicInfoPageByRequest;
import ody.soa.merchant.response.QureyMerchantOrgCertificateByIdResponse;
import ody.soa.merchant.response.StoreQueryStoreBasicInfoPageResponse;
import ody.soa.odts.request.GetNoPushOrderRequest;
import ody.soa.odts.request.UpdateEpidemicRequest;
import ody.soa.oms.OrderQueryService;
import ody.soa.oms.response.DrugInfoDTO;
import ody.soa.oms.response.GetNoPushOrderResponse;
import ody.soa.util.PageResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class NmpaServiceImpl implements NmpaService {

    private static final Logger log = LoggerFactory.getLogger(NmpaServiceImpl.class);

    @Resource
    private OrderQueryService orderQueryService;

    @Resource
    private StoreService storeService;

    @Resource
    private MerchantService merchantService;

    @Resource
    private ConfigManager configManager;

	/**
	 * Pop gateway client; each call passes a path, the JSON body and an interface code chosen by
	 * pushArea.
	 */
	@Resource
	PopClientServiceImpl popClientServiceImpl;
	
	
    //症状对应
    public static final Map symptomMap = ImmutableMap.of(
            "1", "发热",
            "2", "咳嗽",
            "3", "胸闷"
    );

    //每页200
    public static final int pageSize = 200;

    /**
     * 同步疫情药品到药监局 接口
     * 参数按逗号分隔，为空时取近一月数据
     * # 若传了一个参数，则为开始时间（早于一个月前时仍取一个月前）
     * # 若传了两个参数，则为开始结束时间 精确到时分秒
     */
    @Override
    public void syncDrugToNmpa(String querystartdate) throws Exception {
        // The window comes from the job parameter string; see convertGetNoPushOrderRequestDto for
        // the defaults and the one-month floor.
        InputDTO<GetNoPushOrderRequest> pushOrderRequestDto = convertGetNoPushOrderRequestDto(querystartdate);
        GetNoPushOrderRequest requestDtoData = pushOrderRequestDto.getData();
        //页码 0开始
        requestDtoData.setPageNo(0);
        // The same pageSize also sets the batch size of the later write-back.
        requestDtoData.setPageSize(pageSize);
        log.info("根据时间段查已发货未推送药监局的订单 入参{}",JSON.toJSONString(pushOrderRequestDto));
        XxlJobLogger.log("根据时间段查已发货未推送药监局的订单 入参{}",JSON.toJSONString(pushOrderRequestDto));
        OutputDTO<List<GetNoPushOrderResponse>> noPushOrderDto =  orderQueryService.getNoPushOrder(pushOrderRequestDto);
        log.info("根据时间段查已发货未推送药监局的订单 出参{}",JSON.toJSONString(noPushOrderDto));
        XxlJobLogger.log("根据时间段查已发货未推送药监局的订单 出参{}",JSON.toJSONString(noPushOrderDto));
        List<String> successOrderCodes = new ArrayList<>();
        // A failed, null or empty first page skips all paging, but the write-back block below
        // still runs on the empty list and does nothing.
        if (noPushOrderDto != null && noPushOrderDto.isServiceSucceed() && !CollectionUtils.isEmpty(noPushOrderDto.getData())) {
            successOrderCodes.addAll(this.syncDrugToNmpaBy(noPushOrderDto));
            //获取总数
            GetNoPushOrderResponse getNoPushOrderResponse = noPushOrderDto.getData().get(0);
            // The total is read from the first record of the first page, so every record is
            // expected to carry the overall count and not a per-page count.
            Integer total = getNoPushOrderResponse.getTotal();
            XxlJobLogger.log("需同步到药监局订单数{}",total);
            //获取总页数
            int pageCount = total % pageSize == 0 ? (total / pageSize) : total / pageSize + 1;
            // Starts at 1 because page 0 was already fetched and sent above. For three pages it
            // requests pages 1 and 2 on the same request object, changing only pageNo.
            for(int i=1;i<pageCount;i++){
                requestDtoData.setPageNo(i);
                log.info("根据时间段查已发货未推送药监局的订单 入参{}",JSON.toJSONString(pushOrderRequestDto));
                XxlJobLogger.log("根据时间段查已发货未推送药监局的订单 入参{}",JSON.toJSONString(pushOrderRequestDto));
                noPushOrderDto =  orderQueryService.getNoPushOrder(pushOrderRequestDto);
                log.info("根据时间段查已发货未推送药监局的订单 出参{}",JSON.toJSONString(noPushOrderDto));
                XxlJobLogger.log("根据时间段查已发货未推送药监局的订单 出参{}",JSON.toJSONString(noPushOrderDto));
                // Each page's successes are added to the one list, and no order is marked until
                // every page has been read.
                successOrderCodes.addAll(this.syncDrugToNmpaBy(noPushOrderDto));
            }
        }
        //回写已推送标记
        if (!CollectionUtils.isEmpty(successOrderCodes)) {
            // Sends the collected codes in batches of pageSize. For 450 codes that is batches of
            // 200, 200 and 50, so three update calls. The log shows the overall count next to each
            // batch.
            for (List<String> rows : Lists.partition(successOrderCodes, pageSize)) {
                InputDTO<UpdateEpidemicRequest> inputDTO = convertEpidemicRequest(rows);
                OutputDTO outputDTO = orderQueryService.updateEpidemicIsPush(inputDTO);
                log.info("成功同步到药监局订单数{},订单号{},回写返回{}", successOrderCodes.size(), JSON.toJSONString(rows), JSON.toJSONString(outputDTO));
                XxlJobLogger.log("成功同步到药监局订单数{},订单号{},回写返回{}", successOrderCodes.size(), JSON.toJSONString(rows), JSON.toJSONString(outputDTO));
            }
        }
    }

    /**
     * 同步疫情药品到药监局
     * @param noPushOrderDto
     */
    private List<String> syncDrugToNmpaBy(OutputDTO<List<GetNoPushOrderResponse>> noPushOrderDto){
        // Each order is converted and sent on its own. A thrown exception is caught per order, so
        // one bad order does not stop the rest of the page.
        List<String> successOrderCodes = new ArrayList<>();
        if (noPushOrderDto != null && noPushOrderDto.isServiceSucceed() && !CollectionUtils.isEmpty(noPushOrderDto.getData())) {
            noPushOrderDto.getData().forEach( o -> {
                try{
                    PopSubmitNmpaDrugInfoDto dto = convertSubmitNmpaDrugInfoDto(o);
                    String body = JSON.toJSONString(dto);
                    String pushArea = o.getPushArea();
                    log.info("同步疫情药品到{}药监局订单号 = {} 调用pop入参 = {}",pushArea, o.getOrderCode(), body);
                    XxlJobLogger.log("同步疫情药品到{}药监局订单号 = {} 调用pop入参 = {}",pushArea, o.getOrderCode(), body);
                    //调用pop同步药监
                    PopVO popVO = null;
                    // The two area checks are independent ifs. An area other than "42" or "11"
                    // leaves popVO null, so that order is logged but never counted as a success.
                    if("42".equals(pushArea)){
                        popVO = popClientServiceImpl.exectue( "/nmpa/submitDrugPurchaseRecords",body, "HBYJ0001");
                    }
                    if("11".equals(pushArea)){
                        popVO = popClientServiceImpl.exectue( "/nmpa/submitDrugPurchaseRecords",body, "BJYJ0001");
                    }
                    log.info("同步疫情药品到药监局订单号 = {} 调用pop出参 = {}", o.getOrderCode(), JSON.toJSONString(popVO));
                    XxlJobLogger.log("同步疫情药品到药监局订单号 = {} 调用pop出参 = {}", o.getOrderCode(), JSON.toJSONString(popVO));
                    // Only status 0 counts as accepted. Any other status, or a null response,
                    // leaves the order unmarked.
                    if(popVO != null && popVO.getStatus() == 0){
                        //成功的记录
                        successOrderCodes.add(o.getOrderCode());
                    }
                }catch (Exception e){
                    // Exceptions from the converters end up here. These include missing
                    // certificates, a failed store lookup, or a "11" order with no eligible drugs.
                    // The order code is logged, and the order is not added to the success list.
                    log.error("同步疫情药品到药监局调用pop异常 订单号 = {}",o.getOrderCode(), e);
                    XxlJobLogger.log("同步疫情药品到药监局调用pop异常 订单号 = {}", o.getOrderCode(), e);
                }
            });
        }
        return successOrderCodes;
    }



    /**
     * 转换从批量更新是否推送到入参
     * @param successOrderCodes
     * @return
     */
    InputDTO<UpdateEpidemicRequest> convertEpidemicRequest(List<String> successOrderCodes){
        // Wraps the order codes unchanged into the update request. The caller already limits each
        // list to at most pageSize codes.
        InputDTO<UpdateEpidemicRequest> dto = new InputDTO<>();
        UpdateEpidemicRequest updateEpidemicRequest = new UpdateEpidemicRequest();
        updateEpidemicRequest.setOrderCodes(successOrderCodes);
        dto.setData(updateEpidemicRequest);
        return dto;
    }


    /**
     * 转换入参
     * @param order
     * @return
     * @throws RuntimeException
     */
    PopSubmitNmpaDrugInfoDto convertSubmitNmpaDrugInfoDto(GetNoPushOrderResponse order)throws RuntimeException {
        PopSubmitNmpaDrugInfoDto submitDto = new PopSubmitNmpaDrugInfoDto();
        // The area decides which builder fills drugs, symptoms and pharmacy. An area matching
        // neither leaves only the drug user set.
        if("42".equals(order.getPushArea())){
            convertHbNmpaDto(submitDto, order);
        }
        if("11".equals(order.getPushArea())){
            convertBjNmpaDto(submitDto, order);
        }
        // The drug user is set for every area, after the area-specific fields.
        submitDto.setDrugUser(convertDrugUser(order));
        return submitDto;
    }


    /**
     * 供货药店,所属区域、所属街道一样
     * @param order
     * @return
     * @throws RuntimeException
     */
    PopSubmitNmpaDrugInfoDto.Pharmacy convertPharmacy(GetNoPushOrderResponse order)throws RuntimeException {
        PopSubmitNmpaDrugInfoDto.Pharmacy pharmacy = new PopSubmitNmpaDrugInfoDto.Pharmacy();
        // The name comes from the order itself. The address and region come from the store lookup,
        // and the certificates come from the merchant lookup.
        pharmacy.setName(order.getStoreName());

        //查店铺基础信息
        StoreQueryStoreBasicInfoPageResponse storeBasicInfo = queryStoreBasicInfoByStoreId(Convert.toLong(order.getStoreId()));
        pharmacy.setAddress(storeBasicInfo.getDetailAddress());
        pharmacy.setDistrict(storeBasicInfo.getRegionName());
        // Street is filled with the same region name as district, as the method's doc comment
        // states.
        pharmacy.setStreet(storeBasicInfo.getRegionName());

        //获取药店资质信息
        String unifiedSocalCreditCode = null;
        String permission = null;
        // Certificates are looked up by merchant id, not store id. The call throws if none are
        // returned.
        List<QureyMerchantOrgCertificateByIdResponse> storeOrgInfoList = queryStoreOrgInfoById(Convert.toLong(order.getMerchantId()));
        // If several certificates share a type, the one that comes last in the list is the one
        // used.
        for(QureyMerchantOrgCertificateByIdResponse orgCertificate : storeOrgInfoList){
            //营业执照号
            if("2".equals(orgCertificate.getCertificateType())){
                unifiedSocalCreditCode = orgCertificate.getCertificateNo();
            }
            //药品经营许可证号
            if("1".equals(orgCertificate.getCertificateType())){
                permission = orgCertificate.getCertificateNo();
            }
        }
        // Both codes are required. Either missing throws with the merchant id, and the caller
        // catches it and skips the order.
        if(StrUtil.isBlank(unifiedSocalCreditCode)){
            throw new RuntimeException(order.getMerchantId() + "统一社会信用代码为空");
        }
        if(StrUtil.isBlank(permission)){
            throw new RuntimeException(order.getMerchantId() + "药店许可证号为空");
        }
        pharmacy.setUnifiedSocalCreditCode(unifiedSocalCreditCode);
        pharmacy.setPermission(permission);
        return pharmacy;
    }

    /**
     * 查询商家资质信息
     * @param merchantId
     * @return
     * @throws RuntimeException
     */
    List<QureyMerchantOrgCertificateByIdResponse> queryStoreOrgInfoById(Long merchantId)throws RuntimeException {
        InputDTO<QureyMerchantOrgCertificateByIdRequest> inputDTO = new InputDTO<>();
        QureyMerchantOrgCertificateByIdRequest request = new QureyMerchantOrgCertificateByIdRequest();
        request.setMerchantId(merchantId);
        inputDTO.setData(request);
        OutputDTO<List<QureyMerchantOrgCertificateByIdResponse>> outputDTO = merchantService.qureyMerchantOrgCertificateById(inputDTO);
        // The full response is logged before it is checked, so failures can be traced from the
        // log.
        log.error("获取{}药店资质信息返回 {}",merchantId,JSON.toJSONString(outputDTO));
        // Null output, a failed service flag, or null or empty data all throw, so callers can
        // iterate the result without checks.
        if(outputDTO == null || !outputDTO.isServiceSucceed() || outputDTO.getData() ==  null || CollectionUtils.isEmpty(outputDTO.getData())){
            throw new RuntimeException("获取" + merchantId+"药店资质信息失败");
        }
        return outputDTO.getData();
    }


    /**
     * 查询店铺基础信息
     * @param storeId
     * @return
     * @throws RuntimeException
     */
    StoreQueryStoreBasicInfoPageResponse queryStoreBasicInfoByStoreId(Long storeId)throws RuntimeException {
        InputDTO<StoreQueryBasicInfoPageByRequest> inputDTO = new InputDTO<>();
        StoreQueryBasicInfoPageByRequest storeQueryBasicInfoPageByRequest = new StoreQueryBasicInfoPageByRequest();
        storeQueryBasicInfoPageByRequest.setStoreId(storeId);
        inputDTO.setData(storeQueryBasicInfoPageByRequest);

        OutputDTO<PageResponse<StoreQueryStoreBasicInfoPageResponse>> outputDTO = storeService.queryStoreBasicInfoPageByParams(inputDTO);
        // The response nests a page inside the output, so both the outer data and the inner list
        // must be non-empty.
        if(outputDTO == null || !outputDTO.isServiceSucceed() || outputDTO.getData() ==  null || CollectionUtils.isEmpty(outputDTO.getData().getData())){
            log.error("获取{}药店基础信息失败 {}",storeId,JSON.toJSONString(outputDTO));
            throw new RuntimeException("获取" + storeId+"药店基础信息失败");
        }
        // Only the first row of the page is used. The request filters by a single store id.
        return outputDTO.getData().getData().get(0);
    }

    /**
     * 湖北：商品信息
     * @param orderItemList
     * @return
     */
    List<PopSubmitNmpaDrugInfoDto.Drug> convertDrugInfo(List<DrugInfoDTO> orderItemList) {

        // Maps every item with no filtering, unlike the "11" variant. The quantity is converted
        // with Convert.toInt.
        return orderItemList.stream().map(o -> {
            PopSubmitNmpaDrugInfoDto.Drug drug = new PopSubmitNmpaDrugInfoDto.Drug();
            drug.setName(o.getDrugName());
            drug.setNum(Convert.toInt(o.getDrugNum()));
            drug.setSpec(o.getDrugSpec());
            drug.setBatchNumber(o.getBatchNumber());
            drug.setApprovalNumber(o.getApprovalNumber());
            drug.setManufactureDate(o.getManufactureDate());
            drug.setCompanyName(o.getCompanyName());
            return drug;
        }).collect(Collectors.toList());


    }

    /**
     * 北京：商品信息，只保留四类药品与抗原试剂
     * @param order
     * @return
     */
    List<PopSubmitNmpaDrugInfoDto.Drug> convertBjDrugInfo(GetNoPushOrderResponse order) {
       // The item fields are mapped the same way as in convertDrugInfo, plus a category flag that
       // decides whether the item is kept at all.
       List<DrugInfoDTO> orderItemList = order.getOrderItemList();

        return orderItemList.stream().map(o -> {
            PopSubmitNmpaDrugInfoDto.Drug drug = new PopSubmitNmpaDrugInfoDto.Drug();
            drug.setName(o.getDrugName());
            drug.setNum(Convert.toInt(o.getDrugNum()));
            drug.setSpec(o.getDrugSpec());
            drug.setBatchNumber(o.getBatchNumber());
            drug.setApprovalNumber(o.getApprovalNumber());
            drug.setManufactureDate(o.getManufactureDate());
            drug.setCompanyName(o.getCompanyName());

            //疫情标记 0非四类药品 1为四类药品
            Integer yiqingflag = o.getYiqingflag();
            //商品分类id，用于判断是否抗原试剂
            Long category = o.getCategory();
            //  （1 四类药品 2其他体外诊断试剂）只提交四类药品与抗原试剂
            Integer isFourTypesDrugs = null;
            // The epidemic flag is checked first, so an item with flag 1 that is also in the
            // configured category is reported as type 1, not 2.
            if (yiqingflag != null && yiqingflag == 1) {
                isFourTypesDrugs = 1;
            } else if (isAntigenReagent(category)) {
                isFourTypesDrugs = 2;
            }
            if (isFourTypesDrugs == null) {
                log.info("订单号 = {}药品 {} 非四类药品与抗原试剂", order.getOrderCode(), o.getDrugName());
                // Returning null drops the item in the nonNull filter below. An order whose items
                // are all dropped yields an empty list, and convertBjNmpaDto rejects it.
                return null;
            }
            drug.setIsFourTypesDrugs(isFourTypesDrugs);

            return drug;
        }).filter(Objects::nonNull).collect(Collectors.toList());

    }

    /**
     * 检测试剂或质控品
     * @param category
     * @return
     */
    Boolean isAntigenReagent(Long category) {
        //查询配置分类 是否是检测试剂或质控品
        Map<String, Object> map = configManager.select("oms", "DISEASE_RECORD_SETTING");
        //查询该分类是否在map里 如果在则为 true 否则 false
        boolean b = category != null && map != null && map.containsKey("category") ? Lists.newArrayList(map.get("category").toString().split(",")).contains(category.toString()) : false;
        // The config value under "category" is a comma-separated id list. With "101,205", category
        // 205 gives true and 300 gives false. A null category, a null map or a missing key all
        // give false. The condition before the ? is the whole && chain.
        return b;
    }

    /**
     * 用药人信息
     * @param order
     * @return
     */
    PopSubmitNmpaDrugInfoDto.DrugUser convertDrugUser(GetNoPushOrderResponse order) {
        // Copies the order's drug-user fields one to one, with no checks. Empty values pass
        // through as they are.
        PopSubmitNmpaDrugInfoDto.DrugUser drugUser = new PopSubmitNmpaDrugInfoDto.DrugUser();
        drugUser.setName(order.getDrugUserName());
        drugUser.setCertNum(order.getDrugUserCardId());
        drugUser.setPhone(order.getDrugUserPhone());
        drugUser.setProvince(order.getDrugUserProvince());
        drugUser.setCity(order.getDrugUserCity());
        drugUser.setDistrict(order.getDrugUserArea());
        drugUser.setStreet(order.getDrugUserTown());
        drugUser.setAddress(order.getDrugUserAddress());
        return drugUser;
    }

    /**
     * 购买人信息，购买人信息不全时取用药人
     * @param order
     * @return
     */
    PopSubmitNmpaDrugInfoDto.DrugPurchaser convertDrugPurchaser(GetNoPushOrderResponse order) {
        PopSubmitNmpaDrugInfoDto.DrugPurchaser drugPurchaser = new PopSubmitNmpaDrugInfoDto.DrugPurchaser();
        // The buyer's name, ID number and phone are used only when all three are non-empty.
        // Otherwise all three come from the drug user, so the two sources are never mixed in one
        // purchaser.
        if(!StringUtils.isEmpty(order.getDrugBuyerName()) && !StringUtils.isEmpty(order.getDrugBuyerCardid()) && !StringUtils.isEmpty(order.getDrugBuyerPhone())){
            drugPurchaser.setName(order.getDrugBuyerName());
            drugPurchaser.setCertNum(order.getDrugBuyerCardid());
            drugPurchaser.setPhone(order.getDrugBuyerPhone());
        } else {
            drugPurchaser.setName(order.getDrugUserName());
            drugPurchaser.setCertNum(order.getDrugUserCardId());
            drugPurchaser.setPhone(order.getDrugUserPhone());
        }
        return drugPurchaser;
    }


    /**
     * 北京
     * @param submitDto
     * @param order
     */
    void convertBjNmpaDto(PopSubmitNmpaDrugInfoDto submitDto, GetNoPushOrderResponse order){
        //药品信息
        List<PopSubmitNmpaDrugInfoDto.Drug> drugs = this.convertBjDrugInfo(order);
        // Checked before any remote lookup. An order with no eligible items throws here, before
        // the store and merchant services are called.
        if(CollectionUtils.isEmpty(drugs)){
            throw new RuntimeException("订单"+order.getOrderCode()+"没有可提交的疫情药品");
        }
        submitDto.setDrugs(drugs);

        // 药品类型 取各药品的类型去重
        Set<String> drugTypeList = drugs.stream().map(o -> o.getIsFourTypesDrugs().toString()).collect(Collectors.toSet());
        submitDto.setDrugType(Lists.newArrayList(drugTypeList));


        // 是否发热症状  1是 0否
        boolean isFever = StrUtil.isNotBlank(order.getAbnormalSymptoms()) && order.getAbnormalSymptoms().contains("1");
        submitDto.setIsFever(isFever?1:0);

        // 是否有症状 1是 0否
        boolean isSymptom = StrUtil.isNotBlank(order.getAbnormalSymptoms()) && !order.getAbnormalSymptoms().contains("0");
        submitDto.setIsSymptom(isSymptom?1:0);

        // 是否去过疫区 1是 0否
        submitDto.setIsSojournOut(Convert.toInt(order.getLeaveBeijingTrave()));

        // 是否是自用自备 1是 0 否
        submitDto.setIsSelfUse(Convert.toInt(order.getIsSelfUse()));

        // The creation time is formatted with hutool's standard date-time pattern.
        submitDto.setOrderTime(DateUtil.formatDateTime(order.getOrderCreateTime()));
        submitDto.setPlatform("示例平台");
        submitDto.setDrugPurchaser(convertDrugPurchaser(order));
        // The pharmacy is built last because it needs two remote calls and may throw. Any
        // exception aborts the whole submission for this order.
        submitDto.setPharmacy(convertPharmacy(order));
    }

    /**
     * 湖北
     * @param submitDto
     * @param order
     */
    void convertHbNmpaDto(PopSubmitNmpaDrugInfoDto submitDto, GetNoPushOrderResponse order){
        // All items are sent with no category filter, and no purchaser or fever flags are set on
        // this path.
        submitDto.setDrugs(convertDrugInfo(order.getOrderItemList()));
        submitDto.setTemperature(order.getTemperature());
        //症状
        if(StrUtil.isNotBlank(order.getAbnormalSymptoms())){
            // Each code is looked up in symptomMap, and the names are joined with no separator.
            // For example, "1,3" becomes the names for 1 and 3 written back to back.
            List<String> symptoms = Lists.newArrayList(order.getAbnormalSymptoms().split(","));
            StringBuilder symptomStr  = new StringBuilder();
            for(String symptom : symptoms){
                symptomStr.append(symptomMap.get(symptom));
            }
            submitDto.setSymptom(symptomStr.toString());
        }
        //固定为本仓
        PopSubmitNmpaDrugInfoDto.Pharmacy pharmacy = new PopSubmitNmpaDrugInfoDto.Pharmacy();
        // This path sends only a fixed store id, with no certificate or address lookup, so it
        // never calls the store or merchant services.
        pharmacy.setStoreId("85707");
        submitDto.setPharmacy(pharmacy);
    }

    /**
     * 转换请求入参
     * @return
     */
    InputDTO<GetNoPushOrderRequest> convertGetNoPushOrderRequestDto(String querystartdate){
        //默认结束时间为当天零点（排除当天0点后的数据）
        DateTime endTime = DateUtil.beginOfDay(DateUtil.date());
        //默认开始时间为前一个月
        DateTime beginTime = DateUtil.offsetMonth(endTime,-1);
        //若xxl传了参数
        String[] params  = StringUtils.split(querystartdate, ",");
        // StringUtils.split returns null for a null argument and an empty array for an empty one,
        // so both keep the default window.
        if(params != null && params.length > 0){
            //解析起始时间
            DateTime timeOnline = DateUtil.parseDateTime(params[0]);
            //起始时间不早于前一个月时才采用
            int compare = DateUtil.compare(beginTime,timeOnline);
            // compare(beginTime, timeOnline) < 1 means the parameter is not earlier than the
            // default start. A start 10 days back is used. A start 40 days back keeps the
            // one-month-ago default.
            if(compare < 1){
                beginTime = timeOnline;
            }
            //有结束时间
            if(params.length > 1){
                // A second parameter replaces the end only when it is not blank, so "start," keeps
                // today's midnight as the end. A malformed date throws out of the job.
                String param1 = params[1];
                if(StrUtil.isNotBlank(param1)){
                    //解析结束时间
                    endTime = DateUtil.parseDateTime(param1);
                }
            }
        }
        InputDTO<GetNoPushOrderRequest> inputDTO = new InputDTO<>();
        GetNoPushOrderRequest getNoPushOrderRequest = new GetNoPushOrderRequest();
        getNoPushOrderRequest.setBeginTime(beginTime);
        getNoPushOrderRequest.setEndTime(endTime);
        // Both bounds are passed as DateTime values. The end defaults to the start of today, so
        // today's orders are left out unless an explicit end is given.
        inputDTO.setData(getNoPushOrderRequest);
        return inputDTO;
    }

}
