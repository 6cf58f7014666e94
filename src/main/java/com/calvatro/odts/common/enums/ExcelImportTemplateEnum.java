/*
 * Holds the column templates for two spreadsheet imports, a channel area mapping and a product
 * migration mapping. Each template string pairs a spreadsheet header label with the field name its
 * column fills.
 */
package com.calvatro.odts.common.enums;

/**
 * 导入模板
 */
public enum ExcelImportTemplateEnum {

    MP_OUT_MAPPING_TEMPLATE("[{'*渠道编码':'channelCode'},{'*渠道名称':'channelName'},{'*区域编码':'areaCode'},{'第三方区域编码':'channelAreaCode'}{'第三方区域名称':'channelAreaName'}]", "第三方渠道区域映射导入模板"),
    MP_MOVE_MAPPING_TEMPLATE("[{'*标品ID':'code'},{'*店铺编码':'storeCode'},{'店铺商品价格':'price'},{'三方商品ID':'thirdProductId'}{'三方店铺ID':'thirdStoreId'}{'类型':'type'}{'九鼎商品ID':'jdProductId'}{'九鼎店铺ID':'jdStoreId'}]", "九鼎商品迁移映射导入模板"),
    ;
    private String template;

    private String desc;

    ExcelImportTemplateEnum(String template, String desc) {
        this.template = template;
        this.desc = desc;
    }

    public String getTemplate() {
        return template;
    }

    public String getDesc() {
        return desc;
    }
}
