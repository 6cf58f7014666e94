/*
 * Declares a Feign client for a prescription center service. Its base URL comes from the
 * ks.prescription-center.url property. Each method maps to a GET or POST endpoint under
 * /prescriptionCenter and returns the shared Result type. KSPrescriptionServiceImpl is registered
 * as the fallback, so a failed call can be answered by that class's failure Results instead of
 * reaching the caller as an exception.
 */
package com.calvatro.odts.third.kuaishou.soa;

import com.calvatro.odts.common.model.dto.UpdatePrescriptionParam;
import com.calvatro.odts.third.kuaishou.model.dto.Result;
import com.calvatro.odts.third.kuaishou.soa.impl.KSPrescriptionServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Api(description = "处方中心处方服务接口")
@FeignClient(value = "prescriptionCenter", url = "${ks.prescription-center.url}", fallback = KSPrescriptionServiceImpl.class)
public interface KSPrescriptionService {
    /**
     * Both parameters are optional, so a caller may look a prescription up by claim number, by
     * prescription number or by both.
     */
    @ApiOperation(value = "获取处方列表信息", notes = "获取处方列表信息1")
    @GetMapping("/prescriptionCenter/getPrescription")
    Result getPrescription(@RequestParam(value = "jztClaimNo",required = false) String jztClaimNo,
                                  @RequestParam(value = "prescriptionNo",required = false) String prescriptionNo);

    @ApiOperation(value = "校验处方信息", notes = "校验处方信息")
    @GetMapping("/prescriptionCenter/checkPrescription")
    Result checkPrescription(@RequestParam(value = "jztClaimNo",required = false) String jztClaimNo,
                                    @RequestParam(value = "prescriptionNo",required = false) String prescriptionNo);

    /**
     * Unlike the two lookups above, this takes only the prescription number.
     */
    @ApiOperation(value = "查询快手处方状态", notes = "校验处方信息")
    @GetMapping("/prescriptionCenter/getQuickPrescriptionStatus")
    Result getQuickPrescriptionStatus(@RequestParam(value = "prescriptionNo",required = false) String prescriptionNo);

    /**
     * The parameter has no annotation, so Feign sends it as the body of the POST rather than as
     * query parameters.
     */
    @ApiOperation(value = "更新处方药师信息", notes = "更新处方药师信息")
    @PostMapping("/prescriptionCenter/updatePrescription")
    Result updatePrescription(UpdatePrescriptionParam updateForm);
}
