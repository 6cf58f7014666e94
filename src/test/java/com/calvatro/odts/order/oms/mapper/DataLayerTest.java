/*
 * Checks the generic query, paging, update, insert, delete and entity-join behaviour of the
 * mappers and of OdyEntityService. It uses so_share_amount through a test-only ShareAmountService
 * and pop_callback_log through PopCallBackLogService. Most tests insert a few amount rows with
 * add, each under the per-instance code, and q() scopes every later query to those rows. The
 * nested Config registers ShareAmountService as a bean so its mapper field is injected.
 */
package com.calvatro.odts.order.oms.mapper;

import com.calvatro.db.mybatis.BatchInsertParam;
import com.calvatro.db.mybatis.BatchUpdateParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.mybatis.Filter;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.mybatis.WhereParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.odts.order.oms.model.po.SoShareAmountPO;
import com.calvatro.odts.order.oms.model.po.pop.PopCallBackLogPO;
import com.calvatro.odts.order.oms.model.vo.SoShareAmountVO;
import com.calvatro.odts.order.oms.service.PopCallBackLogService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.github.pagehelper.PageHelper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.transaction.annotation.Transactional;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The rules of the generic mappers and services that the jobs rest on, on so_share_amount and
 * pop_callback_log. Each test works on the rows of its own order code and is rolled back.
 */
@SpringBootTest
@Transactional
class DataLayerTest {

    @Autowired
    private SoShareAmountMapper mapper;

    @Autowired
    private ShareAmountService service;

    @Autowired
    private PopCallBackLogService popCallBackLogService;

    private final String code = "DL" + System.nanoTime();

    @Test
    void filtersTakeCamelAndSnakeNames() {
        add(1, 10L);
        add(2, 20L);
        add(3, null);
        // Both camelCase property names and snake_case column names are accepted as filter keys.
        assertEquals(3, mapper.count(new Q().eq("orderCode", code)));
        assertEquals(1, mapper.count(new Q().eq("order_code", code).eq("so_item_id", 10L)));
        // Only the row with item 20 counts: the row with a null item matches no comparison, neq
        // included.
        assertEquals(1, mapper.count(q().neq("soItemId", 10L)));
        assertEquals(1, mapper.count(q().gt("amount", 1).lt("amount", 3)));
        assertEquals(2, mapper.count(q().notNvl("soItemId")));
        assertEquals(2, mapper.count(q().in("soItemId", Arrays.asList(10L, 20L, 30L))));
        // An empty IN list matches nothing instead of failing.
        assertEquals(0, mapper.count(q().in("soItemId", Collections.emptyList())));
        // orBracket ORs its filters inside brackets: item not 10, or item null, matches the rows
        // of 20 and of null.
        assertEquals(2, mapper.count(q().orBracket(Filter.neq("soItemId", 10L), Filter.nvl("soItemId"))));
        // select narrows the query to one column, returned as a list of longs.
        assertEquals(Collections.singletonList(20L), mapper.listForLong(q().eq("amount", 2).select("soItemId")));
        assertNull(mapper.get(q().eq("soItemId", 99L)));

        // The code minus its two-letter prefix only matches as a LIKE pattern, which withLikeKeys
        // turns on for orderCode. The list value of soItemId becomes an IN, so the rows of 10 and
        // 20 match.
        QueryArgs args = new QueryArgs().with("orderCode", code.substring(2)).with("soItemId", Arrays.asList(10L, 20L));
        args.getConverter().withLikeKeys("orderCode");
        assertEquals(2, service.list(args).size());
    }

    @Test
    void ordersAndPages() {
        add(1, 10L);
        add(2, 20L);
        add(3, null);
        assertEquals(Arrays.asList(3, 2, 1), amounts(service.listPO(q().desc("amount"))));

        // Page 2 of size 2 over 3 ascending rows: total 3, 2 pages, and the page holds only the
        // row of amount 3.
        PageVO<SoShareAmountVO> page = service.listPage(q().asc("amount"), 2, 2);
        assertEquals(3, page.getTotal());
        assertEquals(2, page.getTotalPages());
        assertEquals(3, page.getList().get(0).getAmount().intValue());

        PageQueryArgs args = new PageQueryArgs();
        args.with("orderCode", code);
        // limit is the page size, so one row comes back.
        args.setLimit(1);
        assertEquals(1, service.listPage(args).getList().size());

        // PageHelper pages the next query run on this thread, so it returns 2 of the 3 rows.
        PageHelper.startPage(1, 2);
        assertEquals(2, service.list(q()).size());
    }

    @Test
    void updatesWriteTheListedFieldsOrTheNonNullOnes() {
        SoShareAmountPO po = add(1, 10L);
        po.setAmount(BigDecimal.valueOf(5));
        po.setSoItemId(null);
        po.setPmUsedPoints(7L);
        // Only the listed fields are written, nulls included: amount becomes 5 and soItemId is
        // cleared, while the unlisted pmUsedPoints of 7 is not written.
        assertEquals(1, service.updateFieldsByIdWithTx(po, "amount", "soItemId"));
        SoShareAmountPO row = service.getPOById(po.getId());
        assertEquals(5, row.getAmount().intValue());
        assertNull(row.getSoItemId());
        assertNull(row.getPmUsedPoints());

        // withUpdateFields names the one field to write, so the pmUsedPoints of 7 now lands.
        mapper.update(new UpdateParam(po).eq("id", po.getId()).withUpdateFields("pmUsedPoints"));
        assertEquals(7L, service.getPOById(po.getId()).getPmUsedPoints());

        SoShareAmountPO changes = new SoShareAmountPO();
        changes.setOrderReferralAmount(BigDecimal.ONE);
        // With true only the non-null fields of changes are written, so the amount of 5 stays.
        mapper.update(new UpdateParam(changes, true).eq("id", po.getId()));
        row = service.getPOById(po.getId());
        assertEquals(1, row.getOrderReferralAmount().intValue());
        assertEquals(5, row.getAmount().intValue());

        // UF sets one field on every row matching the filter; the count of 1 is the single row of
        // this code.
        assertEquals(1, service.updateFieldsByParamWithTx(new UF("extField1", 9).eq("orderCode", code)));
        assertEquals(9, service.getPOById(po.getId()).getExtField1().intValue());

        po.setAmount(BigDecimal.valueOf(6));
        // eqField makes each entity's own id the match for its row.
        mapper.batchUpdate(new BatchUpdateParam(Collections.singletonList(po)).withUpdateFields("amount").eqField("id"));
        assertEquals(6, service.getPOById(po.getId()).getAmount().intValue());

        // A whole-entity update keeps what the insert set and the fields left unset.
        row.setCreateTime(null);
        row.setAmount(null);
        row.setExtField1(BigDecimal.valueOf(8));
        assertEquals(1, service.updateWithTx(row));
        row = service.getPOById(po.getId());
        assertNotNull(row.getCreateTime());
        assertEquals(6, row.getAmount().intValue());
        assertEquals(8, row.getExtField1().intValue());
    }

    @Test
    void insertsReturnTheGeneratedIdAndDeletesRemove() {
        PopCallBackLogPO log = new PopCallBackLogPO();
        log.setOrderCode(code);
        popCallBackLogService.addWithTx(log);
        // The insert fills the generated id back into the PO.
        assertNotNull(log.getId());

        SoShareAmountVO vo = new SoShareAmountVO();
        vo.setOrderCode(code);
        Long id = service.addWithTx(vo);
        // addWithTx both returns the new id and sets it on the VO, and the insert fills
        // createTime.
        assertEquals(id, vo.getId());
        assertNotNull(service.getPOById(id).getCreateTime());

        SoShareAmountPO other = new SoShareAmountPO();
        other.setOrderCode(code);
        // batchAdd also fills the ids back into each entity.
        mapper.batchAdd(new BatchInsertParam(Collections.singletonList(other)));
        assertNotNull(other.getId());
        service.deletesWithTx(new Long[] {id});
        assertNull(service.getById(id));
        // Deleting by filter removes the batch-added row that is left, leaving no rows for this
        // code.
        service.deletesWithTx(new WhereParam().eq("orderCode", code));
        assertEquals(0, mapper.count(q()));
    }

    @Test
    void entityQueriesJoinAndMapToTheirClass() {
        add(1, 10L);
        add(2, 20L);
        PopCallBackLogPO log = new PopCallBackLogPO();
        log.setOrderCode(code);
        log.setTaskActionType(5);
        popCallBackLogService.addWithTx(log);

        // The join keeps only the amount rows of item 20 whose order has a callback of type 5, so
        // one row with amount 2. Only id and amount are selected, which leaves orderCode null on
        // the VO.
        List<SoShareAmountVO> rows = mapper.listForEntity(joinedOnCallbacksOfType(5));
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getAmount().intValue());
        assertNull(rows.get(0).getOrderCode());
        assertEquals(0, mapper.listForEntity(joinedOnCallbacksOfType(6)).size());

        // EntityQueryParam maps the row onto the given class and takes snake_case column names.
        SoShareAmountPO row = mapper.getForEntity(new EntityQueryParam<>(SoShareAmountPO.class).eq("order_code", code).eq("so_item_id", 10L));
        assertEquals(1, row.getAmount().intValue());
    }

    // The amount rows of item 20 whose order has a callback of this type.
    private EQ<SoShareAmountVO> joinedOnCallbacksOfType(int taskActionType) {
        EQ<SoShareAmountVO> query = new EQ<>(SoShareAmountVO.class, "s");
        // Aliases s and p name the two tables, and on matches the order code of both sides.
        query.selects("id", "amount").eq("orderCode", code).eq("soItemId", 20L)
                .join(new EQ<>(PopCallBackLogPO.class, "p").eq("taskActionType", taskActionType)).on("orderCode", "orderCode");
        return query;
    }

    /**
     * Inserts an amount row for the test's code and returns the PO, whose id the insert fills in.
     */
    private SoShareAmountPO add(int amount, Long soItemId) {
        SoShareAmountPO po = new SoShareAmountPO();
        po.setOrderCode(code);
        po.setAmount(BigDecimal.valueOf(amount));
        po.setSoItemId(soItemId);
        service.addWithTx(po);
        return po;
    }

    /**
     * Base filter on this test's order code; callers chain more filters onto it.
     */
    private QueryParam q() {
        return new Q().eq("orderCode", code);
    }

    private static List<Integer> amounts(List<SoShareAmountPO> rows) {
        return rows.stream().map(row -> row.getAmount().intValue()).collect(Collectors.toList());
    }

    /** A service of the project's kind on so_share_amount. */
    static class ShareAmountService extends OdyEntityService<SoShareAmountPO, SoShareAmountVO, PageQueryArgs, QueryArgs, SoShareAmountMapper> {

        /**
         * Injected because Config registers the service as a bean; the base class reaches the
         * mapper only through getMapper.
         */
        @Autowired
        private SoShareAmountMapper mapper;

        @Override
        protected SoShareAmountMapper getMapper() {
            return mapper;
        }
    }

    /**
     * Adds ShareAmountService to the test context, since the class itself carries no component
     * annotation.
     */
    @TestConfiguration
    static class Config {

        @Bean
        ShareAmountService shareAmountService() {
            return new ShareAmountService();
        }
    }
}
