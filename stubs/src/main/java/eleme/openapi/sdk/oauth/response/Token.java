// Stand-in for the eleme open platform SDK's OAuth token (eleme.openapi.sdk.oauth.response): the access token only.
package eleme.openapi.sdk.oauth.response;

/**
 * An OAuth access token of the eleme open platform.
 */
public class Token {

    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
