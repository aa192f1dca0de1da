/*
 * Opens screens that no other screen starts by building their intents directly, after making sure
 * the backend is running. Each test then checks what the screen shows from its built-in or backend
 * data. Lists get populateItems before their children are read, so the child counts equal the rows
 * created. The sex test stores a session in the account preferences before its screen opens. The
 * fans test places its fragment into a launched main screen, since the fragment has no activity of
 * its own.
 */
package com.pritalio.douteng;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritalio.douteng.activity.ChargingStationDetailActivity;
import com.pritalio.douteng.activity.DepotActivity;
import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.fans.FansFragment;
import com.pritalio.douteng.activity.info.ChargingRecordActivity;
import com.pritalio.douteng.activity.info.ChargingStationActivity;
import com.pritalio.douteng.activity.info.FeedBackActivity;
import com.pritalio.douteng.activity.info.PerfectInfoActivity;
import com.pritalio.douteng.activity.info.RechargeActivity;
import com.pritalio.douteng.activity.info.RechargeAmountActivity;
import com.pritalio.douteng.activity.info.SexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.pritalio.douteng.TestSupport.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that nothing in the app starts, opened by their intents. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Test
    public void chargingStationsListAndOpenTheDetail() {
        ChargingStationActivity stations = open(ChargingStationActivity.class);
        assertEquals("充电桩", text(stations, R.id.center_title));
        ListView list = list(stations, R.id.charging_station_listview);
        // After populateItems every row exists as a child, so all ten entries are counted.
        assertEquals(10, list.getChildCount());
        assertEquals("示例充电站", text(list.getChildAt(0), R.id.charging_station_name));
        assertEquals("可用充电桩7个", text(list.getChildAt(0), R.id.charging_station_able));
        // The address and the distance are joined into one text, separated by two spaces.
        assertEquals("示例区示例街道示例小区  1.0km", text(list.getChildAt(0), R.id.charging_station_sale));
        // Clicking the fourth row must start the station detail. The started intent is only
        // checked, not launched.
        shadowOf(list).performItemClick(3);
        assertStarted(ChargingStationDetailActivity.class, shadowOf(stations).getNextStartedActivity());
    }

    @Test
    public void stationDetailShowsItsStakes() {
        ChargingStationDetailActivity detail = open(ChargingStationDetailActivity.class);
        assertEquals("明远充电站", text(detail, R.id.center_title));
        GridView grid = (GridView) detail.findViewById(R.id.station_detail_gridview);
        // The grid is read through its adapter, so the count and the cell view do not depend on
        // the grid being laid out.
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals("1号桩", text(grid.getAdapter().getView(9, null, grid), R.id.station_detail_gridtext));
    }

    @Test
    public void chargingRecordsListAndOpenTheStation() {
        ChargingRecordActivity records = open(ChargingRecordActivity.class);
        assertEquals("充电记录", text(records, R.id.center_title));
        ListView list = list(records, R.id.charging_record_listview);
        assertEquals(10, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("-30元", text(row, R.id.charging_record_money));
        assertEquals("充电57分钟", text(row, R.id.charging_record_time));
        assertEquals("2015-04-30", text(row, R.id.charging_record_date));
        shadowOf(list).performItemClick(0);
        assertStarted(ChargingStationDetailActivity.class, shadowOf(records).getNextStartedActivity());
    }

    @Test
    public void rechargeOpensTheAmountsAndATapSelectsOne() {
        RechargeActivity recharge = open(RechargeActivity.class);
        recharge.findViewById(R.id.recharge_relative2).performClick();
        // The amounts screen is launched from the intent that tapping the second row started.
        RechargeAmountActivity amounts = TestSupport.next(recharge);
        ListView list = list(amounts, R.id.recharge_amount_listview);
        assertEquals(8, list.getChildCount());
        assertEquals("1000", text(list.getChildAt(6), R.id.recharge_amount_money));
        int green = amounts.getResources().getColor(R.color.green);
        // RechargeAmountActivity.index is static and names the row selected when the screen opens;
        // that row starts green.
        assertEquals(green, color(list.getChildAt(RechargeAmountActivity.index)));
        // Row 6 is clicked and the rows are populated again before reading. Row 6 must then be
        // green and row 1 must show the plain text colour.
        shadowOf(list).performItemClick(6);
        list = list(amounts, R.id.recharge_amount_listview);
        assertEquals(green, color(list.getChildAt(6)));
        assertEquals(amounts.getResources().getColor(R.color.text), color(list.getChildAt(1)));
    }

    @Test
    public void sexIsSavedAndReturned() {
        // The user is registered with the device id the app reports. The session key is stored as
        // pkCode in the account preferences, so the screen's request runs as that user.
        Backend.User user = TestSupport.newUser(MyApplication.getInstance().getDeviceId_2());
        TestSupport.context().getSharedPreferences("account", 0).edit()
                .putString("pkCode", Backend.openSession(user)).commit();
        SexActivity sex = open(SexActivity.class);
        sex.findViewById(R.id.woman).performClick();
        assertEquals(View.VISIBLE, sex.findViewById(R.id.woman_image).getVisibility());
        // The screen finishes once the backend has replied. The user's stored sex is then 2 for
        // the woman choice, the result code is 4, and the chosen label is both returned and saved
        // in accountInfo.
        assertTrue(TestSupport.until(sex::isFinishing));
        assertEquals("2", user.sex);
        assertEquals(4, shadowOf(sex).getResultCode());
        assertEquals("女", shadowOf(sex).getResultIntent().getStringExtra("sex"));
        assertEquals("女", TestSupport.context().getSharedPreferences("accountInfo", 0).getString("sex", null));
    }

    @Test
    public void depotListsItsEntriesAndFeedbackPerfectInfoAndFansOpenWithTheirTitles() {
        DepotActivity depot = open(DepotActivity.class);
        assertEquals("镇店", text(depot, R.id.center_title));
        ListView depots = list(depot, R.id.listView);
        assertEquals(10, depots.getChildCount());
        View row = depots.getChildAt(9);
        assertEquals("2015.4.28", text(row, R.id.depot_item_date));
        assertEquals("示例电动车", text(row, R.id.depot_item_place));
        assertEquals("16:36:30", text(row, R.id.depot_item_date2));
        assertTrue(text(row, R.id.depot_item_content).startsWith("开启微行时代"));
        FeedBackActivity feedback = open(FeedBackActivity.class);
        assertEquals("意见反馈", text(feedback, R.id.center_title));
        assertNotNull(feedback.findViewById(R.id.feedback_text));
        assertEquals("完善资料", text(open(PerfectInfoActivity.class), R.id.center_title));
        // The fans fragment has no activity, so it replaces the main screen's fragment container
        // and gets 100 ms to attach before its view is read.
        MainActivity main = open(MainActivity.class);
        FansFragment fans = new FansFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragContainer, fans).commit();
        TestSupport.run(100);
        assertEquals("豆粉圈", text(fans.getView(), R.id.center_title));
        // The fragment hides both side buttons of its title bar.
        assertEquals(View.GONE, fans.getView().findViewById(R.id.left_title).getVisibility());
        assertEquals(View.GONE, fans.getView().findViewById(R.id.right_title).getVisibility());
    }

    /**
     * Starts the backend first, once per JVM, so screens that load data as they open find it
     * running.
     */
    private static <T extends Activity> T open(Class<T> type) {
        TestSupport.backend();
        return TestSupport.launch(new Intent(TestSupport.context(), type));
    }

    private static ListView list(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        // populateItems makes the ListView create its rows, so getChildAt works without a real
        // layout pass.
        shadowOf(list).populateItems();
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text colour of a recharge row's amount, which is how the screen marks the selected
     * row.
     */
    private static int color(View amountRow) {
        return ((TextView) amountRow.findViewById(R.id.recharge_amount_money)).getCurrentTextColor();
    }
}
