/*
 * Exercises OmsOdtsService against the database through Spring. Pre-orders are added, read and
 * updated through the service. Orders, items, packages, returns and return configs are inserted
 * straight through the mappers and then read back through the service. Every row carries the
 * per-instance code, so a test finds only its own rows, and the class-level transaction rolls each
 * test back. The helper returnOf takes the item id that item returns, and both hang their rows on
 * the code that so uses for the order.
 */
package com.calvatro.odts.order.oms.api;

import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.odts.order.oms.mapper.SoItemMapper;
import com.calvatro.odts.order.oms.mapper.SoMapper;
import com.calvatro.odts.order.oms.mapper.SoPackageItemMapper;
import com.calvatro.odts.order.oms.mapper.SoPackageMapper;
import com.calvatro.odts.order.oms.mapper.SoReturnConfigMapper;
import com.calvatro.odts.order.oms.mapper.SoReturnItemMapper;
import com.calvatro.odts.order.oms.mapper.SoReturnMapper;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;
import com.calvatro.odts.order.oms.model.dto.PreSoItemDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoItemPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoPackageItemPO;
import com.calvatro.odts.order.oms.model.po.SoPackagePO;
import com.calvatro.odts.order.oms.model.po.SoReturnConfigPO;
import com.calvatro.odts.order.oms.model.po.SoReturnItemPO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.model.vo.SoItemVO;
import com.calvatro.odts.order.oms.service.PreSoItemService;
import com.calvatro.odts.order.oms.service.SoReturnItemService;
import com.calvatro.odts.order.oms.util.OrderUtils;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.transaction.annotation.Transactional;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * OmsOdtsService, the in-process API of the channels, on MariaDB. Each test works on its own codes
 * and is rolled back.
 */
@SpringBootTest
@Transactional
class OmsOdtsServiceTest {

    @Autowired
    private OmsOdtsService oms;

    @Autowired
    private PreSoItemService preSoItemService;

    @Autowired
    private SoMapper soMapper;

    @Autowired
    private SoItemMapper soItemMapper;

    @Autowired
    private SoPackageMapper soPackageMapper;

    @Autowired
    private SoPackageItemMapper soPackageItemMapper;

    @Autowired
    private SoReturnMapper soReturnMapper;

    @Autowired
    private SoReturnItemMapper soReturnItemMapper;

    @Autowired
    private SoReturnConfigMapper soReturnConfigMapper;

    @Autowired
    private SoReturnItemService soReturnItemService;

    /**
     * JUnit builds a fresh instance for each test method, so each test gets its own nanoTime-based
     * code, which fills the order, out-order and package codes.
     */
    private final String code = "OMS" + System.nanoTime();

    @Test
    void addsReadsAndUpdatesPreOrdersWithTheirItems() throws Exception {
        PreSoDTO preSo = new PreSoDTO();
        preSo.setOutOrderCode(code);
        preSo.setSysSource("210018");
        // Set to 5 on purpose: the later assertion expects addPreSo to store isHandled as 0
        // whatever the caller sends.
        preSo.setIsHandled(5);
        PreSoItemDTO item = new PreSoItemDTO();
        item.setOutOrderCode(code);
        item.setProductCode("P1");
        preSo.setItems(Collections.singletonList(item));
        oms.addPreSo(preSo);

        // The test expects addPreSo to derive the order code from the hash of the out-order code
        // through OrderUtils.getOrderCode, and its items to receive that same order code.
        String orderCode = OrderUtils.getOrderCode((long) code.hashCode());
        assertEquals(orderCode, oms.getPreSo(new QueryArgs().with("outOrderCode", code)).getOrderCode());
        assertEquals(0, oms.getPreSoPo(new QueryArgs().with("orderCode", orderCode)).getIsHandled());
        assertEquals(orderCode, preSoItemService.listPO(new Q().eq("outOrderCode", code)).get(0).getOrderCode());
        // existPreSo is expected to find the row by the snake_case column name; the next line only
        // shows that a code with an extra x matches nothing.
        assertTrue(oms.existPreSo(Collections.singletonMap("out_order_code", code)));
        assertFalse(oms.existPreSo(Collections.singletonMap("outOrderCode", code + "x")));

        PreSoPO status = new PreSoPO();
        status.setOrderCode(orderCode);
        status.setOrderStatus(OrderStatus.PAIED.code);
        oms.updatePreSoStatus(status);
        PreSoPO fields = new PreSoPO();
        fields.setOrderCode(orderCode);
        fields.setNote("note");
        // orderStatus is listed but left null on this PO, and the assertions below expect the
        // PAIED status set just before to survive. So with the final true flag a listed null field
        // is not written, while the note is.
        oms.updatePreSoFields(fields, new String[] {"note", "orderStatus"}, new String[] {"orderCode"}, true);
        PreSoPO po = oms.listPreSoPo(new QueryArgs().with("outOrderCode", code)).get(0);
        assertEquals(OrderStatus.PAIED.code, po.getOrderStatus());
        assertEquals("note", po.getNote());

        PreSoDTO whole = new PreSoDTO();
        whole.setId(po.getId());
        whole.setOutOrderCode(code);
        whole.setOrderCode(orderCode);
        // The checks below use compareTo because BigDecimal equals also compares scale, so 10 and
        // 10.00 would differ.
        whole.setTotalAmount(BigDecimal.TEN);
        // updatePreSo gets a DTO without a note, and the test expects the note written earlier to
        // stay, so unset fields are left as they are.
        oms.updatePreSo(whole);
        po = oms.getPreSoPo(new QueryArgs().with("orderCode", orderCode));
        assertEquals(0, BigDecimal.TEN.compareTo(po.getTotalAmount()));
        assertEquals("note", po.getNote());
    }

    @Test
    void readsOrdersItemsPackagesAndReturns() {
        // Builds one delivered order with an item of 2, one package holding that item, and a
        // return awaiting audit for 1 of it, then reads each back by the same order code.
        SoPO so = so(OrderStatus.DELIVERED.code);
        Long itemId = item(2, 0, null);
        SoPackagePO pkg = new SoPackagePO();
        pkg.setOrderCode(code);
        pkg.setPackageCode(code + "-P");
        // The package's id is read after add, so the insert is expected to fill the generated key
        // back into the PO.
        soPackageMapper.add(new InsertParam<>(pkg));
        SoPackageItemPO pkgItem = new SoPackageItemPO();
        pkgItem.setOrderCode(code);
        pkgItem.setPackageCode(code + "-P");
        pkgItem.setSoItemId(itemId);
        soPackageItemMapper.add(new InsertParam<>(pkgItem));
        Long returnId = returnOf(ReturnConstant.RETURN_TYPE_RD, ReturnConstant.RETURN_STATUS_TO_AUDIT, itemId, 1);

        QueryArgs byOrder = new QueryArgs().with("orderCode", code);
        assertEquals(so.getOutOrderCode(), oms.getSoPo(byOrder).getOutOrderCode());
        assertEquals(1, oms.listSoPo(byOrder).size());
        assertEquals(itemId, oms.listSoItemPo(byOrder).get(0).getId());
        assertEquals(itemId, oms.getSoItem(byOrder).getId());
        assertEquals(pkg.getId(), oms.getSoPackage(byOrder).getId());
        assertEquals(code + "-P", oms.listSoPackagePo(byOrder).get(0).getPackageCode());
        assertEquals(itemId, oms.listSoPackageItemPo(byOrder).get(0).getSoItemId());
        assertEquals(returnId, oms.getSoReturnPo(byOrder).getId());
        assertEquals(1, oms.listSoReturnPo(byOrder).size());
        // Return items are looked up by the return's id, not by order code.
        assertEquals(itemId, oms.listSoReturnItem(new QueryArgs().with("returnId", returnId)).get(0).getSoItemId());
        assertTrue(oms.existSoReturn(Collections.singletonMap("orderCode", code)));
        assertFalse(oms.existSoReturn(Collections.singletonMap("orderCode", code + "x")));
    }

    @Test
    void listsTheItemsStillReturnableForAReturnType() {
        SoReturnConfigPO config = new SoReturnConfigPO();
        config.setReturnType(ReturnConstant.RETURN_TYPE_RD);
        config.setIsDefault(1);
        soReturnConfigMapper.add(new InsertParam<>(config));
        // the service keeps the configs for a minute: an earlier test's read must not hide this one
        ReflectionTestUtils.setField(AopTestUtils.<Object>getUltimateTargetObject(soReturnItemService), "allReturnConfigCacheExpires", 0L);
        so(OrderStatus.DELIVERED.code);
        // 5 bought, 2 of them undelivered; 1 undelivered already returned, a rejected return not counted
        Long itemId = item(5, 2, null);
        // A closed item with one undelivered unit; the assertions expect it to be left out of the
        // returnable list.
        item(1, 1, OrderStatus.CLOSED.code);
        returnOf(ReturnConstant.RETURN_TYPE_RO, ReturnConstant.RETURN_STATUS_TO_AUDIT, itemId, 1);
        // Only the return awaiting audit counts as returned; this rejected one adds nothing.
        returnOf(ReturnConstant.RETURN_TYPE_RO, ReturnConstant.RETURN_STATUS_AUDIT_REJECT, itemId, 1);

        List<SoItemVO> undelivered = oms.listOrderItemsForReturnType(code, ReturnConstant.RETURN_TYPE_RO, "210018", false, null);
        assertEquals(1, undelivered.size());
        assertEquals(itemId, undelivered.get(0).getId());
        // Available 1 = 2 undelivered minus the 1 in the open return, and that open return gives
        // the returned count of 1.
        assertEquals(0, BigDecimal.ONE.compareTo(undelivered.get(0).getAvailableReturnProductItemNum()));
        assertEquals(0, BigDecimal.ONE.compareTo(undelivered.get(0).getReturnedReturnProductItemNum()));

        List<SoItemVO> delivered = oms.listOrderItemsForReturnType(code, ReturnConstant.RETURN_TYPE_RD, "210018", false, null);
        // For the delivered type the available count is 5 bought minus 2 undelivered = 3; the
        // return of the undelivered type is not subtracted here.
        assertEquals(0, new BigDecimal(3).compareTo(delivered.get(0).getAvailableReturnProductItemNum()));

        // Moving the order back to TO_PAY makes it non-returnable: even with no return type given,
        // the list comes back empty.
        soMapper.updateField(new UF("orderStatus", OrderStatus.TO_PAY.code).eq("orderCode", code));
        assertTrue(oms.listOrderItemsForReturnType(code, null, "210018", false, null).isEmpty());
    }

    /**
     * Inserts the order row with the test's code, the given status, online payment marked paid and
     * isLeaf 1, and returns the PO with its generated id.
     */
    private SoPO so(Integer orderStatus) {
        SoPO so = new SoPO();
        so.setOrderCode(code);
        so.setOutOrderCode("OUT" + code);
        so.setSysSource("210018");
        so.setOrderStatus(orderStatus);
        so.setOrderPaymentType(SoConstant.PAY_METHOD_ONLINE);
        so.setOrderPaymentStatus(SoConstant.PAYMENT_STATUS_PAYED);
        so.setIsLeaf(1);
        soMapper.add(new InsertParam<>(so));
        return so;
    }

    /**
     * Inserts an order item of num units, undelivered of which are not yet delivered, priced at 10
     * a unit (num 5 gives an amount of 50), and returns its generated id; a null itemStatus leaves
     * the status unset.
     */
    private Long item(int num, int undelivered, Integer itemStatus) {
        SoItemPO item = new SoItemPO();
        item.setOrderCode(code);
        item.setProductItemNum(new BigDecimal(num));
        item.setUnDeliveryNum(new BigDecimal(undelivered));
        item.setProductItemAmount(new BigDecimal(num * 10));
        item.setItemStatus(itemStatus);
        soItemMapper.add(new InsertParam<>(item));
        return item.getId();
    }

    /**
     * Inserts a return of the given type and status for the order, then one return item of num
     * units of the given order item at 10 a unit, and returns the return's id.
     */
    private Long returnOf(Integer type, Integer status, Long soItemId, int num) {
        SoReturnPO soReturn = new SoReturnPO();
        soReturn.setOrderCode(code);
        soReturn.setType(type);
        soReturn.setReturnStatus(status);
        soReturnMapper.add(new InsertParam<>(soReturn));
        Long returnId = soReturn.getId();
        SoReturnItemPO item = new SoReturnItemPO();
        item.setReturnId(returnId);
        item.setOrderCode(code);
        item.setSoItemId(soItemId);
        item.setReturnProductItemNum(new BigDecimal(num));
        item.setActualReturnAmount(new BigDecimal(num * 10));
        soReturnItemMapper.add(new InsertParam<>(item));
        return returnId;
    }
}
