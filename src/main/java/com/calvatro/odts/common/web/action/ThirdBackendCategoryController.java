/*
 * Exposes POST endpoints for third-party backend categories that hand each request to one manager:
 * category lists and a per-channel tree, the channels that have categories, and linking, unlinking
 * and listing category mappings. The controller keeps no state of its own. List results are
 * wrapped with PageResult.ok and the others with BasicResult.success. Checks on method parameters,
 * such as @NotBlank and @NotEmpty, run because the class is marked @Validated.
 */
package com.calvatro.odts.common.web.action;

import com.calvatro.odts.common.model.dto.ThirdBackendCategoryChannelDTO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryDTO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryLinkDTO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryQueryDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryChannelQueryDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryMappingQueryDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryMappingRelationDTO;
import com.calvatro.odts.common.service.ThirdBackendCategoryMange;
import com.calvatro.odts.common.web.model.BasicResult;
import com.calvatro.project.model.vo.PageResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
* 三方后台分类查询
 */
@Api(value = "三方后台分类", tags = "三方后台分类")
@RestController
@Validated
@RequestMapping("/open/third/backend/category")
public class ThirdBackendCategoryController {

   /**
    * Every endpoint goes through this single manager. Its methods whose names end in WithTx carry
    * the write operations.
    */
   @Autowired
   private ThirdBackendCategoryMange  thirdCategoryMange;

    @ApiOperation(value = "通过渠道id查询三方后台分类列表")
    @PostMapping("/list")
    public PageResult<ThirdBackendCategoryDTO> list(@Valid @RequestBody ThirdBackendCategoryQueryDTO query) {
        // The body is checked by @Valid before the manager runs, and the manager's result is
        // wrapped with PageResult.ok.
        return PageResult.ok(thirdCategoryMange.list(query));
    }

    @ApiOperation(value = "通过渠道id查询三方后台分类树")
    @PostMapping("/listCategoryTree")
    public BasicResult<List<ThirdBackendCategoryDTO>> listCategoryTree(@NotBlank(message = "渠道code不能为空") String channelCode) {
        return BasicResult.success(thirdCategoryMange.listCategoryTree(channelCode));
    }

    @ApiOperation(value = "查询三方后台分类渠道列表")
    @PostMapping("/listCategoryChannel")
    public PageResult<ThirdBackendCategoryChannelDTO> listCategoryChannel(@RequestBody ThirdCategoryChannelQueryDTO queryDTO){
        return PageResult.ok(thirdCategoryMange.listCategoryChannel(queryDTO));
    }

    @ApiOperation(value = "三方渠道分类关联")
    @PostMapping("/link")
    public BasicResult link(@ApiParam(value = "入参", required = true)
                            @RequestBody @Valid ThirdBackendCategoryLinkDTO linkDTO){
         // Success carries no data. Any failure in the manager propagates as an exception instead
         // of an error result.
         thirdCategoryMange.linkWithTx(linkDTO);
         return BasicResult.success();
    }

    @ApiOperation(value = "三方渠道分类解除关联")
    @PostMapping("/unLink")
    public BasicResult unLink(@ApiParam(value = "入参", required = true)
                              @RequestBody @NotEmpty(message = "ids不能为空") List<Long> ids){
         thirdCategoryMange.unLinkWithTx(ids);
         return BasicResult.success();
    }

    @ApiOperation(value = "三方渠道映射关系列表")
    @PostMapping("/listCategoryMapping")
    public PageResult<ThirdCategoryMappingRelationDTO> listCategoryMapping(@RequestBody @Valid ThirdCategoryMappingQueryDTO queryDTO){
         // The validated query is passed to the manager as is, and the result is wrapped with
         // PageResult.ok.
         return PageResult.ok(thirdCategoryMange.listCategoryMapping(queryDTO));
    }


}
