/*
 * Formats log text for incoming and outgoing calls. A LogInfo built with the Lombok builder
 * supplies the channel, direction, description, URI, ids, header and body. The request and
 * response methods frame one formatted line between separator lines, and the response version also
 * prints the elapsed time. The error overloads all delegate to the four-argument generateErrorLog
 * and fill missing parts with "". SysChannelEnum supplies the channel code that is printed, and
 * fromCode looks channels up by that code.
 */
package com.calvatro.odts.common.util;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import lombok.Builder;
import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogHelper {

    private static final Logger log = LoggerFactory.getLogger(LogHelper.class);

    public static String generateRequestInfoLog(LogInfo logInfo) {
        String body ="";
        StringBuffer sb = new StringBuffer();
        try {
            // A String body is printed as is, which avoids JSON quoting. Other objects are
            // serialized with WriteMapNullValue, so null fields appear as null rather than being
            // dropped.
            if(logInfo.getBody() instanceof String) {
                body = (String) logInfo.getBody();
            }else {
                body = JSONObject.toJSONString(logInfo.getBody(), SerializerFeature.WriteMapNullValue);
            }
            sb.append("\n");
            sb.append("<=======request============" + logInfo.getUri() + "==================================================>\n");
            sb.append("<=====================================================================>\n");
            // A null channel prints "UNKNOWN" and a null id list prints "". Ids ["a","b"] print as
            // "a,b". Note that uri is followed directly by "===><==" with no comma.
            String s = String.format(
                    "<===request>" +
                            ">>source:%s," +
                            "方向:%s," +
                            "desc:%s," +
                            "uri:%s" +
                            "===><==" +
                            "id:%s,header:%s,requesBody==>%s",
                    Optional.ofNullable(logInfo.getChannelEnum()).orElse(SysChannelEnum.UNKNOWN).getCode(),
                    logInfo.getU(),
                    logInfo.getDesc(),
                    logInfo.getUri(),
                    StringUtils.join(Optional.ofNullable(logInfo.getId()).orElseGet(() -> Lists.newArrayList()), ","),
                    logInfo.getHeader(),
                    body);
            sb.append(s);
            sb.append("\n");
            sb.append("<=====================================================================>\n");
            sb.append("<=====================================================================>\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String generateResponseInfoLog(LogInfo logInfo) {
        String body = "";
        StringBuffer sb = new StringBuffer();
        try {
            if(logInfo.getBody() instanceof String) {
                body = (String) logInfo.getBody();
            }else {
                body = JSONObject.toJSONString(logInfo.getBody(), SerializerFeature.WriteMapNullValue);
            }

            sb.append("\n");
            sb.append("<============response============" + logInfo.getUri() + "=============================================>\n");
            sb.append("<=====================================================================>\n");
            // Same layout as the request log plus useTime; a null useTime prints "null".
            String s = String.format(
                    "<===response>" +
                            ">>source:%s," +
                            "方向:%s," +
                            "desc:%s," +
                            "uri:%s" +
                            "===><==" +
                            "id:%s,header:%s,responseBody==>%s,userTime==>%s",
                    Optional.ofNullable(logInfo.getChannelEnum()).orElse(SysChannelEnum.UNKNOWN).getCode(),
                    logInfo.getU(),
                    logInfo.getDesc(),
                    logInfo.getUri(),
                    StringUtils.join(Optional.ofNullable(logInfo.getId()).orElseGet(() -> Lists.newArrayList()), ","),
                    logInfo.getHeader(),
                    body,
                    logInfo.getUseTime());
            sb.append(s);
            sb.append("\n");
            sb.append("<=====================================================================>\n");
            sb.append("<=====================================================================>\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String generateErrorLog(String id, String desc, String uri, String message) {
        // String.format prints null arguments as "null", so only the overloads below substitute
        // "".
        String s = String.format(
                "<==%s," +
                        "desc:%s," +
                        "uri:%s," +
                        "异常==>%s",
                id,
                desc,
                uri,
                message);
        return s;
    }

    public static String generateErrorLog(String desc, String message) {
        return generateErrorLog("", desc, "", message);
    }

    public static String generateErrorLog( List<String> id, String desc, String message) {
        // A null id list becomes "", and ids ["a","b"] become "a,b"; the URI is left empty.
        return generateErrorLog(StringUtils.join(Optional.ofNullable(id).orElseGet(()->Lists.newArrayList()), ","), desc, "", message);
    }

    /**
     * Lombok generates getters, setters and a builder. Field u is printed after the 方向 label in
     * both formatted logs.
     */
    @Data
    @Builder
    public static class LogInfo {

        private List<String> id;

        private String header;

        private SysChannelEnum channelEnum;

        private String u;

        private String desc;

        private String uri;

        private Object body;

        private Long useTime;
    }

    /**
     * Ids are not unique (DEFAULT, MTWL and MYJK are all 0), so lookup goes by code, which differs
     * per constant.
     */
    public enum SysChannelEnum {
        UNKNOWN(-1, "UNKNOWN", "UNKNOWN", "非法渠道"),

        DEFAULT(0, "DEFAULT", "DEFAULT", "DEFAULT"),

        JDDJ(10, "京东到家", "JDDJ", "JDDJ"),

        MT(11, "美团", "MT", "MTWM"),

        EB(12, "饿百", "EB", "EB"),

        JDJK(14, "京东健康", "JDJK", "JDJK"),

        PAHYS(15, "平安好医生O2O", "PAHYS", "PAHYS"),

        BD(16, "百度医疗O2O", "BDYL", "BDYL"),

        MTWL(0, "美团物流", "MTWL", "MTWL"),

        DDWL(1, "达达物流", "DDWL", "DDWL"),

        MTLS(37, "美团零售", "MTLS", "MTLS"),

        MYJK(0, "蚂蚁健康", "MYJK", "MYJK"),

        ZABX(44, "众安保险", "ZABX", "ZABX"),

        KSJK(45, "快手", "KSJK", "KSJK"),

        TXHLWYY(46, "泰心", "TXHLWYY", "TXHLWYY");

        int id;
        String name;
        String code;
        String orderFlag;

        SysChannelEnum(int id, String name, String code, String orderFlag) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.orderFlag = orderFlag;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getOrderFlag() {
            return orderFlag;
        }

        /**
         * Matching ignores case, so "bdyl" returns BD while "BD" returns null; a null or unknown
         * code also returns null.
         */
        public static SysChannelEnum fromCode(String code) {
            return Arrays.stream(values()).filter(o -> o.getCode().equalsIgnoreCase(code)).findFirst().orElse(null);
        }
    }
}
