/*
 * Exposes POST endpoints under /product/thirdChannel/mapping that list channel item and SKU
 * mappings, save one mapping, and describe the supported channels. The two list endpoints reject a
 * null body, or filters without a channelCode key, before passing the query to the item or SKU
 * manager. The update endpoint runs paramValidate first and only then calls the transactional
 * save, so invalid input never reaches the manager. The channel list is built from the enum
 * values, and the channels in NO_SKU are flagged as not using SKU ids.
 */
package com.calvatro.odts.common.web.action;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.dto.ChannelItemDTO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.common.service.OdtsChannelSkuManage;
import com.calvatro.odts.common.web.model.BasicResult;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 渠道 - odts 映射关系
 */
@RestController
@RequestMapping("/product/thirdChannel/mapping")
public class OdtsMpAction {
	@Autowired
	private OdtsChannelItemManage channelItemManage;
	@Autowired
	private OdtsChannelSkuManage channelSkuManage;


	/**
	 * 商品映射列表
	 */
	@PostMapping("/listPage")
	public BasicResult<PageVO<ChannelItemVO>> listPage(@RequestBody PageQueryArgs args) {
		if(args == null) {
			throw OdyExceptionFactory.businessException("140034");
		}
		// Only the presence of the key is checked, so a channelCode mapped to a null or blank
		// value still passes.
		if(args.getFilters() == null || !args.getFilters().containsKey("channelCode")) {
			throw OdyExceptionFactory.businessException("140035");
		}

		PageVO<ChannelItemVO> result = channelItemManage.listPage(args);
		return BasicResult.success(result);
	}

	/**
	 * sku 映射列表
	 */
	@PostMapping("/listSku")
	public BasicResult<List<ChannelItemVO>> listSku(@RequestBody QueryArgs args) {
		if(args == null) {
			throw OdyExceptionFactory.businessException("140034");
		}
		// Same checks and error codes as listPage, but the query is unpaged and goes to the SKU
		// manager.
		if(args.getFilters() == null || !args.getFilters().containsKey("channelCode")) {
			throw OdyExceptionFactory.businessException("140035");
		}

		List<ChannelItemVO> result = channelSkuManage.list(args);
		return BasicResult.success(result);
	}

	/**
	 * 商品Sku 映射 添加mpId
	 *
	 * @param channelItemDTO 要修改的内容
	 */
	@PostMapping("/updateChannelItemMapping")
	public BasicResult<Object> updateChannelItemMapping(@RequestBody ChannelItemDTO channelItemDTO) throws Exception {
		paramValidate(channelItemDTO);
		// Reached only after paramValidate passes; returns TRUE once the save completes, and any
		// exception from the manager propagates to the caller.
		channelItemManage.saveChannelItemWithTx(channelItemDTO);
		return BasicResult.success(Boolean.TRUE);
	}

	/**
	 * Throws a business exception with a distinct code for each failure, checked in this order:
	 * null body, empty channelCode, neither mpId nor storeMpId on the item, then a non-empty SKU
	 * list in which every SKU lacks both ids.
	 */
	private void paramValidate(ChannelItemDTO odtsItemDTO) {
		if(odtsItemDTO == null) {
			throw OdyExceptionFactory.businessException("140034");
		}
		if(odtsItemDTO.getChannelCode() == null || "".equals(odtsItemDTO.getChannelCode())) {
			throw OdyExceptionFactory.businessException("140035");
		}
		if(odtsItemDTO.getMpId() == null && odtsItemDTO.getStoreMpId() == null) {
			throw OdyExceptionFactory.businessException("140036");
		}
		// One SKU with either id is enough to pass: skus [{mpId:null,storeMpId:null},{mpId:5}]
		// pass, while the first entry alone would fail. A null or empty list skips this check.
		if(CollectionUtils.isNotEmpty(odtsItemDTO.getChannelSkus()) && odtsItemDTO.getChannelSkus().stream().allMatch(item -> item.getMpId() == null && item.getStoreMpId() == null)) {
			throw OdyExceptionFactory.businessException("140037");
		}
	}

	/**
	 * 支持的渠道以及是否使用sku ID
	 */
	@PostMapping("/supportChannel")
	@ResponseBody
	public BasicResult<List<Map<String, Object>>> supportChannel() {
		// The reduce seeds one mutable list and adds a map for each enum value in declaration
		// order; the combiner is only invoked for parallel streams, and this stream is sequential.
		final List<Map<String, Object>> result = Arrays.stream(OdtsChannelEnums.values()).reduce(Lists.newArrayList(), (r, item) -> {
			final Map<String, Object> map = Maps.newHashMap();
			map.put("channelCode", item.getChannelCode());
			map.put("channelName", item.getChannelName());
			// useSku is false for JDDJ and BEELE and true for every other channel.
			map.put("useSku", !NO_SKU.contains(item));
			r.add(map);
			return r;
		}, (v1, v2) -> v2);
		return BasicResult.success(result);
	}

	/**
	 * Channels that supportChannel reports as not using SKU ids.
	 */
	private static final List<OdtsChannelEnums> NO_SKU = ImmutableList.of(OdtsChannelEnums.JDDJ, OdtsChannelEnums.BEELE);

}
