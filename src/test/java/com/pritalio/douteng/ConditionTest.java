/*
 * Robolectric tests for ConditionInfoActivity, reached from tile 1 of the home grid once
 * HomeTest.home() has loaded the car's condition from the backend's CarApi state. They check the
 * tiles, the battery bar, remaining time and range, and the charge tip. They also cover the
 * maintenance dialog, which stores the target mileage per VIN in the "condition_Mile" preferences.
 * open() clears HomeFragment's static list and car info first, so each call shows the backend
 * state as it is now; the charging test relies on this when it changes the car between opens.
 */
package com.pritalio.douteng;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.home.ConditionInfoActivity;
import com.pritalio.douteng.activity.home.HomeFragment;
import com.pritalio.douteng.biz.service.MessageService;
import com.pritalio.douteng.util.DensityUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.CarApi;

import static com.pritalio.douteng.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car condition screen, opened from the home grid with the condition the home tab loaded. */
@RunWith(RobolectricTestRunner.class)
public class ConditionTest {
    Backend.User user;
    String vin;

    @Before
    public void setUp() {
        vin = "LDP" + Backend.random(14);
        // The returned user is what the offline test uses to find and mark the car.
        user = HomeTest.signedIn(vin, "小豆");
    }

    @After
    public void stopFetching() {
        // The home screen these tests open can schedule the alarm fetch, so the task is removed by
        // name after every test.
        MessageService.removeTask("messageWarnTask");
    }

    /** Home tab loaded, then its 车况 tile. */
    private ConditionInfoActivity open() {
        // Without this, the home tab could keep the tiles and car info of an earlier open, and the
        // condition screen would show stale values.
        HomeFragment.list.clear();
        HomeFragment.carInfo = null;
        MainActivity main = HomeTest.home();
        ((GridView) main.findViewById(R.id.gvBiz)).performItemClick(null, 1, 1);
        // Tile 1 opens the condition screen; its intent is launched here as the system would.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return TestSupport.launch(intent);
    }

    // ---- jobs ----

    @Test
    public void showsTheTilesBatteryAndRangeAndSavesTheMaintenanceMileage() {
        ConditionInfoActivity screen = open();
        assertEquals("车况", text(screen, R.id.center_title));
        assertEquals("1", text(screen, R.id.condition_used_day));
        GridView tiles = screen.findViewById(R.id.gridView);
        // The six tiles are filled asynchronously.
        assertTrue(TestSupport.until(() -> tiles.getChildCount() == 6));
        assertEquals("今日行驶", text(tiles.getChildAt(0), R.id.condition_item_name));
        assertEquals("12KM", text(tiles.getChildAt(0), R.id.condition_item_data));
        assertEquals("80KM", text(tiles.getChildAt(1), R.id.condition_item_data));
        assertEquals("1234KM", text(tiles.getChildAt(2), R.id.condition_item_data));
        assertEquals("13度", text(tiles.getChildAt(3), R.id.condition_item_data));
        assertEquals("75", text(screen, R.id.baterry_percent));
        // The bar width for 75 percent is set in dp and compared through dip2px, so the check
        // holds at any screen density.
        assertEquals(DensityUtil.dip2px(screen, 126), screen.findViewById(R.id.baterry_green).getLayoutParams().width);
        // The tip is hidden when the car is neither charging nor low.
        assertEquals(View.GONE, screen.findViewById(R.id.electricTip).getVisibility());
        assertEquals("1", text(screen, R.id.condition_info_H));
        assertEquals("30", text(screen, R.id.condition_info_minute));
        assertEquals("112", text(screen, R.id.condition_info_journey));
        assertEquals("未设置保养提示", text(screen, R.id.condition_tip));

        Dialog dialog = setMaintenance(screen, "5000");
        assertFalse(dialog.isShowing());
        assertEquals("距离下次保养还剩", text(screen, R.id.condition_tip));
        // A target of 5000 minus the total mileage of 1234 leaves 3766 to go, and the target is
        // saved under the VIN.
        assertEquals("3766", text(screen, R.id.maintenance));
        assertEquals(5000, screen.getSharedPreferences("condition_Mile", 0).getInt(vin, 0));
    }

    @Test
    public void closedScreenLeavesNoViewOfItsOwnBehind() {
        MainActivity main = HomeTest.home();
        ((GridView) main.findViewById(R.id.gvBiz)).performItemClick(null, 1, 1);
        ActivityController<ConditionInfoActivity> screen = Robolectric.buildActivity(ConditionInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The screen keeps some of its views in static fields; while it is open they hold its live
        // views.
        assertEquals("75", ConditionInfoActivity.baterry_percent.getText().toString());
        screen.pause().stop().destroy();
        // Destroying the screen must null them, so no static field keeps a dead screen's views.
        assertNull(ConditionInfoActivity.baterry_percent);
        assertNull(ConditionInfoActivity.condition_info_H);
    }

    // ---- rules and error paths ----

    @Test
    public void maintenanceMileageMustBeGivenAndNotBelowTheTotal() {
        ConditionInfoActivity screen = open();
        setMaintenance(screen, "");
        assertEquals("请输入下次保养的总里程", ShadowToast.getTextOfLatestToast());
        setMaintenance(screen, "1000");
        assertEquals("设置里程不能小于当前车的总里程!", ShadowToast.getTextOfLatestToast());
        // Neither refusal saves anything: the key stays absent, read as 0, and the tip is
        // unchanged.
        assertEquals(0, screen.getSharedPreferences("condition_Mile", 0).getInt(vin, 0));
        assertEquals("未设置保养提示", text(screen, R.id.condition_tip));
    }

    @Test
    public void reachedMaintenanceMileageAsksForService() {
        // A target equal to the total mileage of 1234 already counts as reached.
        TestSupport.context().getSharedPreferences("condition_Mile", 0).edit().putInt(vin, 1234).commit();
        ConditionInfoActivity screen = open();
        assertEquals("您的豆豆需要保养啦!", text(screen, R.id.condition_tip));
        assertEquals(View.GONE, screen.findViewById(R.id.maintenance).getVisibility());
    }

    @Test
    public void chargingShowsChargingOrFullAndLowBatteryKeepsItsTip() {
        CarApi.CarState car = CarApi.state(vin);
        // With status "3", 40 percent shows the charging tip and 100 percent the full tip; each
        // open reloads the edited car state.
        car.chargeStatus = "3";
        car.electricQuantity = 40;
        assertEquals("充电中", text(open(), R.id.electricTip));
        car.electricQuantity = 100;
        assertEquals("已充满", text(open(), R.id.electricTip));
        car.chargeStatus = "1";
        // At 8 percent and not charging, the tip stays shown and the remaining time is 0 h 10 min.
        car.electricQuantity = 8;
        ConditionInfoActivity low = open();
        assertEquals(View.VISIBLE, low.findViewById(R.id.electricTip).getVisibility());
        assertEquals("0", text(low, R.id.condition_info_H));
        assertEquals("10", text(low, R.id.condition_info_minute));
    }

    @Test
    public void offlineCarLeavesTheHomeTabEmptyAndTheConditionScreenSaysSo() {
        Backend.findCar(user, vin).offline = true;
        // Built directly rather than through HomeTest.home(), so nothing waits for a successful
        // load; the home tab shows the car name, a refresh-failed toast and an empty distance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.until(() -> text(main, R.id.center_title).equals("小豆")
                && "车况信息刷新失败,请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", text(main, R.id.home_distance));
        ((GridView) main.findViewById(R.id.gvBiz)).performItemClick(null, 1, 1);
        ConditionInfoActivity screen = TestSupport.next(main);
        assertEquals("车辆离线", HomeTest.dialogMessage());
        // With no condition loaded, the maintenance setting is made unclickable.
        assertFalse(screen.findViewById(R.id.condition_setting).isClickable());
    }

    private static Dialog setMaintenance(ConditionInfoActivity screen, String mileage) {
        screen.findViewById(R.id.condition_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be up before typing; it is returned so callers can check whether a valid
        // value closed it.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.condition_edit)).setText(mileage);
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }
}
