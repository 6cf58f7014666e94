/*
 * Exposes one POST endpoint that passes the request body, a StoreAuthMapping used as the query, to
 * StoreAuthMappingManage and wraps the returned page in a success result. No validation is done
 * here; any checks or BusinessException come from the manager.
 */
package com.calvatro.odts.common.web.action;

import com.calvatro.odts.common.model.vo.StoreAuthMapping;
import com.calvatro.odts.common.service.StoreAuthMappingManage;
import com.calvatro.odts.common.web.model.BasicResult;
import com.calvatro.odts.exception.BusinessException;
import com.calvatro.page.PageResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 三方平台店铺授权信息 查询
 */
@RestController
@RequestMapping("/storeEmpower/")
public class StoreAuthController {
	@Autowired
	private StoreAuthMappingManage storeAuthMappingManage;


	/**
	 * 查询多家店铺授权的列表信息
	 */
	@RequestMapping(value = "/queryStoreEmpowerMapping", method = RequestMethod.POST)
	public BasicResult<PageResult<StoreAuthMapping>> queryStoreEmpowerMapping(@RequestBody StoreAuthMapping orgEmpowerMapping) throws BusinessException{
		PageResult<StoreAuthMapping> result = storeAuthMappingManage.queryStoreAuthMapping(orgEmpowerMapping);
		return BasicResult.success(result);
	}
}
