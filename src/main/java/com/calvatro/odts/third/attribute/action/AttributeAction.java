/*
 * Back-office endpoints for attribute mapping: paged lists of third-party and internal attributes,
 * detail lookups, and saving attribute and attribute-value mappings. Paged queries turn the
 * request into PageQueryArgs (page, limit and optional filters), call a service, and copy the
 * PageVO total and list into a PageResult wrapped in ObjectResult. Saving an attribute mapping
 * looks up the existing mapping by internal attribute ID and inserts or updates; saving value
 * mappings replaces every value mapping of the third-party attribute with the submitted set.
 * Reading value mappings rebuilds the nested request shape from flat rows.
 */
package com.calvatro.odts.third.attribute.action;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.util.StringUtils;
import com.calvatro.odts.common.web.model.BasicResult;
import com.calvatro.odts.third.attribute.model.dto.ThirdAttributeDTO;
import com.calvatro.odts.third.attribute.model.po.AttributeNamePO;
import com.calvatro.odts.third.attribute.model.po.ThirdAttributeMappingPO;
import com.calvatro.odts.third.attribute.model.vo.AttributeVO;
import com.calvatro.odts.third.attribute.model.vo.NewThirdAttributeMappingVO;
import com.calvatro.odts.third.attribute.model.vo.NewThirdAttributeVO;
import com.calvatro.odts.third.attribute.model.vo.NewThirdAttributeValueMappingVO;
import com.calvatro.odts.third.attribute.model.vo.ThirdAttributeValueMappingVO;
import com.calvatro.odts.third.attribute.service.AttributeService;
import com.calvatro.odts.third.attribute.service.ThirdAttributeMappingService;
import com.calvatro.odts.third.attribute.service.ThirdAttributeService;
import com.calvatro.odts.third.attribute.service.ThirdAttributeValueMappingService;
import com.calvatro.odts.third.attribute.util.PageResult;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.session.SessionHelper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = {"后台属性管理相关接口"})
@Controller
@RequestMapping("/third/attribute")
public class AttributeAction{

    private static final Logger logger = LoggerFactory.getLogger(AttributeAction.class);

    @Resource
    private AttributeService attributeService;

    @Resource
    private ThirdAttributeService thirdAttributeService;

    @Resource
    private ThirdAttributeMappingService thirdAttributeMappingService;

    @Resource
    private ThirdAttributeValueMappingService thirdAttributeValueMappingService;

    /**
     * 分页查询第三方属性列表
     *
     * 数据类型：后台列表展示
     *
     */
    @ApiOperation(value="第三方属性分页展示", notes="后台列表展示")
    @ResponseBody
    @PostMapping(value = "/queryThirdAttributeByPage")
    public ObjectResult queryThirdAttributeByPage(@ApiParam(value="入参",required=true)@RequestBody  ThirdAttributeDTO dto){
        PageQueryArgs q = buildParams(dto);
        //分页查询
        PageVO page = thirdAttributeService.queryThirdAttributeByPage( q );
        PageResult result = new PageResult();
        result.setTotal(page.getTotal());
        result.setListObj(page.getList());
        return ObjectResult.ok(result);
    }

    // Adds a filter only when its field is present; only thirdAttName is marked for like matching,
    // the others are plain keys. Example: currentPage 2, itemsPerPage 10, thirdAttName "color",
    // isMapping 0 gives page 2, limit 10, a like filter on thirdAttName and an isMapping filter,
    // with channelCode and isMust left out.
    private PageQueryArgs buildParams(ThirdAttributeDTO dto) {
        PageQueryArgs q = new PageQueryArgs();
        q.setPage(dto.getCurrentPage());
        q.setLimit(dto.getItemsPerPage());
        // An empty name is skipped here, while channelCode below is only null-checked, so an empty
        // channel code is still sent as a filter.
        if (!StringUtils.isEmpty(dto.getThirdAttName())){
            q.with("thirdAttName",dto.getThirdAttName());
            q.getConverter().withLikeKeys("thirdAttName");
        }
        if (dto.getChannelCode()!=null){
            q.with("channelCode",dto.getChannelCode());
        }
        if (dto.getIsMapping()!=null){
            q.with("isMapping",dto.getIsMapping());
        }
        if (dto.getIsMust()!=null){
            q.with("isMust",dto.getIsMust());
        }
        return q;
    }

    /**
     * 查看第三方属性详情
     *
     * 数据类型：后台属性映射时使用
     *
     */
    @ApiOperation(value="查看第三方属性详情", notes="后台属性映射时使用")
    @ResponseBody
    @PostMapping(value = "queryThirdAttributeInfoById")
    public BasicResult<NewThirdAttributeVO> queryThirdAttributeInfoById(@ApiParam(value="入参",required=true) @RequestBody  ThirdAttributeDTO dto){
        return BasicResult.success(thirdAttributeService.queryThirdAttributeInfoById(dto.getId()));
    }

    /**
     *  属性分页展示
     *
     * 数据类型：后台属性映射时使用
     *
     */
    @ApiOperation(value="属性分页展示", notes="后台属性映射时使用")
    @ResponseBody
    @PostMapping(value = "/queryAttributeByPage")
    public ObjectResult queryAttributeByPage(@ApiParam (value="入参",required=true) @RequestBody AttributeNamePO attribute){
        PageQueryArgs q = new PageQueryArgs();
        q.setPage(attribute.getCurrentPage());
        q.setLimit(attribute.getItemsPerPage());
        // Only a null check, so an empty name is still added as a like filter.
        if (attribute.getName()!=null){
            q.with("name",attribute.getName());
            q.getConverter().withLikeKeys("name");
        }
        //分页查询
        PageVO page = attributeService.listAttributeByPage(q);
        PageResult result = new PageResult();
        result.setTotal(page.getTotal());
        result.setListObj(page.getList());
        return ObjectResult.ok(result);
    }

    /**
     * 查看属性详情
     *
     * 数据类型：后台属性映射时使用
     *
     */
    @ApiOperation(value="查看属性详情", notes="后台属性映射时使用")
    @ResponseBody
    @PostMapping(value = "viewAttributeInfoById")
    public BasicResult<AttributeVO> viewAttributeInfoById(@ApiParam (value="入参",required = true) @RequestBody  AttributeNamePO attribute){
        return BasicResult.success(attributeService.getAttributeById(attribute.getId()));
    }

    /**
     * 保存属性映射
     *
     * 数据类型：后台属性映射时使用
     *
     */
    @ApiOperation(value="保存属性映射", notes="后台属性映射时使用")
    @PostMapping(value = "/saveAttributeMapping")
    @ResponseBody
    public BasicResult<Long> saveAttributeMapping(@RequestBody @Validated NewThirdAttributeMappingVO req) throws Exception {
        logger.info("保存属性映射入参:"+ JSONObject.toJSONString(req));
        // The lookup uses attId only, with no page or limit set on the query.
        PageQueryArgs q=new PageQueryArgs();
        q.with("attId",req.getAttId());
        PageVO<NewThirdAttributeMappingVO> nvos=thirdAttributeMappingService.listPage(q);
        ThirdAttributeMappingPO  po= this.buildPO(req);
        //属性映射新增
        if (nvos.getList().size()==0){
            Long l =thirdAttributeMappingService.addWithTx(po);
            return BasicResult.success();
        }
        // Only the first existing row is compared: an internal attribute already mapped to a
        // different third-party attribute is rejected with business code 110234, so this endpoint
        // never moves a mapping between third-party attributes and only rewrites one whose
        // thirdAttId matches.
        if (!Objects.equals(req.getThirdAttId(), nvos.getList().get(0).getThirdAttId())){
            throw OdyExceptionFactory.businessException("110234");
        }
        // The update targets the existing row by reusing its ID on the freshly built PO.
        po.setId(nvos.getList().get(0).getId());
        thirdAttributeMappingService.updateWithTx(po);
        return BasicResult.success();
    }

    // Copies the two IDs and the name, then stamps company, user and current time from
    // SessionHelper, so it needs a request with session data; the same stamps are used for insert
    // and update.
    private ThirdAttributeMappingPO buildPO(@Validated @RequestBody NewThirdAttributeMappingVO req) {
        ThirdAttributeMappingPO po= new ThirdAttributeMappingPO();
        po.setThirdAttId(req.getThirdAttId());
        po.setAttId(req.getAttId());
        po.setAttName(req.getAttName());
        po.setCompanyId(SessionHelper.getCompanyId());
        po.setCreateUserid(SessionHelper.getUserId());
        po.setCreateUsername(SessionHelper.getUsername());
        po.setCreateTime(new Date());
        return po;
    }

    /**
     * 保存属性值映射
     *
     * 数据类型：后台属性值映射时使用
     *
     */
    @ApiOperation(value="保存属性值映射", notes="后台属性值映射时使用")
    @PostMapping(value = "/saveAttributeValueMapping")
    @ResponseBody
    public BasicResult<Long> saveAttributeValueMapping(@RequestBody NewThirdAttributeValueMappingVO req) throws Exception {
        // Checked before anything is deleted, so an empty request never wipes the existing value
        // mappings.
        if (req.getValueMappings() == null || req.getValueMappings().size() == 0){
            throw OdyExceptionFactory.businessException("010061");
        }
        List<NewThirdAttributeValueMappingVO.AttValueMapping> valueMappings = req.getValueMappings();
        List<ThirdAttributeValueMappingVO> vos = new ArrayList<>();
        // Each pair takes the request's attId and thirdAttId. Example: attId 5, thirdAttId 9 and
        // pairs (a1,t1), (a2,t2) give rows (5,9,a1,t1) and (5,9,a2,t2).
        for(NewThirdAttributeValueMappingVO.AttValueMapping valueMapping : valueMappings){
            ThirdAttributeValueMappingVO vo = new ThirdAttributeValueMappingVO();
            vo.setAttId(req.getAttId());
            vo.setThirdAttId(req.getThirdAttId());
            vo.setAttValueCode(valueMapping.getAttValueCode());
            vo.setThirdAttValueCode(valueMapping.getThirdAttValueCode());
            vos.add(vo);
        }
        //delAttributeValueByThirdAttId属性值映射
        thirdAttributeValueMappingService.delAttributeValueByThirdAttId(req.getThirdAttId());
        thirdAttributeValueMappingService.batchAddWithTx(vos);
        return BasicResult.success();
    }

    /**
     * 查看第三方属性值详情
     *
     * 数据类型：后台属性值映射时使用
     *
     */
    @ApiOperation(value="查看第三方属性值详情", notes="后台属性值映射时使用")
    @ResponseBody
    @PostMapping(value = "queryThirdAttributeValueById")
    public BasicResult<NewThirdAttributeValueMappingVO> queryThirdAttributeValueById(@ApiParam(value="入参",required=true) @RequestBody NewThirdAttributeValueMappingVO vo){
        // The request VO itself is passed as the filter for the lookup.
        List<ThirdAttributeValueMappingVO> vos = thirdAttributeValueMappingService.listValueMappings(vo);
        List<NewThirdAttributeValueMappingVO.AttValueMapping> list = new ArrayList<>();
        for(ThirdAttributeValueMappingVO valueMappingVo : vos){
            NewThirdAttributeValueMappingVO.AttValueMapping attValueMapping = new NewThirdAttributeValueMappingVO.AttValueMapping();
            attValueMapping.setThirdAttValueCode(valueMappingVo.getThirdAttValueCode());
            attValueMapping.setAttValueCode(valueMappingVo.getAttValueCode());
            // Only codes come from the rows; both names are returned as empty strings.
            attValueMapping.setThirdAttValueName("");
            attValueMapping.setAttValueName("");
            list.add(attValueMapping);
        }
        NewThirdAttributeValueMappingVO resultVo = new NewThirdAttributeValueMappingVO();
        resultVo.setAttId(vo.getAttId());
        resultVo.setThirdAttId(vo.getThirdAttId());
        // Header fields come from the first row; with no rows they stay unset and valueMappings is
        // an empty list.
        if (!vos.isEmpty()){
            resultVo.setThirdAttCode(vos.get(0).getThirdAttCode());
            resultVo.setThirdAttName(vos.get(0).getThirdAttName());
            resultVo.setChannelName(vos.get(0).getChannelName());
            resultVo.setAttName(vos.get(0).getAttName());
        }
        resultVo.setValueMappings(list);
        return BasicResult.success(resultVo);
    }
}
