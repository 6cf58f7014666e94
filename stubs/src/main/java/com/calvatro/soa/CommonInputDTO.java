// Stand-in for the maker's SOA call envelope with the calling user (com.calvatro.soa).
package com.calvatro.soa;

/**
 * An {@link InputDTO} that also names the user the call is made for.
 */
public class CommonInputDTO<T> extends InputDTO<T> {

    private static final long serialVersionUID = 1L;

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
