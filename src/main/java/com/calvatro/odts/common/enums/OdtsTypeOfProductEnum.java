/*
 * Enumerates product types by an integer value (0, 2, 3 and 4) and maps a value back to its
 * constant.
 */
package com.calvatro.odts.common.enums;

import java.util.Objects;

/**
 * 商品类型
 */
public enum OdtsTypeOfProductEnum {

    NORMAL(0, "普通商品"),


    SERIAL_CHILD(2, "系列子品"),
    SERIAL_PARENT(3, "系列虚品"),

    COMBINATION(4, "组合商品"),
    ;
    private Integer value;
    private String comment;
    OdtsTypeOfProductEnum(Integer value,String comment){
        this.value =value;
        this.comment = comment;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Overloads the built-in valueOf(String) with an Integer lookup. Objects.equals compares boxed
     * values by content, so 3 returns SERIAL_PARENT, while null and unlisted values such as 1
     * return null.
     */
    public static OdtsTypeOfProductEnum valueOf(Integer value) {
        if (value==null){
            return null;
        }
        for (OdtsTypeOfProductEnum typeOfProductEnum : OdtsTypeOfProductEnum.values()) {
            if (Objects.equals(typeOfProductEnum.value, value)) {
                return typeOfProductEnum;
            }
        }
        return null;
    }
}
