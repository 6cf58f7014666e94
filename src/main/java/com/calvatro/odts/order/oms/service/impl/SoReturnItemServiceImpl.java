/*
 * Works out, for each order line, which return types can still be requested and for how many
 * units, and narrows an order's lines to those open to a given return type. calcSupportedReturns
 * loads whichever of orders or lines the caller leaves out. It subtracts the quantities already
 * claimed by existing return lines, which listExistReturnedItems totals per line into
 * ReturnedItemInfo. It then checks the remaining delivered quantity against the return configs
 * chosen for the order's channel. Return configs are read through a time-limited cache held in two
 * fields. listOrderItemsForReturnType calls calcSupportedReturns with lines only and copies the
 * returned and available figures onto the lines it keeps.
 */
package com.calvatro.odts.order.oms.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calvatro.db.mybatis.AbstractFilterParam;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.mybatis.Filter;
import com.calvatro.odts.common.constants.Constant;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.odts.order.oms.mapper.SoItemMapper;
import com.calvatro.odts.order.oms.mapper.SoMapper;
import com.calvatro.odts.order.oms.mapper.SoReturnConfigMapper;
import com.calvatro.odts.order.oms.mapper.SoReturnItemMapper;
import com.calvatro.odts.order.oms.model.dto.SoReturnItemDTO;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoReturnConfigPO;
import com.calvatro.odts.order.oms.model.po.SoReturnItemPO;
import com.calvatro.odts.order.oms.model.vo.ReturnInfoVO;
import com.calvatro.odts.order.oms.model.vo.SoItemVO;
import com.calvatro.odts.order.oms.model.vo.SoReturnItemVO;
import com.calvatro.odts.order.oms.service.SoReturnItemService;
import com.calvatro.odts.order.oms.util.NumberUtils;
import com.calvatro.odts.order.oms.util.OmsHelper;
import com.calvatro.odts.order.oms.util.OmsOrderHelper;
import com.calvatro.odts.order.oms.util.Validator;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.util.date.TimeInterval;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class SoReturnItemServiceImpl extends OdyEntityService<SoReturnItemPO, SoReturnItemVO, PageQueryArgs, QueryArgs, SoReturnItemMapper> implements SoReturnItemService {

    @Resource
    private SoReturnItemMapper mapper;

    @Resource
    private SoMapper soMapper;

    @Resource
    private SoItemMapper soItemMapper;

    @Resource
    private SoReturnConfigMapper soReturnConfigMapper;

    /**
     * Shared by every caller of this singleton service; each reload replaces the whole list.
     */
    private CopyOnWriteArrayList<SoReturnConfigPO> allReturnConfigCache;
    /**
     * Epoch-millisecond time after which listAllReturnConfigs reloads the cache.
     */
    private volatile long allReturnConfigCacheExpires;

    @Override
    public SoReturnItemMapper getMapper() {
        return mapper;
    }

    /**
     * A line can get several entries, mixing typed ones that carry an available quantity with
     * reason-only ones.
     */
    @Override
    public List<ReturnInfoVO> calcSupportedReturns(List<SoPO> soList, List<SoItemPO> itemList, boolean isUpdate, List<SoReturnItemDTO> returnItems) {
        // At least one list must be given, because the other is loaded from the order codes of the
        // one supplied.
        if (CollectionUtils.isEmpty(soList) && CollectionUtils.isEmpty(itemList)) {
            return Collections.emptyList();
        }
        if (CollectionUtils.isNotEmpty(soList)) {
            // The fallback order query below selects these same fields plus orderReceiveDate, and
            // the item check names exactly the columns the fallback item query selects.
            soList.forEach(Validator.stringNotBlank("orderCode", "orderStatus", "sysSource", "orderPaymentType", "orderPaymentStatus", "isLeaf"));
        }
        if (CollectionUtils.isNotEmpty(itemList)) {
            itemList.forEach(Validator.stringNotBlank("id", "orderCode", "productItemAmount", "productItemNum", "unDeliveryNum"));
        }
        if (CollectionUtils.isEmpty(itemList)) {
            itemList = soItemMapper.list((AbstractQueryFilterParam) new Q("id", "orderCode", "productItemAmount", "productItemNum", "unDeliveryNum")
                    .in("orderCode", soList.stream().map(SoPO::getOrderCode).distinct().collect(Collectors.toList())));
        }

        if (CollectionUtils.isEmpty(soList)) {
            soList = soMapper.list((AbstractQueryFilterParam) new Q("orderCode",
                    "orderStatus", "sysSource", "orderReceiveDate", "orderPaymentType", "orderPaymentStatus", "isLeaf")
                    .in("orderCode", itemList.stream().map(SoItemPO::getOrderCode).distinct().collect(Collectors.toList())));
        }
        // Collectors.toMap throws IllegalStateException when two orders share an order code, so
        // soList must hold each order only once.
        Map<String, SoPO> soMap = soList.stream().collect(Collectors.toMap(SoPO::getOrderCode, Function.identity()));
        List<SoReturnConfigPO> returnConfigs = listAllReturnConfigs();
        Date now = new Date();
        logger.info("查询可售后信息参数:"+ JSON.toJSONString(soList));
        // Keyed by order line id; when isUpdate is true, the lines of the return being edited are
        // left out so their quantities count as available again.
        Map<Long, ReturnedItemInfo> itemReturnInfoMap = listExistReturnedItems(soList.stream().map(SoPO::getOrderCode).distinct().collect(Collectors.toList()), isUpdate, returnItems);
        logger.info("可售后信息:"+ JSON.toJSONString(itemReturnInfoMap));
        List<ReturnInfoVO> res = new ArrayList<>(itemList.size() * 2);
        for (SoItemPO si : itemList) {
                SoItemVO vo = new SoItemVO();
                BeanUtils.copyProperties(si,vo);
                SoPO so = soMap.get(si.getOrderCode());
                // These checks run in this order, and the first one that fails gives the line its
                // only entry.
                if (so == null) {
                    res.add(ReturnInfoVO.ofReason("订单编号不存在", vo));
                    continue;
                }
                // isLeaf 为 2 表示父订单
                if (Objects.equal(2, so.getIsLeaf())) {
                    res.add(ReturnInfoVO.ofReason("只有子订单才能发起售后", vo));
                    continue;
                }

                if (Objects.equal(SoConstant.PAY_METHOD_ONLINE, so.getOrderPaymentType()) && !Objects.equal(SoConstant.PAYMENT_STATUS_PAYED, so.getOrderPaymentStatus())) {
                    res.add(ReturnInfoVO.ofReason("网上支付订单未支付不能发起售后", vo));
                    continue;
                }

                OrderStatus orderStatus = OrderStatus.of(so.getOrderStatus());
                // Only status codes from PAIED to SIGNED, inclusive, allow a return; a code
                // OrderStatus.of does not recognise is refused.
                if (orderStatus == null || orderStatus.code < OrderStatus.PAIED.code || orderStatus.code > OrderStatus.SIGNED.code) {
                    res.add(ReturnInfoVO.ofReason("该订单状态不支持售后", vo));
                    continue;
                }
                // A line with no earlier return lines gets an all-zero ReturnedItemInfo.
                ReturnedItemInfo returnInfo = itemReturnInfoMap.getOrDefault(si.getId(), new ReturnedItemInfo());

                vo.setReturnedReturnProductItemNum(returnInfo.getTotalReturnNum());
                vo.setReturnedApplyReturnAmount(returnInfo.getTotalReturnAmount());

                // Example: 5 bought and 2 undelivered, with 1 undelivered and 1 delivered unit
                // already under return, gives undelivered support 2 - 1 = 1 and delivered support
                // 5 - 2 - 1 = 2.
                BigDecimal undeliverySupportNum = si.getUnDeliveryNum().subtract(returnInfo.undeliveredReturnNum);
                //已发货可售后数量=购买数量-未发货数量-已发货已申请售后数量
                BigDecimal deliverySupportNum = si.getProductItemNum().subtract(si.getUnDeliveryNum()).subtract(returnInfo.deliveredReturnNum);

                // handled is set whenever either quantity is positive, even if every config below
                // yields only a reason. The no-items reason is added only when both quantities are
                // zero or less.
                boolean handled = false;
                if(undeliverySupportNum.compareTo(BigDecimal.ZERO) > 0){
                    // Undelivered units always map to the RO type, with no config or deadline
                    // check.
                    res.add(ReturnInfoVO.ofType(ReturnConstant.RETURN_TYPE_RO, undeliverySupportNum, vo));
                    handled = true;
                }
                if(deliverySupportNum.compareTo(BigDecimal.ZERO) > 0){
                    handled = true;
                    Set<SoReturnConfigPO> supportedReturnConfigs = getSupportedReturnTypes(so, returnConfigs);
                    if(supportedReturnConfigs.isEmpty()){
                        // This is the same reason that an expired config gives, used here when no
                        // config survives the channel and type filtering.
                        res.add(ReturnInfoVO.ofItemReason("不在售后有效期内", vo));
                    }else{
                        for(SoReturnConfigPO cfg : supportedReturnConfigs){
                            // When the receive date or returnDays is null, latestReturnDate stays
                            // null and the config is never treated as expired.
                            Date latestReturnDate = so.getOrderReceiveDate() == null ? null :
                                    (cfg.getReturnDays() == null ? null : new TimeInterval(so.getOrderReceiveDate()).addDays(cfg.getReturnDays()).getTo());
                            // A deadline equal to the current instant already counts as expired.
                            if(latestReturnDate != null && latestReturnDate.compareTo(now) <= 0){
                                res.add(ReturnInfoVO.ofItemReason("不在售后有效期内", vo));
                            }else if(undeliverySupportNum.compareTo(BigDecimal.ZERO) <= 0 && cfg.getReturnType().equals(ReturnConstant.RETURN_TYPE_RO)){
                                //跳过这种无可退货品
                                continue;
                            }else{
                                res.add(ReturnInfoVO.ofType(cfg.getReturnType(), deliverySupportNum, vo));
                            }
                        }
                    }
                }

                if(!handled){
                    res.add(ReturnInfoVO.ofItemReason("没有可用的售后商品", vo));
                }
        }
        logger.info("售后数量res:"+ JSON.toJSONString(res));
        return res;
    }

    /**
     * Drops configs of type RETURN_TYPE_ONLY_PAYMENT. As a HashSet the result has no defined
     * order, so the entries added per config come out in unspecified order.
     */
    private Set<SoReturnConfigPO> getSupportedReturnTypes(SoPO so, List<SoReturnConfigPO> returnConfigs) {
        Set<SoReturnConfigPO> maySupportedReturnConfigs = filterReturnConfigByPriority(returnConfigs, so).stream()
                .filter(c -> !SoConstant.RETURN_TYPE_ONLY_PAYMENT.equals(c.getReturnType())).collect(Collectors.toSet());
        return maySupportedReturnConfigs;
    }
    
    /**
     * A non-default config is kept only when OmsOrderHelper matches its channelCode against the
     * order's sysSource, and it claims its return type. A default config is kept only for a type
     * no earlier config has claimed. Non-default configs are not checked against claimed types, so
     * several of one type can all be kept.
     */
    private List<SoReturnConfigPO> filterReturnConfigByPriority(List<SoReturnConfigPO> configs, SoPO so) {
        List<SoReturnConfigPO> priorityList = Lists.newArrayListWithExpectedSize(configs.size());
        // 从非默认的开始遍历
        Collections.sort(configs, Comparator.comparing(SoReturnConfigPO::getIsDefault));

        Set<Integer> types = Sets.newHashSetWithExpectedSize(3);
        for (SoReturnConfigPO po : configs) {
            if ((OmsHelper.isFalse(po.getIsDefault()) && !OmsOrderHelper.matchAnyChannels(so.getSysSource(), po.getChannelCode()))
                    || (!OmsHelper.isFalse(po.getIsDefault()) && types.contains(po.getReturnType()))) {
                continue;
            }
            types.add(po.getReturnType());
            priorityList.add(po);
        }
        return priorityList;
    }

    /**
     * Reloads every config, with only the four selected columns, when the cache is empty or
     * expired. It then sets the expiry 60 × Constant.LONG_1000 ms ahead.
     */
    private List<SoReturnConfigPO> listAllReturnConfigs() {
        if (allReturnConfigCache == null || allReturnConfigCacheExpires < System.currentTimeMillis()) {
            allReturnConfigCache = new CopyOnWriteArrayList<>(soReturnConfigMapper.list(new Q("returnDays", "channelCode", "isDefault", "returnType")));
            allReturnConfigCacheExpires = System.currentTimeMillis() + 60L * Constant.LONG_1000;
        }
        return allReturnConfigCache;
    }

    /**
     * Totals of the quantities and amounts already under return for one order line. They are split
     * into an undelivered side for the RO type and a delivered side for every other type.
     */
    public static class ReturnedItemInfo {
        public BigDecimal undeliveredReturnNum = BigDecimal.ZERO;
        public BigDecimal undeliveredReturnAmount = BigDecimal.ZERO;
        public BigDecimal deliveredReturnNum = BigDecimal.ZERO;
        public BigDecimal deliveredReturnAmount = BigDecimal.ZERO;
        public BigDecimal getTotalReturnNum(){
            return undeliveredReturnNum.add(deliveredReturnNum);
        }

        public BigDecimal getTotalReturnAmount(){
            return undeliveredReturnAmount.add(deliveredReturnAmount);
        }

        /**
         * Returns a new instance and leaves both operands unchanged. This matters because the
         * groupingBy reducer shares one identity instance across all lines.
         */
        public ReturnedItemInfo add(ReturnedItemInfo b) {
            ReturnedItemInfo a = new ReturnedItemInfo();
            a.undeliveredReturnNum = NumberUtils.safeAdd(undeliveredReturnNum, b.undeliveredReturnNum);
            a.undeliveredReturnAmount = NumberUtils.safeAdd(undeliveredReturnAmount, b.undeliveredReturnAmount);
            a.deliveredReturnNum = NumberUtils.safeAdd(deliveredReturnNum, b.deliveredReturnNum);
            a.deliveredReturnAmount = NumberUtils.safeAdd(deliveredReturnAmount, b.deliveredReturnAmount);
            return a;
        }

        /**
         * A DTO of type RO adds its quantity and actual amount to the undelivered side; any other
         * type adds them to the delivered side.
         */
        public static ReturnedItemInfo of(SoReturnItemDTO dto) {
            ReturnedItemInfo ret = new ReturnedItemInfo();
            if (ReturnConstant.RETURN_TYPE_RO.equals(dto.getType())) {
                ret.undeliveredReturnNum = NumberUtils.safeAdd(ret.undeliveredReturnNum, dto.getReturnProductItemNum());
                ret.undeliveredReturnAmount = NumberUtils.safeAdd(ret.undeliveredReturnAmount, dto.getActualReturnAmount());
            } else {
                ret.deliveredReturnNum = NumberUtils.safeAdd(ret.deliveredReturnNum, dto.getReturnProductItemNum());
                ret.deliveredReturnAmount = NumberUtils.safeAdd(ret.deliveredReturnAmount, dto.getActualReturnAmount());
            }
            return ret;
        }
    }

    @Override
    public List<SoItemVO> listOrderItemsForReturnType(AbstractFilterParam<?> param, String orderCode, Integer returnType, String sysSource, boolean isUpdate, List<SoReturnItemDTO> returnItems) {
        // Limits the caller's filter to this order and to lines whose itemStatus is not CLOSED or
        // is null, so closed lines never reach the return calculation.
        EntityQueryParam si = (EntityQueryParam) new EQ(SoItemVO.class, "si").fromFilterParam(param);
        ((EntityQueryParam) si.eq("orderCode", orderCode)).orBracket(Filter.neq("itemStatus", OrderStatus.CLOSED.code), Filter.nvl("itemStatus"));
        si.selects("id", "orderCode"
                , "userId", "merchantId", "productId", "mpId", "itemStatus"
                , "storeId", "warehouseId", "warehouseName"
                , "productItemAmount", "productPriceSale", "productItemNum", "productCname", "productPicPath", "productSaleType", "productPriceOriginal", "productPriceMarket", "productPriceSale"
                , "productTaxAmount", "productGrossWeight", "parentOrderCode", "productItemBeforeAmount", "code", "unit", "placeOfOrigin", "extInfo", "standard"
                , "productPriceBeforeFinal", "commentStatus", "brandId", "brandName", "categoryId", "categoryName", "type", "barCode", "lineNum", "unDeliveryNum", "setmealCode", "setmealName");
        List<SoItemVO> items = soItemMapper.listForEntity(si);
        logger.info("商品参数:"+ JSON.toJSONString(items));
        // Only lines are passed, so calcSupportedReturns loads the parent orders itself; each VO
        // is first copied to a SoItemPO.
        List<ReturnInfoVO> supportList = calcSupportedReturns(null, items.stream().map(vo -> {
            SoItemPO po = new SoItemPO();
            BeanUtils.copyProperties(vo, po);
            return po;
        }).collect(Collectors.toList()), isUpdate, returnItems);
        Iterator<SoItemVO> itemIte = items.iterator();
        while (itemIte.hasNext()) {
            SoItemVO item = itemIte.next();
            // Takes the first typed entry for this line that matches returnType, or any typed
            // entry when returnType is null. Because a line's RO entry is added before its
            // config-based ones, the RO entry wins in that case.
            ReturnInfoVO info = supportList.stream().filter(r -> Objects.equal(r.getId(), item.getId()))
                    .filter(r -> r.getType() != null)
                    .filter(r -> returnType == null || Objects.equal(r.getType(), returnType))
                    .findFirst().orElse(null);
            // A line with no matching typed entry is dropped from the result.
            if (info == null) {
                itemIte.remove();
            } else {
                item.setReturnedReturnProductItemNum(info.getReturnedReturnProductItemNum());
                item.setReturnedApplyReturnAmount(info.getReturnedApplyReturnAmount());
                item.setAvailableReturnProductItemNum(info.getAvailableReturnProductItemNum());
                item.setAvailableReturnProductAmount(info.getAvailableReturnProductAmount());
            }
        }
        return items;
    }

    private Map<Long, ReturnedItemInfo> listExistReturnedItems(List<String> orderCodes, boolean isUpdate, List<SoReturnItemDTO> returnItems) {
        // Existing return lines for the given orders. Each carries its own id, order line id,
        // type, quantity and actual amount.
        List<SoReturnItemDTO> dtos = mapper.selectAppliedReturnItems(orderCodes);
        if (isUpdate && CollectionUtils.isNotEmpty(returnItems)) {
            Set<Long> sriIds = returnItems.stream().map(SoReturnItemDTO::getId).collect(Collectors.toSet());
            //过滤掉编辑售后单已存在的详情
            dtos = dtos.stream().filter(d -> !sriIds.contains(d.getId())).collect(Collectors.toList());
        }
        // Groups the rows by order line id and folds each group into one ReturnedItemInfo; a line
        // with no return rows gets no map entry.
        return dtos.stream().collect(Collectors.groupingBy(SoReturnItemDTO::getSoItemId,
                Collectors.reducing(new ReturnedItemInfo(), ReturnedItemInfo::of, ReturnedItemInfo::add)));
    }

}
