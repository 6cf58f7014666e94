package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Filter of the third product sync queries.
 */
@Data
public class ThirdMpSyncParamDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer isSyncProduct;
    private List<String> channelCodes;
    private List<Long> productIdList;
    /** 1: every sync row; 0: only the rows not yet synced that failed fewer than failNum times */
    private Integer isAll;
    private Integer failNum;
}
