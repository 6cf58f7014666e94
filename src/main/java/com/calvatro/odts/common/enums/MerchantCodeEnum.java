/*
 * Defines numbered error messages for area mapping checks and spreadsheet file imports, exposed
 * through the ICodeMessage getters. The codes are given as integers from 8001 to 8014 and stored
 * as strings.
 */
package com.calvatro.odts.common.enums;

import com.calvatro.project.message.ICodeMessage;

/**
 * 商家
 *
 */
public enum MerchantCodeEnum  implements ICodeMessage {
    /**
     * 新增区域映射入参不能为空
     */
    ADD_AREA_MAPPING_PARAM_NOT_EMPTY(8001, "新增区域映射入参不能为空"),
    /**
     * 新增区域映射区域编码不能为空
     */
    ADD_AREA_MAPPING_AREA_CODE_NOT_EMPTY(8002, "新增区域映射区域编码不能为空"),

    /**
     * 新增区域映射渠道编码不能为空
     */
    ADD_AREA_MAPPING_CHANNEL_CODE_NOT_EMPTY(8003, "新增区域映射渠道编码不能为空"),


    /**
     * 新增区域映射渠道编码不能为空
     */
    ADD_AREA_MAPPING_CHANNEL_AREA_CODE_NOT_EMPTY(8004, "新增区域映射渠道编码不能为空"),


    /**
     * 新增区域映射渠道区域编码不能为空
     */
    ADD_AREA_MAPPING_CHANNEL_AREA_NAME_NOT_EMPTY(8005, "新增区域映射渠道区域编码不能为空"),

    /**
     * 新增区域映射授权编码不能为空
     */
    ADD_AREA_MAPPING_AUTH_CODE_NOT_EMPTY(8006, "新增区域映射授权编码不能为空"),
    /**
     * 区域编码不存在
     */
    ADD_AREA_MAPPING_AREA_CODE_NOT_EXIST(8007, "区域编码不存在"),
    /**
     * 编辑区域映射区域编码不能为空
     */
    EDIT_AREA_MAPPING_AREA_CODE_NOT_EMPTY(8008, "新增区域映射区域编码不能为空"),
    /**
     * 该渠道已存在此区域编码映射
     */
    ADD_AREA_MAPPING_EXISTS_AREA_CODE(8009, "该渠道已存在此区域编码映射"),

    /**
     * Codes 8010 to 8014 cover file import problems: wrong file type (only XLS and XLSX), upload
     * failure, empty content, more than 500 rows, and no valid data.
     */
    IMPORT_FILE_FORMAT_ERROR(8010, "请检查上传文件格式是否正确,仅支持XLS、XLSX格式的文件导入"),

    FILE_UPLOAD_ERROR(8011, "文件上传出错"),

    FILE_UPLOAD_CONTENT_NOT_EMPTY(8012, "上传文件内容不能为空"),
    /**
     * 文件上传最大500
     */
    FILE_UPLOAD_MAX_SIZE_500(8013, "文件上传最大行数为500"),

    /**
     * 未找到有效数据
     */
    FILE_UPLOAD_NOT_EXIST_RIGHT_DATA(8014, "未找到有效数据"),

    ;









    /**
     * Holds the integer code converted to its decimal string, e.g. 8001 becomes "8001".
     */
    public String code;
    public String message;

    /**
     * Concatenating the int with an empty string converts it to text, so getCode returns a string
     * while the constructor still takes the numeric code.
     */
    MerchantCodeEnum(int code, String message) {
        this.code = code + "";
        this.message = message;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
