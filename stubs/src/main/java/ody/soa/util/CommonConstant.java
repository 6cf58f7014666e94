// Stand-in for the platform's shared constants (ody.soa.util): the default company of the platform.
package ody.soa.util;

public final class CommonConstant {

    /** The platform's default company, used where no request or message names one. */
    public static final Long COMPANY_ID = 1L;

    private CommonConstant() {
    }
}
