package com.calvatro.odts.common.model.dto;

/**
 * A third product sync row read for a cansale push.
 */
public class ThirdMpSyncCanSaleDTO extends ThirdMpSyncBaseDTO {
    private static final long serialVersionUID = 1L;
}
