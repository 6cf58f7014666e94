// Stand-in for the PDD SDK's pdd.logistics.companies.get call (com.pdd.pop.sdk.http.api.pop.request): lists the platform's carriers (no token needed).
package com.pdd.pop.sdk.http.api.pop.request;

import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddLogisticsCompaniesGetResponse;

import stubs.PddPlatform;

/**
 * Unlike the PDD SDK request, this stub answers itself, returning the platform's carrier list.
 */
public class PddLogisticsCompaniesGetRequest extends PopBaseHttpRequest<PddLogisticsCompaniesGetResponse> {

    public PddLogisticsCompaniesGetRequest() {
        super("pdd.logistics.companies.get", PddLogisticsCompaniesGetResponse.class);
    }

    @Override
    public PddLogisticsCompaniesGetResponse answer(PddPlatform platform, PddPlatform.Shop shop) {
        PddLogisticsCompaniesGetResponse.LogisticsCompaniesGetResponse body = new PddLogisticsCompaniesGetResponse.LogisticsCompaniesGetResponse();
        body.setLogisticsCompanies(platform.getLogisticsCompanies());
        PddLogisticsCompaniesGetResponse response = new PddLogisticsCompaniesGetResponse();
        response.setLogisticsCompaniesGetResponse(body);
        return response;
    }

}
