/*
 * Supplies the fallback answers for the prescription center Feign client. Every method ignores its
 * arguments and returns a failure Result saying the request failed because it was circuit-broken,
 * so callers always receive a Result they can inspect.
 */
package com.calvatro.odts.third.kuaishou.soa.impl;

import com.calvatro.odts.common.model.dto.UpdatePrescriptionParam;
import com.calvatro.odts.third.kuaishou.model.dto.Result;
import com.calvatro.odts.third.kuaishou.soa.KSPrescriptionService;

import org.springframework.stereotype.Service;

@Service
public class KSPrescriptionServiceImpl implements KSPrescriptionService {

    @Override
    public Result getPrescription(String jztClaimNo, String prescriptionNo) {
        return  Result.failure("请求失败，被熔断！");
    }

    @Override
    public Result checkPrescription(String jztClaimNo, String prescriptionNo) {
        return  Result.failure("请求失败，被熔断！");
    }

    @Override
    public Result getQuickPrescriptionStatus(String prescriptionNo) {
        return  Result.failure("请求失败，被熔断！");
    }

    @Override
    public Result updatePrescription(UpdatePrescriptionParam form) {
        // Only this fallback names its method in the message, which sets update failures apart
        // from the three lookups.
        return  Result.failure("updatePrescription 请求失败，被熔断！");
    }
}
