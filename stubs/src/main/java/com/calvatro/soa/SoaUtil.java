// Stand-in for the maker's SOA result helpers (com.calvatro.soa): success and error envelopes.
package com.calvatro.soa;

public final class SoaUtil {

    private SoaUtil() {
    }

    public static <T> OutputDTO<T> resultSucess(T data) {
        OutputDTO<T> output = new OutputDTO<>();
        output.setFlag(true);
        output.setCode(OutputDTO.SUCCESS_CODE);
        output.setData(data);
        return output;
    }

    /** An error with code "-1". */
    public static <T> OutputDTO<T> resultError(String errorMessage) {
        return resultError(errorMessage, "-1");
    }

    public static <T> OutputDTO<T> resultError(String errorMessage, String code) {
        OutputDTO<T> output = new OutputDTO<>();
        output.setFlag(false);
        output.setCode(code);
        output.setErrorMessage(errorMessage);
        return output;
    }
}
