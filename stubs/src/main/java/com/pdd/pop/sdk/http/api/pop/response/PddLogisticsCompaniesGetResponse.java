// Stand-in for the PDD SDK's answer to pdd.logistics.companies.get (com.pdd.pop.sdk.http.api.pop.response): the platform's carriers.
package com.pdd.pop.sdk.http.api.pop.response;

import com.pdd.pop.sdk.http.PopBaseHttpResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PddLogisticsCompaniesGetResponse extends PopBaseHttpResponse {

    private LogisticsCompaniesGetResponse logisticsCompaniesGetResponse;

    @Data
    public static class LogisticsCompaniesGetResponse {

        private List<LogisticsCompaniesGetResponseLogisticsCompaniesItem> logisticsCompanies;

    }

    @Data
    public static class LogisticsCompaniesGetResponseLogisticsCompaniesItem {

        private Long id;

        private String code;

        private String logisticsCompany;

    }

}
