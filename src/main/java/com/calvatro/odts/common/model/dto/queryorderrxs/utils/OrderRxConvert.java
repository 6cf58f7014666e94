/*
 * Converts upstream service responses wrapped in OutputDTO into BaseDTO results, with one static
 * method for a paged prescription-audit query and one for a prescription upload. Each method
 * starts from a failure result and switches it to success only when the upstream wrapper is
 * non-null. It then copies the wrapper's numeric code and message and maps each record field by
 * field. A null or empty record list becomes an empty list, so callers get non-null data whenever
 * the wrapper itself was present. The methods share no state and can be called in any order.
 */
package com.calvatro.odts.common.model.dto.queryorderrxs.utils;

import com.google.common.base.Joiner;
import com.calvatro.odts.common.model.dto.queryorderrxs.OrderRxQueryResponse;
import com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.BasePageDTO;
import com.calvatro.odts.common.model.dto.queryorders.response.PopBaseDTO;
import com.calvatro.odts.common.model.dto.synprescription.SynPrescriptionsResponse;
import com.calvatro.soa.OutputDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ody.soa.oms.response.OrderRxSaveResponse;
import ody.soa.oms.response.OrdonnanceCheckResponse;
import ody.soa.util.PageResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 订单处方转换接口
 */
public final class OrderRxConvert {

    /**
     * 通用处方流转信息 响应对象数据转换
     * @param responseOutputDTO 处方流转信息集团出参数据
     * @param page 返回页码
     * @param rows 返回数量
     * @param interfaceType 接口类型
     */
    public static BaseDTO<List<OrderRxQueryResponse>> convertRxQueryList(OutputDTO<PageResponse<OrdonnanceCheckResponse>> responseOutputDTO,Long page,Long rows,Integer interfaceType) {
        // The result keeps this failure status and fixed message only when the whole upstream
        // wrapper is null; any non-null wrapper is reported as success, even if it carries an
        // error message.
        BaseDTO<List<OrderRxQueryResponse>> popBaseDTO = new BaseDTO<>(BaseDTO.STATUS.FAILURE, "上行接口返回数据异常");
        if (Objects.nonNull(responseOutputDTO)) {
            popBaseDTO.setStatus(PopBaseDTO.STATUS.SUCCESS.getStatusCode());

            // A missing page body or a missing total counts as zero rows, while page and rows are
            // echoed from the caller rather than taken from the upstream data.
            popBaseDTO.setPagination(BasePageDTO.builder().total(Objects.nonNull(responseOutputDTO.getData()) && Objects.nonNull(responseOutputDTO.getData().getTotal()) ? responseOutputDTO.getData().getTotal() : 0L).page(page).rows(rows).build());
            if (popBaseDTO.getPagination().getTotal() > 0L) {
                // Rounds the page count up: with total 25 and rows 10, pageTotal is 2, and since
                // 2*10=20 is below 25 totalPage becomes 3; with total 20 it stays 2. Rows must be
                // non-null and non-zero here because it is unboxed and used as the divisor.
                long pageTotal = popBaseDTO.getPagination().getTotal() / popBaseDTO.getPagination().getRows();
                popBaseDTO.getPagination().setTotalPage((pageTotal * popBaseDTO.getPagination().getRows() < popBaseDTO.getPagination().getTotal()) ? pageTotal + 1 : pageTotal);
            } else {
                popBaseDTO.getPagination().setTotalPage(0L);
            }

            // Integer.parseInt throws NumberFormatException if the upstream code is null or not a
            // decimal integer, so no result is returned in that case.
            popBaseDTO.setCode(Integer.parseInt(responseOutputDTO.getCode()));
            // The error message is used whenever it has non-whitespace text; otherwise the success
            // message is copied.
            popBaseDTO.setMsg(StringUtils.isNotBlank(responseOutputDTO.getErrorMessage()) ? responseOutputDTO.getErrorMessage() : responseOutputDTO.getSuccessMsg());
            if (Objects.nonNull(responseOutputDTO.getData()) && CollectionUtils.isNotEmpty(responseOutputDTO.getData().getData())) {
                PageResponse<OrdonnanceCheckResponse> response = responseOutputDTO.getData();
                List<OrdonnanceCheckResponse> list = response.getData();
                List<OrderRxQueryResponse> orderRxQueryResponseList = new ArrayList<>();
                list.forEach(item -> {
                    OrderRxQueryResponse orderRxQueryResponse = new OrderRxQueryResponse();
                    orderRxQueryResponse.setOrderNumber(item.getOrderCode());
                    // Numeric ids become strings, with an empty string instead of null when the id
                    // is missing; the channel, pharmacy and both auditor ids follow the same
                    // pattern.
                    orderRxQueryResponse.setPlatformId(Objects.nonNull(item.getCompanyId()) ? item.getCompanyId().toString() : "");
                    orderRxQueryResponse.setChannelId(Objects.nonNull(item.getMerchantId()) ? item.getMerchantId().toString() : "");
                    orderRxQueryResponse.setPharmacyId(Objects.nonNull(item.getStoreId()) ? item.getStoreId().toString() : "");
                    // Order flags are joined with commas, so flags 2 and 5 give "2,5", and a null
                    // or empty flag list gives an empty string.
                    orderRxQueryResponse.setOrderFlag(CollectionUtils.isNotEmpty(item.getOrderFlagArr()) ? Joiner.on(",").join(item.getOrderFlagArr()) : "");
                    orderRxQueryResponse.setPlatformOrderNumber(item.getThirdOrderCode());
                    // The platform order number and its display number are both filled from the
                    // same third-party order code.
                    orderRxQueryResponse.setPlatformOrderViewnumber(item.getThirdOrderCode());
                    orderRxQueryResponse.setAuditKfId(Objects.nonNull(item.getCustomerServiceId()) ? item.getCustomerServiceId().toString() : "");
                    orderRxQueryResponse.setAuditKfName(item.getCustomerService());
                    orderRxQueryResponse.setAuditKfTime(item.getCustomerServiceCheckTime());
                    orderRxQueryResponse.setAuditYsId(Objects.nonNull(item.getPharmacistId()) ? item.getPharmacistId().toString() : "");
                    orderRxQueryResponse.setAuditYsName(item.getPharmacist());
                    orderRxQueryResponse.setAuditYsTime(item.getPharmacistCheckTime());
                    orderRxQueryResponse.setKfRejectType(item.getCustomerServiceCheckTitle());
                    orderRxQueryResponse.setYsRejectType(item.getPharmacistCheckTitle());
                    orderRxQueryResponse.setKfRejectTypeDesc(item.getCustomerServiceReason());
                    orderRxQueryResponse.setYsRejectTypeDesc(item.getPharmacistReason());
                    orderRxQueryResponse.setDrugDelivery(item.getDrugDelivery());
                    orderRxQueryResponse.setDrugDeliveryURL(item.getDrugDeliveryURL());
                    orderRxQueryResponse.setPrescriptionNumber(item.getPrescriptionNumber());
                    orderRxQueryResponse.setAuditRemark("");
                    // A customer-service check value takes precedence: when it is present, the
                    // pharmacist audit status is ignored, and the description comes from the
                    // customer-service title.
                    if (Objects.nonNull(item.getCustomerServiceCheck())) {
                        // Customer-service value 1 maps to status 0, and value 3 maps to the
                        // string "PRERETURN" when interfaceType is 2 or to 3 otherwise. Any other
                        // value leaves the status unset but still copies the description, and
                        // interfaceType is only read when the value is not 1.
                        if (item.getCustomerServiceCheck().equals(1)){
                            orderRxQueryResponse.setAuditStatus(0);
                        }else if (item.getCustomerServiceCheck().equals(3) && interfaceType.equals(2)){
                            orderRxQueryResponse.setAuditStatus("PRERETURN");
                        }else if (item.getCustomerServiceCheck().equals(3)){
                            orderRxQueryResponse.setAuditStatus(3);
                        }
                        orderRxQueryResponse.setAuditDescription(item.getCustomerServiceCheckTitle());
                    } else {
                        if (Objects.nonNull(item.getAuditStatus())) {
                            // Pharmacist status 1 maps to 1, status 2 maps to "SUCC" for
                            // interfaceType 2 or to 2 otherwise, and status 3 maps to 4. When both
                            // check values are null, neither status nor description is set.
                            if (item.getAuditStatus().equals(1)){
                                orderRxQueryResponse.setAuditStatus(1);
                            }else if (item.getAuditStatus().equals(2) && interfaceType.equals(2)){
                                orderRxQueryResponse.setAuditStatus("SUCC");
                            }else if (item.getAuditStatus().equals(2)){
                                orderRxQueryResponse.setAuditStatus(2);
                            }else if (item.getAuditStatus().equals(3)){
                                orderRxQueryResponse.setAuditStatus(4);
                            }
                            orderRxQueryResponse.setAuditDescription(item.getPharmacistCheckTitle());
                        }
                    }
                    orderRxQueryResponseList.add(orderRxQueryResponse);
                });
                popBaseDTO.setData(orderRxQueryResponseList);
            } else {
                popBaseDTO.setData(new ArrayList<>());
            }
        }
        return popBaseDTO;
    }

    /**
     * 通用上传处方 响应对象数据转换
     * @param orderRxSaveResponseDTO 处方流转信息集团出参数据
     */
    public static BaseDTO<List<com.calvatro.odts.common.model.dto.synprescription.SynPrescriptionsResponse>> convertSynPrescriptions(OutputDTO<List<OrderRxSaveResponse>> orderRxSaveResponseDTO) {
        BaseDTO<List<com.calvatro.odts.common.model.dto.synprescription.SynPrescriptionsResponse>> baseDTO = new BaseDTO<>(BaseDTO.STATUS.FAILURE, "上行接口返回数据异常");
        if (Objects.nonNull(orderRxSaveResponseDTO)) {
            // The same success rule as in the query conversion applies: any non-null wrapper
            // counts as success regardless of its code.
            baseDTO.setStatus(com.calvatro.odts.common.model.dto.queryorders.response.BaseDTO.STATUS.SUCCESS.getStatusCode());
            baseDTO.setCode(Integer.parseInt(orderRxSaveResponseDTO.getCode()));
            baseDTO.setMsg(StringUtils.isNotBlank(orderRxSaveResponseDTO.getErrorMessage()) ? orderRxSaveResponseDTO.getErrorMessage() : orderRxSaveResponseDTO.getSuccessMsg());
            List<com.calvatro.odts.common.model.dto.synprescription.SynPrescriptionsResponse> responses = new ArrayList<>();
            // A null or empty upstream list yields an empty data list rather than null.
            if (Objects.nonNull(orderRxSaveResponseDTO.getData()) && CollectionUtils.isNotEmpty(orderRxSaveResponseDTO.getData())) {
                orderRxSaveResponseDTO.getData().forEach(data -> {
                    com.calvatro.odts.common.model.dto.synprescription.SynPrescriptionsResponse synPrescriptionsResponse = new com.calvatro.odts.common.model.dto.synprescription.SynPrescriptionsResponse();
                    // Each saved item keeps its own code, status and message, separate from the
                    // overall code above, and the order number comes from the item's external
                    // order code.
                    synPrescriptionsResponse.setCode(data.getCode());
                    synPrescriptionsResponse.setOrderNumber(data.getOutOrderCode());
                    synPrescriptionsResponse.setStatus(data.getStatus());
                    synPrescriptionsResponse.setCfjNumber(data.getCfjNumber());
                    synPrescriptionsResponse.setMessage(data.getMessage());
                    responses.add(synPrescriptionsResponse);
                });
                baseDTO.setData(responses);
            } else {
                baseDTO.setData(new ArrayList<>());
            }
        }
        return baseDTO;
    }
}
