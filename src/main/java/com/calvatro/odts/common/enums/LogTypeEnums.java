/*
 * Defines log categories for third-party product mapping operations, pairing a type code and name
 * with a subtype code and name. Several constants share the type "THIRD_PRODUCT_MAPPING" and
 * differ only in subType, so the type alone does not identify a constant. The enum has no lookup
 * method, so callers use the constants directly.
 */
package com.calvatro.odts.common.enums;

public enum LogTypeEnums {
    THIRD_PRODUCT_MAPPING_CHANGE_BIND(
            "THIRD_PRODUCT_MAPPING","三方商品映射","CHANGE_BIND","换绑"
    ),
    THIRD_PRODUCT_MAPPING_MATCH(
            "THIRD_PRODUCT_MAPPING","三方商品映射","MATCH","匹配"
    ),
    THIRD_PRODUCT_MAPPING_ADD(
            "THIRD_PRODUCT_MAPPING","三方商品映射新增","MAPPING_ADD","新增映射"
    ),
    THIRD_PRODUCT_MAPPING_EDIT(
            "THIRD_PRODUCT_MAPPING","三方商品映射-编辑映射关系","MAPPING_EDIT","编辑映射关系"
    ),
    THIRD_PRODUCT_MAPPING_CHANGE(
            "THIRD_PRODUCT_MAPPING","三方商品映射-编辑","MAPPING_CHANGE","编辑"
    ),
    THIRD_PRODUCT_MAPPING_DEL(
            "THIRD_PRODUCT_MAPPING","三方商品映射删除","MAPPING_DEL","删除映射"
    ),
    /**
     * This entry uses its own type code, "THIRD_PRODUCT_FILL", while sharing its type name with
     * the mapping entries above.
     */
    THIRD_PRODUCT_MAPPING_FILL(
            "THIRD_PRODUCT_FILL","三方商品映射","FILL","补充"
    ),
    /**
     * This entry differs from MAPPING_DEL in both its type and its subtype, so the two are
     * recorded as separate categories.
     */
    THIRD_PRODUCT_MAPPING_DELETE(
            "THIRD_PRODUCT_MAPPING_DELETE","三方商品映射关系软删","DELETE","软删"
    );

    /**
     * These fields are package-private, so any class in this package can overwrite them without
     * calling the setters.
     */
    String type;

    String typeName;

    String subType;

    String subTypeName;



    LogTypeEnums(String type, String typeName, String subType, String subTypeName) {
        this.type = type;
        this.typeName = typeName;
        this.subType = subType;
        this.subTypeName = subTypeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }
}
