// Stand-in for the maker's coded business exception (com.calvatro.exception.model): code plus arguments.
package com.calvatro.exception.model;

import com.calvatro.exception.BusinessException;

import java.util.Arrays;

/**
 * A business error named by a code with its arguments. There are no message bundles, so the
 * message reads "code" or "code: arg1, arg2".
 */
public class OdyBusinessException extends BusinessException {

    private static final long serialVersionUID = 1L;

    private final String code;

    public OdyBusinessException(String code, Object[] args) {
        this(null, code, args);
    }

    public OdyBusinessException(Throwable cause, String code, Object[] args) {
        super(message(code, args), cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    private static String message(String code, Object[] args) {
        if (args == null || args.length == 0) {
            return code;
        }
        String text = Arrays.deepToString(args);
        return code + ": " + text.substring(1, text.length() - 1);
    }
}
