/*
 * Robolectric tests for the alarm flow against the test backend. Alarms are raised per VIN on the
 * backend, then fetched in one of two ways: by starting MessageService the way the main screen
 * asks, or by calling the static MainActivity.messageWarnTask directly. The fetched alarms are
 * stored through MessageWarnDBDao and checked on the home grid badge, the category list and the
 * per-type screen. Each test signs in with a fresh VIN and sets the stored last-fetch time far
 * back, so the first fetch brings every alarm raised so far. Category rows map to alarm types as
 * row = type - 1.
 */
package com.pritalio.douteng;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritalio.douteng.activity.FaultDetailActivity;
import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.MessageWarnActivity;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.WarnDetailActivity;
import com.pritalio.douteng.biz.service.MessageService;
import com.pritalio.douteng.dao.dbHttp.MessageWarnDBDao;
import com.pritalio.douteng.util.DTConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import backend.AlarmApi;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarms: the background fetch, the category list, alarms of one type, fault detail. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private String vin;
    private MessageWarnDBDao dao;

    @Before
    public void signedIn() {
        // Three fixed letters plus 14 random characters make a 17-character VIN, and a new one per
        // test keeps alarms raised by other tests out of this car's fetch.
        vin = "LDP" + Backend.random(14);
        HomeTest.signedIn(vin, "小豆");
        // the app last asked for alarms long ago
        TestSupport.context().getSharedPreferences("urlTime", 0).edit().putString("UTime", "20000101000000").commit();
        // Opened on the app's own context, so it reads the same tables the fetch writes; it is
        // closed again in the teardown.
        dao = new MessageWarnDBDao(TestSupport.context());
    }

    @After
    public void stopFetching() {
        // The fetch task is registered by name through a static call, so it is removed after every
        // test, whichever way it was started.
        MessageService.removeTask("messageWarnTask");
        dao.close();
    }

    /** Starts the service the main screen asked for, as the system would. */
    private static void startService(MainActivity main) {
        // MainActivity asks for the service when it starts; this takes that request so the service
        // runs with exactly the intent the screen built.
        Intent intent = shadowOf(main).getNextStartedService();
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, intent).create();
        MessageService.removeTask("heartBeatTask"); // not these jobs; it would sleep in the pool for 10 min
        // Runs onStartCommand, which schedules the alarm fetch; the heartbeat task is removed
        // after create and before this call.
        service.startCommand(0, 1);
    }

    /** The main screen, after its alarm task has fetched. */
    private static MainActivity fetched() {
        MainActivity main = HomeTest.home();
        // Runs one fetch synchronously on the test thread, so its alarms are stored before this
        // returns, without waiting for the service's schedule.
        MainActivity.messageWarnTask.messageWarnTask();
        return main;
    }

    // ---- jobs ----

    @Test
    public void serviceFetchesTheCarsAlarmsStoresThemAndBadgesTheHomeGrid() {
        AlarmApi.raise(vin, 1);
        AlarmApi.raise(vin, 3);
        MainActivity main = HomeTest.home();
        startService(main);
        GridView grid = main.findViewById(R.id.gvBiz);
        // All six tiles must be laid out before the fault tile at index 2 can be read; its badge
        // counts the alarms of the latest fetch, here types 1 and 3, giving 2.
        assertTrue(TestSupport.until(() -> grid.getChildCount() == 6
                && "故障(2)".equals(text(grid.getChildAt(2), R.id.frag_home_name))));
        assertEquals(2, MyApplication.alarmList.size());
        assertEquals("绝缘故障", dao.getAlarmDetailListByType(3).get(0).getAlarmName());
    }

    @Test
    public void faultTileListsTheCategoriesTheFetchBadgesAndARowOpensItsAlarms() {
        AlarmApi.raise(vin, 1);
        AlarmApi.raise(vin, 3);
        MainActivity main = HomeTest.home();
        ((GridView) main.findViewById(R.id.gvBiz)).performItemClick(null, 2, 2);
        // Tile 2 is the fault tile; it opens the category list before any fetch has run, so the
        // badges checked below must appear on a screen that is already open.
        MessageWarnActivity screen = TestSupport.next(main);
        assertEquals("故障", text(screen, R.id.center_title));
        startService(main);
        ListView list = screen.findViewById(R.id.message_warn_listview);
        // Raised types 1 and 3 light rows 0 and 2, since each row shows type row + 1; rows 1 and 3
        // stay hidden.
        assertTrue(TestSupport.until(() -> badge(list, 0) == View.VISIBLE));
        assertEquals(View.GONE, badge(list, 1));
        assertEquals(View.VISIBLE, badge(list, 2));
        assertEquals(View.GONE, badge(list, 3));
        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(WarnDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries the row position 2, not alarm type 3; openType(2) below shows that the
        // type screen maps it back to type 3.
        assertEquals(2, intent.getIntExtra(DTConst.ALARM_TYPE, -1));
    }

    @Test
    public void categoryBadgesFollowTheLatestFetch() throws Exception {
        AlarmApi.raise(vin, 1);
        Thread.sleep(1000); // the asked time has whole seconds
        MainActivity main = fetched();
        ((GridView) main.findViewById(R.id.gvBiz)).performItemClick(null, 2, 2);
        ListView list = TestSupport.next(main).findViewById(R.id.message_warn_listview);
        assertTrue(TestSupport.until(() -> badge(list, 0) == View.VISIBLE));
        // The second fetch brings only this type-4 alarm, so row 3 lights and row 0 goes dark:
        // badges follow the latest fetch alone, not everything stored.
        AlarmApi.raise(vin, 4);
        MainActivity.messageWarnTask.messageWarnTask();
        assertTrue(TestSupport.until(() -> badge(list, 3) == View.VISIBLE));
        assertEquals(View.GONE, badge(list, 0));
    }

    @Test
    public void typeScreenListsItsStoredAlarmsAndDeleteClearsThatTypeOnly() {
        AlarmApi.raise(vin, 3);
        AlarmApi.raise(vin, 1);
        // Two type-3 alarms and one type-1 alarm, so the type-3 screen has two rows, and the
        // type-1 count later shows the delete left that type alone.
        AlarmApi.raise(vin, 3);
        fetched();
        // Position 2 is type 3, the type raised twice.
        WarnDetailActivity detail = openType(2);
        assertEquals("绝缘故障", text(detail, R.id.center_title));
        ListView rows = detail.findViewById(R.id.warn_detail_listview);
        assertTrue(TestSupport.until(() -> rows.getChildCount() == 2));
        assertEquals("绝缘故障", text(rows.getChildAt(0), R.id.title));
        assertEquals("高压绝缘电阻过低,请立即停车", text(rows.getChildAt(0), R.id.message_text));
        // The right title button deletes the shown type's stored alarms; the wait covers both the
        // emptied list and the database.
        detail.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(() -> rows.getChildCount() == 0 && dao.getAlarmDetailListByType(3).isEmpty()));
        assertEquals(1, dao.getAlarmDetailListByType(1).size());
    }

    @Test
    public void faultDetailShowsItsItemsAndRepairShops() {
        // Launched with no extras; the three item rows and two shop rows arrive asynchronously,
        // hence the wait.
        FaultDetailActivity screen = TestSupport.launch(new Intent(TestSupport.context(), FaultDetailActivity.class));
        assertEquals("故障详情", text(screen, R.id.center_title));
        ListView items = screen.findViewById(R.id.fault_detail_gridview1);
        ListView shops = screen.findViewById(R.id.fault_detail_listvgiew);
        assertTrue(TestSupport.until(() -> items.getChildCount() == 3 && shops.getChildCount() == 2));
        assertEquals("故障类型", text(items.getChildAt(0), R.id.fault_type));
        assertEquals("电池补充电", text(items.getChildAt(0), R.id.fault_detail_content));
        assertEquals("中兴汽车维修中心", text(shops.getChildAt(1), R.id.fault_detail_name));
        assertEquals("0.8km", text(shops.getChildAt(1), R.id.fault_distance));
    }

    // ---- rules ----

    @Test
    public void openingATypeMarksOnlyItsAlarmsRead() {
        AlarmApi.raise(vin, 1);
        AlarmApi.raise(vin, 2);
        fetched();
        // isBrowse is stored as text, "0" until read; opening position 0, which is type 1, must
        // set only type 1's rows to "1".
        assertEquals("0", browsed("1"));
        openType(0);
        assertTrue(TestSupport.until(() -> "1".equals(browsed("1"))));
        assertEquals("0", browsed("2"));
    }

    @Test
    public void eachFetchBringsOnlyAlarmsSinceTheLastOneAndTheOpenTypeScreenShowsThem() throws Exception {
        AlarmApi.raise(vin, 4);
        Thread.sleep(1000); // the asked time has whole seconds
        fetched();
        WarnDetailActivity detail = openType(3);
        ListView rows = detail.findViewById(R.id.warn_detail_listview);
        assertTrue(TestSupport.until(() -> rows.getChildCount() == 1));
        AlarmApi.raise(vin, 4);
        // The second fetch asks only from the time the first one stored, so alarmList holds just
        // the new alarm, while the open screen, which reads the database, grows to two rows.
        MainActivity.messageWarnTask.messageWarnTask();
        assertEquals(1, MyApplication.alarmList.size());
        assertTrue(TestSupport.until(() -> rows.getChildCount() == 2));
    }

    @Test
    public void expiredSessionFetchesNothing() {
        AlarmApi.raise(vin, 1);
        HomeTest.home();
        // An unknown session makes the server refuse the fetch; afterwards alarmList is still null
        // rather than empty, and nothing is stored.
        TestSupport.context().getSharedPreferences("account", 0).edit().putString("pkCode", "gone").commit();
        MainActivity.messageWarnTask.messageWarnTask();
        assertEquals(null, MyApplication.alarmList);
        assertTrue(dao.getAlarmDetailListByType(1).isEmpty());
    }

    @Test
    public void alarmsOfAFailedFetchComeWithTheNext() throws Exception {
        AlarmApi.raise(vin, 1);
        Thread.sleep(1000); // the asked time has whole seconds
        HomeTest.home();
        // The live session is kept so it can be put back after the refused fetch.
        String pkCode = TestSupport.context().getSharedPreferences("account", 0).getString("pkCode", "");
        TestSupport.context().getSharedPreferences("account", 0).edit().putString("pkCode", "gone").commit();
        MainActivity.messageWarnTask.messageWarnTask();
        TestSupport.context().getSharedPreferences("account", 0).edit().putString("pkCode", pkCode).commit();
        // This fetch still brings the alarm raised before the refused one, so a refused fetch must
        // not advance the stored last-fetch time.
        MainActivity.messageWarnTask.messageWarnTask();
        assertEquals(1, dao.getAlarmDetailListByType(1).size());
    }

    // ---- helpers ----

    private static WarnDetailActivity openType(int position) {
        // Launches the type screen directly with the position the category list would pass; the
        // type shown is position + 1.
        return TestSupport.launch(new Intent(TestSupport.context(), WarnDetailActivity.class)
                .putExtra(DTConst.ALARM_TYPE, position));
    }

    /** isBrowse of the alarms of the type (all alike here). */
    private String browsed(String type) {
        try (Cursor cursor = dao.getReadableDatabase().rawQuery(
                "select distinct isBrowse from detailtable where alarmType=?", new String[] { type })) {
            // Returns null unless the type's rows share exactly one isBrowse value, so a half-read
            // type fails the check instead of passing on its first row.
            return cursor.getCount() == 1 && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private static int badge(ListView list, int row) {
        View item = list.getChildAt(row);
        // Returns -1 while the row is not yet laid out, so polling callers keep waiting instead of
        // failing on a null view.
        return item == null ? -1 : item.findViewById(R.id.message_warn_count).getVisibility();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
