// Stand-in for the JD data-encryption client (com.jd.security.tdeclient): hands out the TDEClient of a shop's authorization.
package com.jd.security.tdeclient;

public class SecretJdClient {

    private SecretJdClient() {
    }

    public static TDEClient getInstance(String serverUrl, String accessToken, String appKey, String appSecret) throws Exception {
        return new TDEClient();
    }
}
