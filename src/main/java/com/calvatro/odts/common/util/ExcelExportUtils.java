package com.calvatro.odts.common.util;

import cn.hutool.core.bean.BeanUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Excel export of a list of beans.
 */
public class ExcelExportUtils {

    /**
     * A workbook of one sheet: a title row and one row a bean. The head map's keys are
     * "column|property" (column index from 0), its values the titles.
     */
    public static SXSSFWorkbook getWorkbook(Map<String, String> headMap, List<?> rows) {
        Map<Integer, String[]> columns = new TreeMap<>();
        for (Map.Entry<String, String> head : headMap.entrySet()) {
            String[] key = head.getKey().split("\\|", 2);
            columns.put(Integer.valueOf(key[0].trim()), new String[]{key[1], head.getValue()});
        }
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        SXSSFSheet sheet = workbook.createSheet();
        Row title = sheet.createRow(0);
        columns.forEach((index, column) -> title.createCell(index).setCellValue(column[1]));
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                Row row = sheet.createRow(i + 1);
                Object bean = rows.get(i);
                columns.forEach((index, column) -> {
                    Object value = BeanUtil.getProperty(bean, column[0]);
                    row.createCell(index).setCellValue(value == null ? "" : String.valueOf(value));
                });
            }
        }
        return workbook;
    }
}
