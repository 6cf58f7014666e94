package com.calvatro.odts.common.enums;

/**
 * Type of a product config row (odts_product_config.type): 1 switches of the outward item
 * interfaces, 2 the first-push jobs.
 */
public enum OdtsProductConfigEnum {
    OUT_INTERFACE(1);

    private final Integer type;

    OdtsProductConfigEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
