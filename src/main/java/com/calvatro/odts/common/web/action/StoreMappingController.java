/*
 * Exposes POST endpoints under /storeMapping that pass request bodies to StoreMappingManage for
 * listing, batch insertion, save-or-update, forced save-or-update and authorization page queries.
 * No handler does checks of its own. Each wraps the manager's result, or nothing, in a success
 * response, and failures surface as exceptions from the manager.
 */
package com.calvatro.odts.common.web.action;

import com.calvatro.odts.common.model.po.StoreAuthMappingPO;
import com.calvatro.odts.common.model.vo.StoreMappingVo;
import com.calvatro.odts.common.service.StoreMappingManage;
import com.calvatro.odts.common.web.model.BasicResult;
import com.calvatro.odts.exception.BusinessException;
import com.calvatro.page.PageResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/storeMapping")
public class StoreMappingController {
	@Autowired
	private StoreMappingManage storeMappingManage;

	/**
	 * 查询店铺映射信息
	 */
	@PostMapping("listStoreMapping")
	public BasicResult<List<StoreMappingVo>> listStoreMapping(@RequestBody StoreMappingVo storeMappingVo){
		List<StoreMappingVo> storeMappingVos = storeMappingManage.listStoreMappingList(storeMappingVo);
		return BasicResult.success(storeMappingVos);
	}

	/**
	 * 批量插入店铺映射信息
	 */
	@PostMapping("batchInsert")
	public BasicResult<Object> batchInsert(@RequestBody StoreMappingVo storeMappingVo){
		// Only the nested storeMappingList is used; the body's other fields are ignored.
		storeMappingManage.batchInsert(storeMappingVo.getStoreMappingList());
		return BasicResult.success();
	}

	/**
	 * 保存或更新店铺映射关系
	 * @param storeMappingVo 映射传输对象
	 * @return 是否成功
	 */
	@PostMapping("saveOrUpdate")
	public BasicResult<Object> saveOrUpdate(@RequestBody StoreMappingVo storeMappingVo) throws BusinessException {
		storeMappingManage.saveOrUpdate(storeMappingVo);
		return BasicResult.success();
	}

	/**
	 * 强制保存或更新店铺映射关系
	 * @param storeMappingVo 映射传输对象
	 * @return 是否成功
	 */
	@PostMapping("forceSaveOrUpdate")
	public BasicResult<Object> forceSaveOrUpdate(@RequestBody StoreMappingVo storeMappingVo) throws BusinessException {
		// Takes the same body and gives the same response shape as saveOrUpdate; the two differ
		// only in the manager method called.
		storeMappingManage.forceSaveOrUpdate(storeMappingVo);
		return BasicResult.success();
	}

	/**
	 * 授权列表查询
	 * @param storeAuthMappingPo 授权信息
	 * @return 分页列表
	 */
	@PostMapping("queryStoreApplicationAuthMapping")
	public BasicResult<Object> queryStoreApplicationAuthMapping(@RequestBody StoreAuthMappingPO storeAuthMappingPo){
		// Returns the manager's page of PO rows typed as Object.
		PageResult<StoreAuthMappingPO> pageResult = storeMappingManage.queryStoreApplicationAuthMapping(storeAuthMappingPo);
		return BasicResult.success(pageResult);
	}

}
