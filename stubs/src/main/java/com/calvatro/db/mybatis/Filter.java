// Stand-in for the maker's data layer (com.calvatro.db.mybatis): one condition of a generated WHERE clause.
package com.calvatro.db.mybatis;

/**
 * A condition on one field: an operator and the value that is bound to it. For IN the value is
 * the list of values, for OR it is the list of filters in the bracket.
 */
public final class Filter {

    private final String field;
    private final String op;
    private final Object value;

    Filter(String field, String op, Object value) {
        this.field = field;
        this.op = op;
        this.value = value;
    }

    /** field <> value; a null value means IS NOT NULL. */
    public static Filter neq(String field, Object value) {
        return value == null ? new Filter(field, "IS NOT NULL", null) : new Filter(field, "<>", value);
    }

    /** field IS NULL. */
    public static Filter nvl(String field) {
        return new Filter(field, "IS NULL", null);
    }

    public String getField() {
        return field;
    }

    public String getOp() {
        return op;
    }

    public Object getValue() {
        return value;
    }
}
