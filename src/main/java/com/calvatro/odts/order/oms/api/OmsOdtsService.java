package com.calvatro.odts.order.oms.api;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.order.oms.log.model.MqInvokeLogPO;
import com.calvatro.odts.order.oms.log.model.OmsApiLog;
import com.calvatro.odts.order.oms.model.dto.AuditReturnApplyRequestDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PromotionNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.SoDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnItemDTO;
import com.calvatro.odts.order.oms.model.dto.ThirdPlatformPackageStatusChangedDTO;
import com.calvatro.odts.order.oms.model.msg.OrderStatusUpdateMsg;
import com.calvatro.odts.order.oms.model.msg.RefundStatusUpdateMsg;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoPackageItemPO;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.model.vo.SoItemVO;
import com.calvatro.odts.order.oms.model.vo.SoPackageVO;
import com.calvatro.odts.order.oms.model.vo.SoReturnItemVO;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.soa.CommonInputDTO;

import java.util.List;
import java.util.Map;

/**
 * Read methods either return VOs built from the QueryArgs as given, or return POs with every
 * column selected. Methods documented as asynchronous only queue a message and return before the
 * change is applied. A failed send is not reported to the caller.
 */
public interface OmsOdtsService {

    /**
     * The QueryArgs go to the service unchanged. Unlike the Po variants, no selectAll is applied.
     */
    PreSoVO getPreSo(QueryArgs pre);
    /**
     * 注意参数 QueryFilter不能使用setFilterList方法 否则非法
     * @param pre
     * @return
     */
    PreSoPO getPreSoPo(QueryArgs pre);

    /**
     * 注意参数 QueryFilter不能使用setFilterList方法 否则非法
     * @param pre
     * @return
     */
    List<PreSoPO> listPreSoPo(QueryArgs pre);

    /**
     * 注意参数 QueryFilter不能使用setFilterList方法 否则非法
     * @param pre
     * @return
     */
    SoPO getSoPo(QueryArgs pre);

    /**
     * Same pattern as getPreSo: the VO comes from the QueryArgs as given.
     */
    SoPackageVO getSoPackage(QueryArgs pre);
    /**
     * 注意参数 QueryFilter不能使用setFilterList方法 否则非法
     * @param pre
     * @return
     */
    List<SoPackagePO> listSoPackagePo(QueryArgs pre);
    /**
     * 注意参数 QueryFilter不能使用setFilterList方法 否则非法
     * @param pre
     * @return
     */
    List<SoPackageItemPO> listSoPackageItemPo(QueryArgs pre);

    /**
     * 注意参数 QueryFilter不能使用setFilterList方法 否则非法
     * @param pre
     * @return
     */
    List<SoPO> listSoPo(QueryArgs pre);

    /**
     * 注意参数 QueryFilter不能使用setFilterList方法 否则非法
     * @param pre
     * @return
     */
    List<SoItemPO> listSoItemPo(QueryArgs pre);

    /**
     * Returns VOs from the QueryArgs as given. Return items have no Po variant here.
     */
    List<SoReturnItemVO> listSoReturnItem(QueryArgs pre);

    /**
     * 注意参数 QueryFilter不能使用setFilterList方法 否则非法
     * @param pre
     * @return
     */
    List<SoReturnPO> listSoReturnPo(QueryArgs pre);

    /**
     * 注意参数 QueryFilter不能使用setFilterList方法 否则非法
     * @param pre
     * @return
     */
    SoReturnPO getSoReturnPo(QueryArgs pre);

    /**
     * VO lookup of a single order item. The QueryArgs are passed on unchanged.
     */
    SoItemVO getSoItem(QueryArgs pre);

    /**
     * Lists the returnable order items of soCode for the given returnType (null: any type). The
     * implementation starts from an empty query and passes every argument on unchanged, so the
     * service does all the filtering.
     */
    List<SoItemVO> listOrderItemsForReturnType(String soCode, Integer returnType, String sysSource, boolean isUpdate, List<SoReturnItemDTO> soReturnItemDTOS);
    /**
     * 下单
     * @param preSoDTO
     */
    void  addPreSo(PreSoDTO preSoDTO) throws Exception;

    /**
     * 更新预订单信息
     * @param value
     * @throws Exception
     */
    void updatePreSoFields(PreSoPO value,String[] updateFields,String[] eqFields,boolean skipNullFields)throws Exception;

    /**
     * 更新订单主表信息,MQ异步
     * 注意参数value属性中一定要传入对应制定item的id字段
     * @param value
     * @throws Exception
     */
    void updateSoFields(SoPO value,String[] updateFields,String[] eqFields,boolean skipNullFields)throws Exception;

    /**
     * 更新订单item相关信息,MQ异步
     * 注意参数value属性中一定要传入对应制定item的id字段
     * @param value
     * @throws Exception
     */
    void updateSoItemFields(SoItemPO value,String[] updateFields,Map<String,Object> filters,boolean skipNullFields)throws Exception;

 	/**
     * 更新预订单信息
     * @param preSoDTO
     * @throws Exception
     */
    void updatePreSo(PreSoDTO preSoDTO) throws Exception;

    /**
     * 更新支付状态（po的money为实际支付金额）
     * @param preSoDTO
     * @throws Exception
     */
    void updatePreSoStatus(PreSoPO preSoDTO) throws Exception;

    /**
     * 提交售后信息
     * @param list
     * @throws Exception
     */
    void batchAddSoReturn(List<SoReturnDTO> list) throws Exception;

    /**
     * 更新售后数据，要求实体中id属性必须为非空，异步接口
     * @param value
     * @throws Exception
     */
    void updateSoReturnFields(SoReturnDTO value, String... updateFields)throws Exception;

    /**
     * 更新售后数据，以外部售后编码作为条件，异步接口
     * @param value
     * @throws Exception
     */
    void updateSoReturnFieldsByOutRefundCode(SoReturnDTO value,String[] updateFields);

    /**
     * MQ更新售后状态
     * @param value
     */
    void updateSoReturnStatus(SoReturnDTO value);

    /**
     * 取消订单
     * @param dto
     * @throws Exception
     */
    void cancelOrder(SoDTO dto,boolean judgePayStatus,boolean needFlow) throws Exception;

    /**
     * 订单售后回调，异步审核通过
     * @param dto
     * @throws Exception
     */
    void auditSoReturnPass(AuditReturnApplyRequestDTO dto) throws Exception;

    /**
     * 同步拼团结果
     * @param inputDTO
     * @throws Exception
     */
    void syncGroupResultWithTx(CommonInputDTO<PromotionNotifyInputDTO> inputDTO) throws Exception;

    /**
     * 更新主订单信息，前端状态变化接口，异步
     * @param value
     * @throws Exception
     */
    void updateOrderStatusByCode(OrderStatus value, String orderCode) throws Exception;

    /**
     * 发送订单状态变更，dump程序监听变更
     * @param value
     * @throws Exception
     */
    void sendOrderStatusMsg(OrderStatusUpdateMsg value) throws Exception;

    /**
     * 发送订单状态变更，dump程序监听变更
     * @param value
     * @throws Exception
     */
    void sendRefundStatusMsg(RefundStatusUpdateMsg value) throws Exception;

    /**
     * 发送订单状态变更，dump程序监听变更，根据refundid
     *
     * @param value
     * @throws Exception
     */
    void sendRefundStatusMsgByRefundId(RefundStatusUpdateMsg value) throws Exception;



    /**
     * 存在指定预订单
     * @param map
     * @return
     */
    boolean existPreSo(Map<String, Object> map);

    /**
     * 存在指定售后
     * @param map
     * @return
     */
    boolean existSoReturn(Map<String, Object> map);

    /**
     * 测试mq
     */
    void testMq(Object obj);

    /**
     * 日志信息记录
     */
    void logChannelInvoke(OmsApiLog log);

    /**
     * mq执行信息记录
     */
    void logMqInvoke(MqInvokeLogPO log);


    /**
     * 确认订单下单到Pop结果mq
     * @param json
     * @throws Exception
     */
    void confirmOrderToPopResult(JSONObject json) throws Exception;

    /**
     * 同步第三方订单物流状态
     * @param dto
     */
    void syncThirdPlatformLogisticsStatus(ThirdPlatformPackageStatusChangedDTO dto) throws Exception;

}
