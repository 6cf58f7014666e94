/*
 * Callback given a column parameter, a value and the cell being created; it returns a boolean.
 */
package com.calvatro.odts.common.util;

import org.apache.poi.ss.usermodel.Cell;

@FunctionalInterface
interface ExportRowHandle {

    boolean rowDataHandle(String columnParam, Object value, Cell createCell);
}
