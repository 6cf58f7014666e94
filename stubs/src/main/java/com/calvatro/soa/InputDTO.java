// Stand-in for the maker's SOA call envelope (com.calvatro.soa): the request data and the calling company.
package com.calvatro.soa;

import java.io.Serializable;

/**
 * What a SOA service method takes: the request as data, and the company the call is made for.
 */
public class InputDTO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private T data;

    private Long companyId;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
