/*
 * Eager singleton that maps pop service types and refund statuses to other codes, using lookup
 * tables parsed from the JSON strings below.
 */
package com.calvatro.odts.common.util;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class PopServiceUtil {

    /**
     * 服务类型映射关系(未匹配时默认1)
     * 1010  1
     * 1020/1030/1031/1040/1050  2
     * 1060/1070/1999/9000  3
     *
     * 退单状态映射关系(未匹配时默认4000)
     * 0  4000
     * 1  4020
     * 2  4010
     * 3  4020
     * 4  4010
     * 5  4010
     * 6  4010
     * 7  9000
     * 8  9000
     * 9  4030
     */

    private String popServiceStr = "{1010:1,1020:2,1030:2,1031:2,1040:2,1050:2,1060:3,1070:3,1999:3,9000:3}";
    private String popRefundStatusStr = "{0:4000,1:4020,2:4010,3:4020,4:4010,5:4010,6:4010,7:9000,8:9000,9:4030}";

    /**
     * Field initializers run in declaration order, so both strings must be declared above these
     * maps or they would be null when parsed.
     */
    private final HashMap sourceMap = JSON.parseObject(popServiceStr, HashMap.class);
    private final HashMap statusMap = JSON.parseObject(popRefundStatusStr, HashMap.class);

    private static final PopServiceUtil INSTANCE = new PopServiceUtil();

    private PopServiceUtil(){

    }

    public static PopServiceUtil getInstance(){
        return INSTANCE;
    }


    public Integer getTypeByServiceType(Integer serviceType){
        // A null argument or an absent key returns the default; a found value is converted through
        // its string form.
        return sourceMap.get(serviceType) == null ? 1 : Integer.parseInt(sourceMap.get(serviceType).toString());
    }

    public Integer getStatusByReturnStatus(Integer returnStatus){
        // Same pattern as the service lookup, with 4000 returned when the map has no entry.
        return statusMap.get(returnStatus) == null ? 4000 : Integer.parseInt(statusMap.get(returnStatus).toString());
    }
}
