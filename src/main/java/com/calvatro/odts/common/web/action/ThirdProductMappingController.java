/*
 * Exposes REST endpoints under one base path and hands each one to a manage-layer bean or a
 * service bean for third-party product mapping. The endpoints fetch a mapping by id, page through
 * unmapped products, link products by hand, pull a channel's items, run automatic mapping and list
 * match-failure reasons. Apart from turning a zero save count into an error, no endpoint adds
 * logic.
 */
package com.calvatro.odts.common.web.action;

import com.calvatro.odts.channel.pop.service.IOrderService;
import com.calvatro.odts.channel.pop.service.ThirdProductMappingService;
import com.calvatro.odts.common.model.dto.MatchReasonDTO;
import com.calvatro.odts.common.model.dto.ProductDTO;
import com.calvatro.odts.common.model.dto.ThirdProductMappingDTO;
import com.calvatro.odts.common.model.dto.ThirdProductMappingParamDto;
import com.calvatro.odts.common.service.ThirdProductMappingManage;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "三方商品映射", tags = {"三方商品映射"})
@RestController
@RequestMapping("/open/third/backend/product/mapping")
public class ThirdProductMappingController {

    // Serves paging, manual mapping and the reason list.
    @Resource
    private ThirdProductMappingManage thirdProductMappingManage;

    // Serves the single lookup, the channel item pull and automatic mapping.
    @Resource
    private ThirdProductMappingService thirdProductMappingService;

    @Autowired
    IOrderService iOrderService;

    @ApiOperation("查询三方商品映射信息")
    @GetMapping(value = {"/getThirdProductMapping"})
    public ThirdProductMappingParamDto getThirdProductMapping(@Valid @Param("id") Long id) {
        // The service's DTO is returned unwrapped, so this body has a different shape from the
        // Result and PageResult responses elsewhere.
        ThirdProductMappingParamDto thirdProductMappingParamDto = thirdProductMappingService.getThirdProductMapping(id);
        return thirdProductMappingParamDto;
    }

    @ApiOperation("通过渠道id查询三方后台分类列表")
    @PostMapping({"/queryUnMappedProduct"})
    public PageResult<ProductDTO> queryStoreProductPage(@RequestBody ThirdProductMappingDTO query) {
        // The page built by the manage layer is wrapped with PageResult.ok.
        return PageResult.ok(thirdProductMappingManage.queryUnMappedProductPage(query));
    }

    @ApiOperation("手动关联三方商品与中台商品")
    @PostMapping(value = "/map")
    public Result map(@RequestBody ThirdProductMappingDTO dto) {
        Integer num = thirdProductMappingManage.map(dto);
        // A count of 0 gives an error result and any other value gives Result.OK; a null count
        // would throw NullPointerException when unboxed here.
        if (num == 0) {
            return Result.error("保存失败");
        }
        return Result.OK;
    }

    @ApiOperation("手动关联三方商品与中台商品")
    @PostMapping(value = "/get")
    public Result map(String channelCode) {
        // With no @RequestBody, channelCode is bound from a request parameter, and Result.OK is
        // returned whenever this call finishes without throwing.
        thirdProductMappingService.getAndSaveProductItems(channelCode);
        return Result.OK;
    }

    @ApiOperation("自动关联三方商品与中台商品")
    @PostMapping(value = "/auto")
    public Result auto() {
        // The code "210010" is fixed, so the request cannot choose what is auto-mapped.
        thirdProductMappingService.autoMapProduct("210010");
        return Result.OK;
    }

    @ApiOperation("查询条件-匹配失败原因分类下拉框数据源接口")
    @PostMapping(value = "/reasonList")
    public PageResult<MatchReasonDTO> reasonList(@Valid @RequestBody MatchReasonDTO query) {
        // The manage layer builds the PageResult itself, and @Valid checks the body first.
        return thirdProductMappingManage.reasonList(query);
    }
}
