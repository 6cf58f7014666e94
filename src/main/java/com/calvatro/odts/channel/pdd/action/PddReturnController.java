/*
 * Serves two POST endpoints for a PDD return. Each one loads the return by the returnId in the
 * JSON body, finds the store's PDD authorization from the return's storeId, and hands the platform
 * call to PddThirdSyncJobHandler. The goods-check endpoint writes the local return status only
 * after the platform call reports no error, so a rejected call leaves the stored return unchanged.
 */
package com.calvatro.odts.channel.pdd.action;

import com.calvatro.odts.channel.pdd.PddThirdSyncJobHandler;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.model.vo.SoReturnVO;
import com.calvatro.odts.order.oms.service.SoReturnService;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.Result;

import io.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/order/pdd")
public class PddReturnController {

    @Resource
    private CommonService commonService;
    @Resource
    private SoReturnService soReturnService;
    @Resource
    private PddThirdSyncJobHandler pddThirdSyncJobHandler;

    @ApiOperation(value = "物流公司", httpMethod = "POST", notes = "拼多多物流公司")
    @PostMapping("/logisticsCompanies")
    public ObjectResult logisticsCompanies(@RequestBody Map<String, Object> data) {
        // The value is cast through Number, so either an Integer or a Long from the JSON body
        // works; a missing key fails here, before any lookup.
        Long returnId = ((Number) data.get("returnId")).longValue();//退货单主键
        SoReturnVO returnVO = soReturnService.getById(returnId);
        AuthConfigPO auth = commonService.getAuthConfigByStoreId(OdtsChannelEnums.PDD.getChannelCode(), returnVO.getStoreId());
        return ObjectResult.ok(pddThirdSyncJobHandler.logisticsCompanies(auth));
    }

    @ApiOperation(value = "验货", httpMethod = "POST", notes = "拼多多验货")
    @PostMapping("/pddRefundCheckGoods")
    public Result pddRefundCheckGoods(@RequestBody Map<String, Object> data) {
        Long returnId = ((Number) data.get("returnId")).longValue();//退货单主键
        // Unlike returnId, these fields are cast straight to Integer, so a value the JSON parser
        // turned into another numeric type throws ClassCastException.
        Integer warehouseStatus = (Integer) data.get("warehouseStatus");//收货状态
        String courierNumber = data.get("courierNumber").toString();//物流单号
        Integer logisticsCompanyId = (Integer) data.get("logisticsCompanyId");//物流公司

        SoReturnVO returnVO = soReturnService.getById(returnId); //退货单
        AuthConfigPO auth = commonService.getAuthConfigByStoreId(OdtsChannelEnums.PDD.getChannelCode(), returnVO.getStoreId()); //店铺授权
        String errorMessage = pddThirdSyncJobHandler.pddRefundCheckGoodsPassed(auth, warehouseStatus, returnVO.getOutOrderCode(), returnVO.getOutReturnCode(),
                courierNumber, logisticsCompanyId);
        // A null message is the handler's success signal; any non-null text is passed back to the
        // caller as the error.
        if (errorMessage == null) {
            // 验货成功，修改退货单状态
            returnVO.setReturnStatus(warehouseStatus == 1 ? ReturnConstant.RETURN_STATUS_CHECK_PASS : ReturnConstant.RETURN_STATUS_CHECK_REJECT);
            // Only returnStatus is written, so no other field loaded on returnVO is persisted by
            // this call.
            soReturnService.updateFieldsByIdWithTx(returnVO, "returnStatus");
            return Result.OK;
        } else {
            return Result.error(errorMessage);
        }
    }

}
