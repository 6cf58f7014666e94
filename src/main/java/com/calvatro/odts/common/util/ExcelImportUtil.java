/*
 * Reads the first sheet of an uploaded .xls or .xlsx file into a list of objects of a given class,
 * one object per data row. load resets the shared static state and keeps the sheet. The first call
 * to getCellData then copies every cell into listData as trimmed text through getCellValue.
 * getTitleList checks row 1 against a JSON template and builds the ordered field names, and
 * getObject fills one new instance per row from them. Because titles, listData, flag and sheet are
 * static and shared, both public entry points are synchronized and each starts with load.
 */
package com.calvatro.odts.common.util;

import com.alibaba.fastjson.JSON;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * excel的导入
 *
 */
public class ExcelImportUtil {

    //excel2003扩展名
    public final static String EXCEL_12003L = ".xls";

    //excel2007扩展名
    public final static String EXCEL_2007U = ".xlsx";


    private static final Logger logger = LoggerFactory.getLogger(ExcelImportUtil.class);


    //标题集合
    private static List<String> titles;

    //Sheet表格数据集合
    private static List<List<String>> listData;

    //判断表格数据是否读取完成
    private static Boolean flag;

    /**
     * First sheet of the most recent upload; it is replaced by every load call, so it is only
     * valid within one synchronized call.
     */
    private static Sheet sheet;

    private ExcelImportUtil(){

    }

    /**
     * 读取Excel表格中的数据
     *
     * @param file Excel文件
     * @param template 列标题与字段名的映射模板(JSON)
     * @param clazz 目标对象类型
     * @return
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> getExcelData(MultipartFile file, String template, Class<T> clazz) {
        // Must run before getTitleList, because it clears flag and listData so that the header
        // check reads this file and not the previous one.
        load(file);
        //获取Excel中的标题行
        getTitleList(template);
        //使用Object来设值
        List<T> result = new ArrayList<>();
        String className = clazz.getName();
        //从表格第二行开始读取对象数据
        for (int i = 2; i <= sheet.getLastRowNum() + 1; i++) {
            Object object = getObject(className, i);
            result.add((T) object);
        }
        return result;
    }

    public static synchronized Integer getLastRowNum(MultipartFile file) {
        load(file);
        // Adds one to the 0-based last index, so the count includes the header row.
        return sheet.getLastRowNum() + 1;
    }

    private static void load(MultipartFile file) {
        // Setting flag to false forces getSheetData to re-read the new sheet on the next
        // getCellData call.
        listData = null;
        titles = null;
        flag = false;
        sheet = null;
        if (file == null) {
            throw OdyExceptionFactory.businessException("140028");
        }
        String originalFileName = file.getOriginalFilename();
        if (originalFileName == null) {
            throw OdyExceptionFactory.businessException("140028");
        }
        //获得Excel的版本
        int dotIndex = originalFileName.lastIndexOf(".");
        // A name without a dot, such as "data", is rejected. The suffix check below is
        // case-sensitive, so ".XLSX" is rejected too.
        if (dotIndex < 0) {
            throw OdyExceptionFactory.businessException("140027");
        }
        String suffix = originalFileName.substring(dotIndex);
        if (!Objects.equals(EXCEL_12003L, suffix) && !Objects.equals(EXCEL_2007U, suffix)) {
            throw OdyExceptionFactory.businessException("140027");
        }

        // WorkbookFactory picks the format from the stream content. Only sheet 0 is kept, and any
        // read failure becomes business error 140028.
        try (InputStream inStream = file.getInputStream(); Workbook workBook = WorkbookFactory.create(inStream)) {
            sheet = workBook.getSheetAt(0);
        } catch (Exception e) {
            logger.error("区域映射批量导入出错", e);
            throw OdyExceptionFactory.businessException(e, "140028");
        }
    }

    /**
     * 获取单元格内容
     *
     * @param cell Excel中的单元格
     * @return
     */
    private static String getCellValue(Cell cell) {
        //返回值
        String cellValue = "";
        DataFormatter formatter = new DataFormatter();
        //空值判断
        if (cell != null) {
            //判断字段格式
            switch (cell.getCellType()) {
                //数值类型和日期
                case NUMERIC:
                    //判断是否为日期
                    if (org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(cell)) {
                        cellValue = formatter.formatCellValue(cell);
                    } else {

                        // Non-date numbers become plain decimal text, so a cell holding 12 yields
                        // "12".
                        double value = cell.getNumericCellValue();
                        // stripTrailingZeros alone would turn 1000.0 into 1E+3. toPlainString
                        // gives "1000", which Long.valueOf and Integer.valueOf in getObject can
                        // parse.
                        cellValue = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
                    }
                    break;
                //字符串类型
                case STRING:
                    cellValue = cell.getStringCellValue();
                    break;
                //空类型
                case BLANK:
                    cellValue = "";
                    break;
                //错误
                case ERROR:
                    cellValue = "";
                    break;
                case FORMULA:
                    // Formula cells give the value cached from their last calculation.
                    if (cell.getCachedFormulaResultType() == CellType.NUMERIC) {
                        if (org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(cell)) {
                            // Without an evaluator, formatCellValue on a formula cell yields the
                            // formula text. So the cached number is formatted directly with the
                            // cell's own date format.
                            cellValue = formatter.formatRawCellContents(cell.getNumericCellValue(),
                                    cell.getCellStyle().getDataFormat(), cell.getCellStyle().getDataFormatString());
                        } else {
                            cellValue = BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
                        }
                    } else if (cell.getCachedFormulaResultType() == CellType.STRING) {
                        cellValue = cell.getStringCellValue();
                    } else if (cell.getCachedFormulaResultType() == CellType.BOOLEAN) {
                        cellValue = String.valueOf(cell.getBooleanCellValue());
                    }
                    // Cached results of other types, such as errors, leave the value as the empty
                    // string.
                    break;
                default:
                    // Other types, such as boolean cells, fall back to the cell's text
                    // form.
                    cellValue = cell.toString().trim();
                    break;
            }
        }
        return cellValue.trim();
    }

    /**
     * 读取整个表格里面的内容
     *
     */
    private static void getSheetData() {
        //初始化listData
        listData = new ArrayList<>();
        //获取表格的行数
        int numOfRows = sheet.getLastRowNum() + 1;
        //循环读取数据
        for (int i = 0; i < numOfRows; i++) {
            //获取第i行数据
            Row row = sheet.getRow(i);
            //初始化list
            List<String> list = new ArrayList<>();
            //行判空
            if (row != null) {
                //获取一行有多少列
                for (int j = 0; j < row.getLastCellNum(); j++) {
                    //获取第j列数据
                    Cell cell = row.getCell(j);
                    // A missing cell becomes "", and a missing row is stored as an empty list.
                    // This keeps listData index row-1 aligned with sheet row numbers.
                    list.add(getCellValue(cell));
                }
            }
            //将第i行的数据放入listData集合中
            listData.add(list);
        }
        //表格数据读取完成
        flag = true;
    }

    /**
     * 读取excel单元格指定的内容
     *
     * @param row 行数
     * @param col 列数
     * @return
     */
    private static String getCellData(int row, int col) {
        //判断传过来的参数的合法性
        if (row <= 0 || col <= 0) {
            // Row and column are 1-based, so a zero or negative index returns null.
            return null;
        }
        //判断表格信息是否读取完成
        if (!flag) {
            // Lazily copies the whole sheet on the first lookup after load. Later lookups read
            // only from listData.
            getSheetData();
        }
        //判断表格数据存放的集合是否为空
        if (CollectionUtils.isEmpty(listData)) {
            // Raised when the sheet yielded no rows at all.
            throw OdyExceptionFactory.businessException("140029");
        }
        //判断所输入行列值(行列、列数)的合法性
        if ((listData.size() >= row) && (listData.get(row - 1).size() >= col)) {
            // A row beyond the sheet, or a column past that row's last cell, falls through to
            // null. getObject treats that null as blank.
            return listData.get(row - 1).get(col - 1);
        }
        //未找到数据,返回空
        return null;
    }

    /**
     * 获取excel里面的总标题集
     *
     * @param sheetTemplate 模板
     */
    private static void getTitleList(String sheetTemplate) {
        List<String> result = new ArrayList<>();
        //获取第一标题
        List<Map> maps = JSON.parseArray(sheetTemplate, Map.class);
        //获取对应的标题
        for (int i = 1; i <= maps.size(); i++) {
            // Map i of the template describes column i of the header row.
            Map map = maps.get(i - 1);
            //获取第二标题
            for (Object o : map.entrySet()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
                // With template [{"Name":"name"}] and header cell "Name", this gives "name". If
                // the header is "Title", map.get returns null and String.valueOf turns it into
                // "null", which is not blank.
                String colTitle = String.valueOf(map.get(getCellData(1, i)));
                if (StringUtils.isNotBlank(colTitle) && !String.valueOf(entry.getKey()).equals(getCellData(1, i))) {
                    // Reports the column number and the expected header key when the header cell
                    // does not match the template key.
                    throw OdyExceptionFactory.businessException("140030", i, String.valueOf(entry.getKey()));
                }
                // Each map entry adds one name, so titles.get(x) must correspond to column x+1.
                result.add(colTitle);
            }
        }
        titles = result;
    }

    /**
     * 获取实体对象
     */
    @SuppressWarnings("unchecked")
    private static Object getObject(String className, int i) {
        Object bean = null;
        try {
            // Needs an accessible no-argument constructor; any failure is reported as 140028.
            bean = Class.forName(className).newInstance();
        } catch (Exception e) {
            logger.error("区域映射批量导入出错", e);
            throw OdyExceptionFactory.businessException(e, "140028");
        }

        int length = titles.size();
        int count = 0;
        for (int x = 0; x < length; x++) {
            try {
                String cellData = getCellData(i, x + 1);
                // getDeclaredField finds only fields declared on the class itself, not inherited
                // ones. An unknown name fails with 140031 for this row and column.
                Field field = bean.getClass().getDeclaredField(titles.get(x));
                field.setAccessible(true);

                if (StringUtils.isBlank(cellData)) {
                    field.set(bean, null);
                    // Counts blank cells. A row in which every mapped column is blank, including
                    // an absent row, stops the whole import at 303.
                    count++;
                } else if (field.getType() == Long.class) {
                    field.set(bean, Long.valueOf(cellData));
                } else if (field.getType() == Integer.class) {
                    field.set(bean, Integer.valueOf(cellData));
                } else if (field.getType() == BigDecimal.class) {
                    field.set(bean, new BigDecimal(cellData));
                } else {
                    // Any other field type receives the raw string. A field that is not a String
                    // makes set fail, which becomes 140031.
                    field.set(bean, cellData);
                }
            } catch (Exception e) {
                throw OdyExceptionFactory.businessException(e, "140031", i, x + 1);
            }
        }
        if(count == titles.size()){
            throw OdyExceptionFactory.businessException("140032", i);
        }
        return bean;
    }

}
