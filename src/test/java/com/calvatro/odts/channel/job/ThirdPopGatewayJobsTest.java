package com.calvatro.odts.channel.job;


import com.calvatro.odts.Jobs;
import com.calvatro.odts.channel.pop.PopGateway;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The channel jobs that talk to the POP gateway (its HTTP stand-in): the replay of queued POP
 * tasks and the back-office category sync.
 */
@SpringBootTest
@Transactional
class ThirdPopGatewayJobsTest {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn standIn;

    /**
     * Unique per test instance, this value is both the order code of the task rows and the
     * platformOrderId in their filter JSON, so this run's rows and requests can be told apart from
     * others.
     */
    private final String mark = "ANT" + System.nanoTime();

    /**
     * Returns the new row's id by taking the highest id under this test's order code, which relies
     * on each insert getting a larger id than the rows before it.
     */
    private long task(String channel, int actionType) {
        jdbc.update("insert into so_ants_task_schedule (company_id, order_code, channel_code, task_action_type, filter_record) values (1, ?, ?, ?, ?)",
                mark, channel, actionType, "{\"platformOrderId\":\"" + mark + "\"}");
        return jdbc.queryForObject("select max(id) from so_ants_task_schedule where order_code = ?", Long.class, mark);
    }

    @Test
    void queuedTasksAreReplayedToTheGatewayAndMarked() throws Exception {
        jdbc.update("delete from channel_mapping where channel_code = '990201'");
        jdbc.update("insert into channel_mapping (channel_code, platform, source) values ('990201', 'ANTP', 'ANTS')");
        // Only refund-agree is answered with a refusal, so the action-5 task is the one expected
        // to fail, while the action-1 task reaches /pop/orders/confirm as checked below.
        standIn.answer("/pop/orders/refund-agree", "{\"status\":1,\"code\":\"1\",\"msg\":\"refused\"}");
        long confirmed = task("990201", 1);
        long refused = task("990201", 5);
        // Channel 990299 has no mapping, and its row must come out untouched, with all three
        // columns still null.
        long unmapped = task("990299", 1);

        Jobs.run("thirdSyncSoAntsTaskScheduleJob", "");

        // Each triple is is_success, task_status, retry_count: a success leaves the retry count
        // null, and a refusal gives 0, "0" and one retry.
        assertEquals(Arrays.asList(1, "1", null), state(confirmed));
        assertEquals(Arrays.asList(0, "0", 1), state(refused));
        assertEquals(Arrays.asList(null, null, null), state(unmapped));
        HttpStandIn.Request sent = standIn.getRequests().stream().filter(r -> r.getBody().contains(mark) && r.getPath().equals("/pop/orders/confirm"))
                .findFirst().orElseThrow(AssertionError::new);
        assertTrue(sent.getBody().contains("platform=ANTP") && sent.getBody().contains("source=ANTS") && sent.getBody().contains("sign="), sent.getBody());
        // Two callback log rows, matching the two tasks of the mapped channel.
        assertEquals(2, (int) jdbc.queryForObject("select count(*) from pop_callback_log where order_code = ?", Integer.class, mark));
    }

    /**
     * A fixed column order lets a whole row be compared with a single Arrays.asList.
     */
    private List<Object> state(long task) {
        Map<String, Object> row = jdbc.queryForMap("select is_success, task_status, retry_count from so_ants_task_schedule where id = ?", task);
        return Arrays.asList(row.get("is_success"), row.get("task_status"), row.get("retry_count"));
    }

    @Test
    void backOfficeCategoriesOfBothTypesAreSaved() throws Exception {
        jdbc.update("delete from channel_mapping where channel_code = '210015'");
        jdbc.update("insert into channel_mapping (channel_code, platform, source) values ('210015', 'MTLS', 'MTS')");
        String category = "{\"backstageCategoryId\":\"" + mark + "\",\"backstageCategoryName\":\"Fruit\",\"level\":\"1\",\"namePath\":\"Fruit\"}";
        // One answer for the /pop/ prefix covers both category queries, and the finally block
        // restores the success answer even if the job throws.
        standIn.answer("/pop/", "{\"status\":0,\"code\":\"0\",\"data\":[" + category + "]}");
        // Requests recorded before this run are skipped by the subList below.
        int before = standIn.getRequests().size();
        try {
            Jobs.run("thirdSyncCategoryJob", "210015");
        } finally {
            standIn.answer("/pop/", HttpStandIn.SUCCESS);
        }

        assertEquals("Fruit", jdbc.queryForObject("select third_category_name from third_backend_category where channel_code = '210015' and third_category_code = ?",
                String.class, mark));
        List<String> bodies = standIn.getRequests().subList(before, standIn.getRequests().size()).stream()
                .filter(r -> r.getPath().endsWith("backstage-categories/query")).map(r -> PopGateway.form(r.getBody()).get("body")).collect(Collectors.toList());
        assertEquals(2, bodies.size());
        // The two queries go out in order, type 1 first and then type 2.
        assertTrue(bodies.get(0).contains("{\"categoryType\":1}") && bodies.get(1).contains("{\"categoryType\":2}"), bodies.toString());
    }
}
