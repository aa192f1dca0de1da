package com.pritalio.douteng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritalio.douteng.activity.FaultDetailActivity;
import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.MessageWarnActivity;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.WarnDetailActivity;
import com.pritalio.douteng.biz.service.MessageService;
import com.pritalio.douteng.biz.task.MessageWarnTask;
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
    private MessageWarnTask task;
    private static MessageWarnDBDao dao;

    @Before
    public void signedIn() {
        Backend.User user = TestSupport.newUser("alarm-device");
        vin = "LDP" + Backend.random(14);
        Backend.addCar(user, vin, "小豆");
        Context context = TestSupport.context();
        context.getSharedPreferences("account", 0).edit().putString("pkCode", Backend.openSession(user)).commit();
        context.getSharedPreferences("currentCar", 0).edit().putString("currentVin", vin).commit();
        // the app last asked for alarms long ago
        context.getSharedPreferences("urlTime", 0).edit().putString("UTime", "20000101000000").commit();
        MyApplication.alarmList = null;
        // as MainActivity does on its way in
        task = new MessageWarnTask(null, context);
        MainActivity.messageWarnTask = task;
        dao = new MessageWarnDBDao(context);
    }

    @After
    public void stopFetching() {
        MessageService.removeTask("messageWarnTask");
        dao.close();
    }

    // ---- jobs ----

    @Test
    public void serviceFetchesAlarmsAndTheOpenCategoryListBadgesTheirRows() {
        AlarmApi.raise(vin, 1);
        AlarmApi.raise(vin, 3);
        MessageWarnActivity screen = TestSupport.launch(new Intent(TestSupport.context(), MessageWarnActivity.class));
        MainActivity.startService(screen);
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
        MessageService.removeTask("heartBeatTask"); // not this job; it would sleep in the pool for 10 min
        service.startCommand(0, 1);
        ListView list = screen.findViewById(R.id.message_warn_listview);
        assertTrue(TestSupport.until(() -> badge(list, 0) == View.VISIBLE));
        assertEquals(View.GONE, badge(list, 1));
        assertEquals(View.VISIBLE, badge(list, 2));
        assertEquals(View.GONE, badge(list, 3));
        assertEquals("绝缘故障", dao.getAlarmDetailListByType(3).get(0).getAlarmName());
    }

    @Test
    public void categoryRowOpensItsStoredAlarms() {
        AlarmApi.raise(vin, 2);
        AlarmApi.raise(vin, 1);
        AlarmApi.raise(vin, 2);
        task.messageWarnTask();
        MessageWarnActivity screen = TestSupport.launch(new Intent(TestSupport.context(), MessageWarnActivity.class));
        shadowOf((ListView) screen.findViewById(R.id.message_warn_listview)).performItemClick(1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra(DTConst.ALARM_TYPE, -1));
        WarnDetailActivity detail = TestSupport.launch(intent);
        assertEquals("温度差异报警", text(detail, R.id.center_title));
        ListView rows = detail.findViewById(R.id.warn_detail_listview);
        assertTrue(TestSupport.until(() -> rows.getChildCount() == 2));
        assertEquals("温度差异报警", text(rows.getChildAt(0), R.id.title));
        assertEquals("电池包内温差过大,请减速行驶", text(rows.getChildAt(0), R.id.message_text));
    }

    @Test
    public void deleteButtonClearsThatTypeOnly() {
        AlarmApi.raise(vin, 3);
        AlarmApi.raise(vin, 3);
        AlarmApi.raise(vin, 1);
        task.messageWarnTask();
        WarnDetailActivity detail = openType(2);
        ListView rows = detail.findViewById(R.id.warn_detail_listview);
        assertTrue(TestSupport.until(() -> rows.getChildCount() == 2));
        detail.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(() -> rows.getChildCount() == 0 && dao.getAlarmDetailListByType(3).isEmpty()));
        assertEquals(1, dao.getAlarmDetailListByType(1).size());
    }

    @Test
    public void faultDetailShowsItsItemsAndRepairShops() {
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
        task.messageWarnTask();
        assertEquals("0", browsed("1"));
        openType(0);
        assertTrue(TestSupport.until(() -> "1".equals(browsed("1"))));
        assertEquals("0", browsed("2"));
    }

    @Test
    public void eachFetchAsksOnlyForAlarmsSinceTheLastOne() throws Exception {
        AlarmApi.raise(vin, 4);
        Thread.sleep(1000); // the asked time has whole seconds
        task.messageWarnTask();
        AlarmApi.raise(vin, 4);
        task.messageWarnTask();
        assertEquals(1, MyApplication.alarmList.size());
        assertEquals(2, dao.getAlarmDetailListByType(4).size());
    }

    @Test
    public void expiredSessionFetchesNothing() {
        AlarmApi.raise(vin, 1);
        TestSupport.context().getSharedPreferences("account", 0).edit().putString("pkCode", "gone").commit();
        task.messageWarnTask();
        assertEquals(null, MyApplication.alarmList);
        assertTrue(dao.getAlarmDetailListByType(1).isEmpty());
    }

    // ---- helpers ----

    private static WarnDetailActivity openType(int position) {
        return TestSupport.launch(new Intent(TestSupport.context(), WarnDetailActivity.class)
                .putExtra(DTConst.ALARM_TYPE, position));
    }

    /** isBrowse of the alarms of the type (all alike here). */
    private static String browsed(String type) {
        try (Cursor cursor = dao.getReadableDatabase().rawQuery(
                "select distinct isBrowse from detailtable where alarmType=?", new String[] { type })) {
            return cursor.getCount() == 1 && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private static int badge(ListView list, int row) {
        View item = list.getChildAt(row);
        return item == null ? -1 : item.findViewById(R.id.message_warn_count).getVisibility();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
