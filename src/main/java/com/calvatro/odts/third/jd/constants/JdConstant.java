/*
 * Holds one shared string constant identifying the platform channel source.
 */
package com.calvatro.odts.third.jd.constants;

public class JdConstant {
    /**
     * 京东平台渠道;企业代码； 210008
     */
    public static final String SYS_SOURCE = "210008";
}
