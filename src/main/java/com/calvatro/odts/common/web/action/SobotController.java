/*
 * Receives Sobot customer-service callbacks and serves a logged-in member's stored replies.
 * syncCsRespMsg accepts only sysCode 21. It sends type user payloads to handleUserMsg, which
 * upserts user info keyed by the external user id and copies partner id, params and channel code
 * onto the reply rows. It sends type msg payloads to handleMsgs, which rewrites bot text, drops
 * robot replies and replaces the stored replies for each conversation id. listCsRespMsg and
 * countCsRespMsg filter by the member's id and the request's channel code, and return empty
 * results when sobot.cs.switch is off; listing also marks those rows as viewed.
 */
package com.calvatro.odts.common.web.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.db.mybatis.WhereParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.mapper.CsRespMsgMapper;
import com.calvatro.odts.common.model.dto.CsRespMsgDTO;
import com.calvatro.odts.common.model.dto.CsUserInfoDTO;
import com.calvatro.odts.common.model.dto.SobotInputDTO;
import com.calvatro.odts.common.model.vo.CsRespMsgVO;
import com.calvatro.odts.common.model.vo.CsUserInfoVO;
import com.calvatro.odts.common.service.CsRespMsgService;
import com.calvatro.odts.common.service.CsUserInfoService;
import com.calvatro.odts.common.web.model.BasicResult;
import com.calvatro.odts.exception.BusinessException;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.config.domain.DomainManager;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.support.config.switcher.Switcher;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.user.client.api.MemberContainer;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【智齿】客服系统回调接口
 */
@RestController
@RequestMapping("/")
@Api(value = "SobotController", tags = "智齿客服相关接口")
public class SobotController {
    @Autowired
    private CsRespMsgService csRespMsgService;
	@Autowired
	private CsRespMsgMapper csRespMsgMapper;
    @Autowired
    private CsUserInfoService csUserInfoService;
	@Autowired
	private DomainManager domainManager;
    @Resource
    private Switcher switcher;
    @Resource
    private PageInfoManager pageInfoManager;

    /**
     * The only callback sysCode that is processed; any other value is ignored but still answered
     * with success.
     */
    private static final String SYS_CODE_CS_RSP = "21";
	private static final String TYPE_USER_CS_RSP = "user";
	private static final String TYPE_MSG_CS_RSP = "msg";
	/**
	 * sender_type value meaning the customer sent the message, so the receiver is the agent and
	 * the sender is the user.
	 */
	private static final String SENDER_TYPE_CUST = "0";
	private static final String ROBOT_ID = "robot";//过滤机器人的回复内容
    /**
     * Switch read by both member endpoints; when it is false they return empty results without
     * querying.
     */
    private static final String SOBOT_CS_SWITCH = "sobot.cs.switch";
    /**
     * The CONTENT keys hold a JSON array of message prefixes in page info, and the matching
     * _MESSAGE keys hold the text that replaces a message starting with one of those prefixes.
     */
    private static final String BOT_ORDER_CONTENT = "BOT_ORDER_CONTENT";
    private static final String BOT_ORDER_CONTENT_MESSAGE = "BOT_ORDER_CONTENT_MESSAGE";
    private static final String BOT_PRODUCT_CONTENT = "BOT_PRODUCT_CONTENT";
    private static final String BOT_PRODUCT_CONTENT_MESSAGE = "BOT_PRODUCT_CONTENT_MESSAGE";


	/**
	 *
	 * type	user:用户消息(这个是伙伴id对应的用户信息)
	 * type	msg:客服消息(这个是聊天过程中的消息记录信息)
	 *
	 */
	@RequestMapping(value = "/sobot/syncCsRespMsg", method = RequestMethod.POST)
	public BasicResult syncCsRespMsg(@RequestBody SobotInputDTO<List<JSONObject>> msg) {
	 	LogUtils.getLogger(SobotController.class).info("RCV Sobot: {}", JSONObject.toJSONString(msg));
		// A null body, another sysCode or an unknown type falls through to a plain success reply,
		// so the caller gets no error signal.
		if(msg!=null && SYS_CODE_CS_RSP.equals(msg.getSysCode())){
			if(TYPE_USER_CS_RSP.equals(msg.getType())){
				handleUserMsg(msg.getContent());
			}else if(TYPE_MSG_CS_RSP.equals(msg.getType())){
				handleMsgs(msg.getContent());
			}
		}
		return BasicResult.success();
	}

	/**
	 * Builds one DTO per incoming object, keyed by userid, so a later duplicate userid replaces an
	 * earlier one. Rows already stored under that outUserId are updated and removed from the map,
	 * and whatever remains is inserted.
	 */
	private void handleUserMsg(List<JSONObject> objs){
		final Map<String, CsUserInfoDTO> currents = Maps.newHashMap();
		for(JSONObject obj : objs){
			final CsUserInfoDTO dto = new CsUserInfoDTO();
			final String outUserId = obj.getString("userid");
			dto.setCid(obj.getString("cid"));
			dto.setOutCompanyId(obj.getString("companyid"));
			dto.setOutUserId(outUserId);
			dto.setUserEmails(obj.getString("user_emails"));
			dto.setUserName(obj.getString("user_name"));
			dto.setPartnerid(obj.getString("partnerid"));
			dto.setServiceNo(obj.getString("service_no"));
			String params = obj.getString("params");
            if(StringUtils.isNotBlank(params)){
                // The payload may carry HTML-escaped quotes; they are unescaped both for the JSON
                // parse and for the stored value.
                params = params.replaceAll("&quot;", "\"");
                // 未直接传入partnerid时，从params中取会员id
                try{
                    // An explicit partnerid field wins; otherwise params.partnerid is used, then
                    // params.userId. For example, params {"userId":"88"} with no partnerid gives
                    // partnerid 88.
                    if(StringUtils.isBlank(dto.getPartnerid())) {
                        JSONObject content = JSON.parseObject(params);
                        String partnerId = content.getString("partnerid");
                        if(StringUtils.isBlank(partnerId)) {
                            partnerId = content.getString("userId");
                        }
                        dto.setPartnerid(partnerId);
                    }
                }catch (Exception e){
					// Params that are not JSON are logged and kept as they are, and partnerid
					// stays blank.
					OdyExceptionFactory.log(e);
                    LogUtils.getLogger(SobotController.class).info("JSON parse exception: {}", params);
                }
            }
			dto.setParams(params);
			dto.setRemark(obj.getString("remark"));

			currents.put(outUserId, dto);
		}
		// A single query covers every incoming user id.
		final List<CsUserInfoVO> existing = csUserInfoService.list(new Q().in("outUserId", currents.keySet()));
		if(existing.size() > 0){
			// 批量更新记录
			final List<CsUserInfoDTO> updateExist = Lists.newArrayList();
			for(CsUserInfoVO vo : existing){
				// Removing each match here leaves currents holding only ids with no stored row,
				// which the insert step below relies on.
				CsUserInfoDTO dto = currents.remove(vo.getOutUserId());
				dto.setId(vo.getId());
				updateExist.add(dto);
				// 查询是否更新params,若更新则更新响应消息表
				if(StringUtils.isNotBlank(dto.getParams()) && !dto.getParams().equals(vo.getParams())){
					updateMsgPartnerInfo(dto);
				}
			}

			// For matched rows, only partnerid, params, userName, remark and serviceNo are
			// written.
			csUserInfoService.batchUpdateFieldsByIdWithTx(updateExist, "cid", new String[]{"partnerid", "params", "userName", "remark", "serviceNo"});
		}
		// 批量新增
		if(currents.size() > 0){
			// New users are inserted first, and then each one has its reply rows tagged
			// unconditionally.
			csUserInfoService.batchAddWithTx(Lists.newArrayList(currents.values()));

			for(CsUserInfoDTO dto : currents.values()){
				updateMsgPartnerInfo(dto);
			}
		}
	}
	/**
	 * Updates the reply rows whose msgId equals the user's outUserId and whose cid matches. params
	 * is always written; partnerid and channelCode are added only when they are non-blank.
	 */
	private void updateMsgPartnerInfo(final CsUserInfoDTO dto){
		UpdateFieldParam uf = new UF().eq("msgId",dto.getOutUserId()).eq("cid", dto.getCid())
				.update("params", dto.getParams());
		if(StringUtils.isNotBlank(dto.getPartnerid())) {
			uf = uf.update("partnerid",dto.getPartnerid());
		}

		String params = dto.getParams();
		if(StringUtils.isNotBlank(params)){
			if(params.contains("&quot;")) {
				params = params.replaceAll("&quot;", "\"");
			}
			// An exception from parsing non-JSON params propagates out of this method, and the
			// update below is not reached.
			final JSONObject obj = JSON.parseObject(params);
			final String channelCode = obj.getString("channelCode");// 渠道编码放入params
			if(StringUtils.isNotBlank(channelCode)){
				uf = uf.update("channelCode", channelCode);
			}
		}
		csRespMsgService.updateFieldsByParamWithTx(uf);
	}

	/**
	 * Builds one reply per object, keyed by cid, so the last message of a conversation in the
	 * batch wins. Stored rows for those cids supply partnerid, params and channelCode and are then
	 * deleted. Each new reply is then enriched from user info, older rows for the same partner and
	 * agent are deleted, and the reply is inserted.
	 */
	private void handleMsgs(List<JSONObject> objs){
		HashMap<String, CsRespMsgDTO> map = Maps.newHashMap();

		for(JSONObject obj : objs){
			final CsRespMsgDTO dto = new CsRespMsgDTO();
			dto.setMsgType("text");
			dto.setIsView(0);
			String msg = obj.getString("msg");
			if (StringUtils.isNotBlank(msg)) {
				// Both prefix lists are read from page info for every non-blank message; a null or
				// empty list skips its check.
				String botOrderContentStr = pageInfoManager.getStringByKey(BOT_ORDER_CONTENT);
				JSONArray botOrderContents = JSON.parseArray(botOrderContentStr);
				Boolean existOrder = Boolean.FALSE;
				if(CollectionUtils.isNotEmpty(botOrderContents)){
					for(int i = 0 ;i<botOrderContents.size();i++){
						String botOrderContent = botOrderContents.getString(i);
						// The first matching order prefix replaces the whole message, and the
						// product prefixes are then not tried. For example, prefixes ["Order:"]
						// turn "Order: 123" into the BOT_ORDER_CONTENT_MESSAGE text.
						if(msg.startsWith(botOrderContent)){
							msg = pageInfoManager.getStringByKey(BOT_ORDER_CONTENT_MESSAGE);
							existOrder = Boolean.TRUE;
							break;
						}
					}
				}
				if(!existOrder) {
					String botProductContentStr = pageInfoManager.getStringByKey(BOT_PRODUCT_CONTENT);
					JSONArray botProductContents = JSON.parseArray(botProductContentStr);
					if (CollectionUtils.isNotEmpty(botProductContents)) {
						for(int i = 0 ;i<botProductContents.size();i++){
							String botProductContent = botProductContents.getString(i);
							if(msg.startsWith(botProductContent)){
								msg = pageInfoManager.getStringByKey(BOT_PRODUCT_CONTENT_MESSAGE);
								break;
							}
						}
					}
				}
			}
			dto.setMsg(msg);

			final String cid = obj.getString("cid");
			dto.setCid(cid);

			// If the customer sent the message, the agent is the receiver; otherwise the agent is
			// the sender. Either way msgId ends up holding the user's external id, which is later
			// matched against outUserId.
			final boolean isCsInfo = SENDER_TYPE_CUST.equals(obj.getString("sender_type"));
			if(isCsInfo){
				dto.setAgentid(obj.getString("receiverid"));
				dto.setAgentNick(obj.getString("receiver_name"));
				dto.setMsgId(obj.getString("senderid"));
			}else{
				String senderid = obj.getString("senderid");
				//过滤智能客服回复消息
				if(ROBOT_ID.equals(senderid)){
					// Robot replies are skipped before they reach the map, so they never overwrite
					// a human message with the same cid.
					continue;
				}
				dto.setAgentid(senderid);
				dto.setAgentNick(obj.getString("sender_name"));
				dto.setMsgId(obj.getString("receiverid"));
			}

			map.put(cid, dto);
		}
		final Set keySet = map.keySet();

		final List<CsRespMsgVO> listOld = csRespMsgService.list(new Q().in("cid", keySet));
		final List<Long> oldIds = Lists.newArrayList();
		final List<String> existingCids = Lists.newArrayList();
		for(CsRespMsgVO old : listOld){
			oldIds.add(old.getId());
			existingCids.add(old.getCid());

			// Old values are copied onto the new reply before the old rows are deleted, so
			// partner, params and channel carry over.
			CsRespMsgDTO current = map.get(old.getCid());
			if(StringUtils.isNotBlank(old.getPartnerid())){
				current.setPartnerid(old.getPartnerid());
			}
			if(StringUtils.isNotBlank(old.getParams())){
				current.setParams(old.getParams());
			}
			if(StringUtils.isNotBlank(old.getChannelCode())){
				current.setChannelCode(old.getChannelCode());
			}
		}

		if(oldIds.size() > 0){
			// All matched old rows are deleted before any insert takes place.
			csRespMsgService.deletesWithTx(oldIds.toArray(new Long[oldIds.size()]));
		}

		// 删除当前会员与客服沟通的聊天记录
		for(Map.Entry<String, CsRespMsgDTO> m : map.entrySet()){

			// Looks up user info by the msgId set above; when none is found, the reply is inserted
			// with whatever was carried over from the old row.
			CsUserInfoVO vo = csUserInfoService.get(new Q().eq("outUserId", m.getValue().getMsgId()));

			if(vo != null){
				// User info's partnerid overwrites any carried value, even when it is blank;
				// params below are overwritten the same way.
				m.getValue().setPartnerid(vo.getPartnerid());

				if(StringUtils.isNotBlank(vo.getPartnerid())){
					// Removes earlier replies between this member and this agent, so each pair
					// keeps only the newest reply.
					csRespMsgService.deletesWithTx(new WhereParam().eq("partnerid", vo.getPartnerid()).eq("agentid", m.getValue().getAgentid()));
				}
				final String params = vo.getParams();
				m.getValue().setParams(params);
				try{
					if(StringUtils.isNotBlank(params)){
						final JSONObject obj = JSON.parseObject(params);
						String channelCode = obj.getString("channelCode");// 渠道编码放入params
						if(StringUtils.isNotBlank(channelCode)){
							m.getValue().setChannelCode(channelCode);
						}

						// Only the stored params copy is cut to 2048 characters; channelCode has
						// already been read from the full string.
						if(params.length() > 2048){
							//超过2048则截断
							m.getValue().setParams(params.substring(0, 2048));
						}
					}
				}catch (Exception ex){
					// Non-JSON params are logged, and the reply is still inserted.
					OdyExceptionFactory.log(ex);
					LogUtils.getLogger(SobotController.class).info("RCV param: {}", params);
				}
			}

			// 新增消息
			csRespMsgService.addWithTx(m.getValue());
		}

	}


	/**
	 * 获取响应消息列表
	 */
	@RequestMapping(value = "/customerSupport/listCsRespMsg", method = RequestMethod.POST)
	public BasicResult<PageVO<CsRespMsgDTO>> listCsRespMsg(@RequestBody PageQueryArgs args) throws BusinessException{
        LogUtils.getLogger(SobotController.class).info("RCV Sobot list: {}", JSONObject.toJSONString(args));
		if(args == null){
			throw OdyExceptionFactory.businessException("140038");
		}
		// Both member endpoints require a logged-in member and fail with the same code otherwise.
		if(!MemberContainer.isLogin()) {
            throw OdyExceptionFactory.businessException("140039");
        }
		Long userId = MemberContainer.getUserId();
		// The partner filter is always set to the logged-in member's id, overriding any value the
		// client sent.
		args.getFilters().put("partnerid", userId);
		boolean enableBot = this.switcher.getBoolean(SOBOT_CS_SWITCH);
		if(!enableBot){
			return BasicResult.success(new PageVO<>());
		}
        // channelCode comes from the request's domain context; a blank value adds no channel
        // filter to the query.
        String channelCode = DomainContainer.getChannelCode();
        if (StringUtils.isNotBlank(channelCode)) {
            args.getFilters().put("channelCode", channelCode);
        }
		LogUtils.getLogger(SobotController.class).info("query Cs Resp Msg List by: {}", JSONObject.toJSONString(args));
		PageVO<CsRespMsgDTO> result = csRespMsgService.listPage(args);

        //将未读信息变为已读
		csRespMsgMapper.updateField(new UpdateFieldParam("isView", 1).eq("channelCode",channelCode).eq("partnerid",userId));
		return BasicResult.success(result);
	}

	/**
	 * Counts rows with isView 0 for the member, narrowed by channel only when the domain has a
	 * channel code; returns total 0 when the switch is off.
	 */
	@RequestMapping(value = "/customerSupport/countCsRespMsg", method = RequestMethod.POST)
	@ApiOperation(value = "按渠道统计当前登录用户未读的客服信息总数", notes = "在页面上需要显示未读消息时时使用返回数据格式data:{'total':11111}")
	public BasicResult<Map<String, Object>> countCsRespMsg() throws BusinessException {
		if(!MemberContainer.isLogin()) {
			throw OdyExceptionFactory.businessException("140039");
		}
        boolean enableBot = this.switcher.getBoolean(SOBOT_CS_SWITCH);
        if(!enableBot){
            return BasicResult.success(ImmutableMap.of("total", 0));
        }
		QueryParam queryParam = new QueryParam();
		queryParam.eq("isView", 0);
		String channelCode = DomainContainer.getChannelCode();
		queryParam.eq("partnerid", MemberContainer.getUserId());
		if (StringUtils.isNotBlank(channelCode)) {
			queryParam.eq("channelCode", channelCode);
		}
		Integer total = csRespMsgMapper.count(queryParam);
		HashMap<String, Object> result = Maps.newHashMap();
		// The reply data has the shape {"total": n}, where n is the mapper's count.
		result.put("total", total);
		return BasicResult.success(result);
	}
}
