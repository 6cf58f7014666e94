/*
 * Exposes endpoints that move third-party product mappings into this system: importing an uploaded
 * file into a temporary mapping table, importing product mappings for a list of store IDs, saving
 * temporary data for one store, triggering automatic matching by channel code, and exporting
 * temporary mappings as an xlsx download. The import endpoints delegate to ThirdProductMoveManage
 * and turn only a VisibleException into a failure result with code "-1", so any other exception
 * propagates. Matching and export go through ThirdTempProductMappingService.
 */
package com.calvatro.odts.common.web.action;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.pop.service.ThirdTempProductMappingService;
import com.calvatro.odts.common.model.vo.TempProductMappingVO;
import com.calvatro.odts.common.service.ThirdProductMoveManage;
import com.calvatro.odts.common.util.ExcelExportUtils;
import com.calvatro.odts.common.web.model.BasicResult;
import com.calvatro.page.PageResult;
import com.calvatro.project.exception.VisibleException;
import com.calvatro.project.model.vo.Result;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "九鼎商品迁移", tags = {"九鼎商品迁移"})
@RestController
@RequestMapping("/open/third/product/move")
public class ThirdProductMoveController {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private ThirdProductMoveManage thirdProductMoveManage;
	
	@Resource
    private ThirdTempProductMappingService thirdTempProductMappingService;
	
	@ApiOperation("批量导入商品关系映射到临时表")
    @PostMapping("batchImportThirdMapping")
    public BasicResult<Object> batchImportThirdMapping(MultipartFile file) throws Exception {
		// On success the response carries the count returned by the manage layer.
		try {
			int num = thirdProductMoveManage.batchImportThirdMapping(file);
			return BasicResult.success(num);
		} catch (VisibleException e) {
        	OdyExceptionFactory.log(e);
            logger.error("batchImportThirdMapping error", e);
            return BasicResult.failWith("-1", e.getMessage());
        }
    }
	
	 /**
     * 批量导入商品关系映射
     *
     * @param storeIdList 店铺ID列表
     */
    @ApiOperation("批量导入商品关系映射")
    @PostMapping("batchImportProduct")
    public BasicResult<Object> batchImportProduct(@RequestBody List<Long> storeIdList) throws Exception {
    	try {
    		logger.info("批量导入商品关系映射入参为：{}", storeIdList);
        	thirdProductMoveManage.batchImportProductWithTx(storeIdList);
            return BasicResult.success();
        }catch (VisibleException e) {
        	OdyExceptionFactory.log(e);
            logger.error("batchImportThirdMapping error", e);
            return BasicResult.failWith("-1", e.getMessage());
        }
    }
	
    /**
     * 批量保存映射关系的临时数据
     *
     * @param storeId 店铺ID
     */
    @Deprecated
    @ApiOperation("批量保存映射关系的临时数据(废弃)")
    @PostMapping("batchSaveTemp")
    public BasicResult<Object> batchSaveTemp(Long storeId) throws Exception {
    	logger.info("批量保存映射关系的临时数据,入参：{}", storeId);
    	try {
    		int num= thirdProductMoveManage.batchSaveTemp(storeId);
            return BasicResult.success(num);
    	}catch (VisibleException e) {
        	OdyExceptionFactory.log(e);
            logger.error("batchImportThirdMapping error", e);
            return BasicResult.failWith("-1", e.getMessage());
        }
       
    }
    
    /**
     * 手动关联三方商品到临时商品
     */
    @ApiOperation("手动关联三方商品到临时商品")
    @PostMapping(value = "/auto")
    public Result auto(String channelCode){
    	// Returns Result.OK once the service call returns; any exception from the service
    	// propagates unchanged.
    	thirdTempProductMappingService.autoMapTempProduct(channelCode);
		return Result.OK;
    }
    
    
    @ApiOperation("导出三方临时商品")
    @PostMapping(value = "/exportTempProductMapping")
    @ResponseBody
    public void exportAreaMapping(HttpServletResponse response,@RequestParam("queryContent") String queryContent) {
    	// Declared outside the try so the finally block can close the stream even when decoding,
    	// parsing or querying fails.
    	OutputStream out = null;
    	try {
    		out = response.getOutputStream();
    		// queryContent arrives as URL-encoded JSON; it is decoded as UTF-8 and parsed into the
    		// VO that serves as the query filter, and its store code also names the file.
    		String requestStr = URLDecoder.decode(queryContent, "UTF-8");
    		TempProductMappingVO requestVO=(TempProductMappingVO)JsonUtils.JsonStringToObject(requestStr,TempProductMappingVO.class);
    		// Only the rows in this result's list are exported.
    		PageResult<TempProductMappingVO> result=thirdTempProductMappingService.listTempProductList(requestVO);
    		// The filename* parameter uses the charset'language'value form, so the UTF-8
    		// percent-encoded title plus store code survives non-ASCII characters; URLEncoder
    		// turns spaces into '+'.
    		response.setContentType("application/vnd.ms-Excel");
    		response.setHeader("content-disposition",
    				"attachment;filename*=utf-8'zh_cn'" + URLEncoder.encode("三方临时商品列表"+requestVO.getStoreCode(), "UTF-8") + ".xlsx");
    		//创建表头
    		HashMap<String, String> headMap =null;
    		// Each key joins a position prefix and the VO property to read, and each value is the
    		// header text; HashMap keeps no insertion order, so the prefix before '|' is the only
    		// ordering carried in the map.
    		headMap =new HashMap<>();
    		headMap.put("0|code",  "*标品ID");
    		headMap.put("1|storeCode", "*店铺编码");
    		headMap.put("2|price", "店铺商品价格");
    		headMap.put("3|thirdProductId", "三方商品ID");
    		headMap.put("4|thirdStoreId", "三方店铺ID");
    		headMap.put("5|type", "类型");
			headMap.put("6|jdProductId", "九鼎商品ID");
			headMap.put("7|jdStoreId", "九鼎店铺ID");
    		SXSSFWorkbook workbook =ExcelExportUtils.getWorkbook(headMap, result.getListObj());
    		try {
    			workbook.write(out);
    			out.flush();
    		} finally {
    			// SXSSFWorkbook can spill rows to temporary files; dispose runs in finally so they
    			// are removed even when writing fails.
    			workbook.dispose();
    		}
    	}catch (Exception e) {
    		OdyExceptionFactory.log(e);
    		LogUtils.getLogger(this).error(e.getMessage(), e);
    	}finally {
			// Closing sits in its own try so a close failure is only logged and never replaces the
			// outcome above.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				OdyExceptionFactory.log(e);
				LogUtils.getLogger(this).error(e.getMessage(), e);
			}
		}
    }
}
