// Stand-in for the Meituan open SDK's signature (com.sankuai.meituan.waimai.opensdk.util.SignGenerator).
package com.sankuai.meituan.waimai.opensdk.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public final class SignGenerator {

    private SignGenerator() {
    }

    /** The MD5 of the UTF-8 text, as 32 lower-case hex digits. */
    public static String genSig(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
