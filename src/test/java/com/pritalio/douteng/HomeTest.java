/*
 * Exercises the main activity's tabs and its home tab under Robolectric, against the in-process
 * Backend and CarApi. signedIn creates a user and a car, seeds that car's condition in CarApi and
 * stores the session code. It also clears static fields of HomeFragment, NavFragment and
 * MyApplication, so each test starts with nothing loaded. home then builds MainActivity and waits
 * until the condition figures appear; ring and text read what the screen drew. The After method
 * removes the message task so it does not carry into the next test.
 */
package com.pritalio.douteng;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.MessageWarnActivity;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseFragment;
import com.pritalio.douteng.activity.home.AgencyActivity;
import com.pritalio.douteng.activity.home.ConditionInfoActivity;
import com.pritalio.douteng.activity.home.HomeFragment;
import com.pritalio.douteng.activity.home.RepairActivity;
import com.pritalio.douteng.activity.info.InfoFragment;
import com.pritalio.douteng.activity.info.ZDDynamicActivity;
import com.pritalio.douteng.activity.nav.NavFragment;
import com.pritalio.douteng.biz.service.MessageService;
import com.pritalio.douteng.entity.carinfo.carinfo.ResCarInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import backend.Backend;
import backend.CarApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and the home tab: car list, condition, car switcher, grid, banner, alarm badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Backend.User user;
    String vin;

    /** A signed-in user with one car whose condition the stand-in holds; nothing loaded yet. */
    static Backend.User signedIn(String vin, String carName) {
        Backend.User user = TestSupport.newUser("home-device");
        Backend.addCar(user, vin, carName);
        // These condition values drive the home figures checked later: electricQuantity 75 shows
        // as 75% on the ring, mileQuantity 13 as the energy consumption and totalMileage 1234 as
        // the travelled distance.
        CarApi.CarState s = CarApi.state(vin);
        s.electricQuantity = 75;
        s.todayMileage = 12;
        s.weekMile = 80;
        s.totalMileage = 1234;
        s.mileQuantity = 13;
        Context context = TestSupport.context();
        context.getSharedPreferences("account", 0).edit().putString("pkCode", Backend.openSession(user)).commit();
        // The static fields are cleared here, so a car list, condition, map or alarm list left by
        // an earlier test is not shown.
        HomeFragment.list.clear();
        HomeFragment.carInfo = null;
        HomeFragment.resCarInfo = null;
        NavFragment.mBaiduMap = null;
        MyApplication.isbackForeground = false;
        MyApplication.alarmList = null;
        return user;
    }

    /** The main screen with the home tab's car and condition loaded. */
    static MainActivity home() {
        // setup takes the activity through create, start and resume. The wait needs home_distance
        // both to exist and to be non-empty, which marks the condition load as done.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.until(() -> main.findViewById(R.id.home_distance) != null
                && !text(main, R.id.home_distance).isEmpty()));
        return main;
    }

    /** The percentage the battery ring draws. */
    static String ring(View ring) {
        // Draws the view onto a plain Canvas whose Robolectric shadow records text draws. The last
        // recorded text is taken as the percentage, so the view must draw it last. If no text is
        // drawn, the index is -1 and the read fails.
        Canvas canvas = new Canvas();
        ring.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        return drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text;
    }

    static String text(Object in, int id) {
        // Accepts a View or an Activity; anything else fails the cast.
        View view = in instanceof View ? ((View) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    @Before
    public void setUp() {
        vin = "LDP" + Backend.random(14);
        user = signedIn(vin, "小豆");
    }

    @After
    public void stopFetching() {
        // Removes the task registered as messageWarnTask in MessageService after each test.
        MessageService.removeTask("messageWarnTask");
    }

    // ---- jobs ----

    @Test
    public void tabsSwitchFragmentsAndReuseALayoutSeenBefore() {
        MainActivity main = home();
        assertTrue(current(main) instanceof HomeFragment);
        tab(main, R.id.navTab);
        assertTrue(current(main) instanceof NavFragment);
        // The nav layout is kept to show that returning to the nav tab reuses the same view object
        // rather than building a new one.
        View navLayout = ((BaseFragment) current(main)).getLayout();
        tab(main, R.id.infoTab);
        assertTrue(current(main) instanceof InfoFragment);
        tab(main, R.id.navTab);
        assertSame(navLayout, ((BaseFragment) current(main)).getLayout());
        tab(main, R.id.homeTab);
        assertTrue(current(main) instanceof HomeFragment);
        assertEquals("小豆", text(main, R.id.center_title));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = home();
        // The first Back only toasts and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager old = System.getSecurityManager();
        // This manager allows every permission, including restoring the old manager in finally. It
        // turns System.exit into a SecurityException that carries the status, so the second Back
        // ends only the call, not the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second Back should end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // Because exit threw, this can only hold if finish ran before System.exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTabShowsTheFirstCarsConditionAndTheRefreshButtonReloadsIt() {
        MainActivity main = home();
        assertEquals("小豆", text(main, R.id.center_title));
        assertEquals(vin, TestSupport.context().getSharedPreferences("currentCar", 0).getString("currentVin", ""));
        // With electricQuantity 75 the screen is expected to show a distance of 112 and a time of
        // 1 hour 30 minutes.
        assertEquals("112", text(main, R.id.home_distance));
        assertEquals("1", text(main, R.id.home_hour));
        assertEquals("30", text(main, R.id.home_minute));
        assertEquals("13", text(main, R.id.home_energy_consumption));
        assertEquals("1234", text(main, R.id.home_travelled_distance));
        assertEquals("75%", ring(main.findViewById(R.id.roundProgressBar)));
        assertEquals("车况信息刷新成功", ShadowToast.getTextOfLatestToast());

        // Lowering the charge to 33 makes the refresh visible: the expected figures become 49, 0
        // hours, 40 minutes and 33%.
        CarApi.state(vin).electricQuantity = 33;
        ViewGroup big = main.findViewById(R.id.home_big_image);
        ImageButton refresh = null;
        // The refresh button is found as an ImageButton child of home_big_image; if there are
        // several, the last one is taken.
        for (int i = 0; i < big.getChildCount(); i++) {
            if (big.getChildAt(i) instanceof ImageButton) {
                refresh = (ImageButton) big.getChildAt(i);
            }
        }
        refresh.performClick();
        assertTrue(TestSupport.until(() -> "49".equals(text(main, R.id.home_distance))));
        assertEquals("0", text(main, R.id.home_hour));
        assertEquals("40", text(main, R.id.home_minute));
        assertEquals("33%", ring(main.findViewById(R.id.roundProgressBar)));
    }

    @Test
    public void pickingAnotherCarInTheSwitcherReloadsBeforeTheMapTabWasOpened() {
        String vin2 = "LDP" + Backend.random(14);
        Backend.addCar(user, vin2, "大豆");
        // The second car gets charge 50, which should show as distance 75 once it is selected.
        CarApi.state(vin2).electricQuantity = 50;
        MainActivity main = home();
        main.findViewById(R.id.relativelayout).performClick();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView cars = popup.getContentView().findViewById(R.id.list);
        assertEquals(2, cars.getAdapter().getCount());
        // Item 1 is the second car. Picking it should dismiss the popup, retitle the screen and
        // store vin2 as currentVin.
        shadowOf(cars).performItemClick(1);
        assertFalse(popup.isShowing());
        assertEquals("大豆", text(main, R.id.center_title));
        assertTrue(TestSupport.until(() -> "75".equals(text(main, R.id.home_distance))));
        assertEquals(vin2, TestSupport.context().getSharedPreferences("currentCar", 0).getString("currentVin", ""));
    }

    @Test
    public void gridOpensItsScreensWithTheLoadedConditionAndShowsItsToasts() {
        MainActivity main = home();
        GridView grid = main.findViewById(R.id.gvBiz);
        // Positions 0 and 3 only toast. Position 1 starts ConditionInfoActivity, with the loaded
        // ResCarInfo as the conditionInfo extra, and its total mileage matches the seeded 1234.
        grid.performItemClick(null, 0, 0);
        assertEquals("功能开发中...", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 3, 3);
        assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 1, 1);
        Intent condition = shadowOf(main).getNextStartedActivity();
        assertEquals(ConditionInfoActivity.class.getName(), condition.getComponent().getClassName());
        ResCarInfo info = (ResCarInfo) condition.getSerializableExtra("conditionInfo");
        assertEquals(1, info.getState());
        assertEquals("1234", info.getData().getCarInfo().getTotalMileage());
        // Positions 2, 4 and 5 map in order to the screens array. getNextStartedActivity takes
        // each started intent off the queue, so the loop checks one intent per click.
        int[] positions = {2, 4, 5};
        Class<?>[] screens = {MessageWarnActivity.class, RepairActivity.class, AgencyActivity.class};
        for (int i = 0; i < positions.length; i++) {
            grid.performItemClick(null, positions[i], positions[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bannerOpensTheChargingStationNews() {
        MainActivity main = home();
        main.findViewById(R.id.fragment_cycle_viewpager_content).performClick();
        ZDDynamicActivity news = TestSupport.next(main);
        assertEquals("充电桩动态", text(news, R.id.center_title));
        ListView rows = news.findViewById(R.id.zd_dynamic_listview);
        // The adapter holds seven rows. The wait lets the ListView lay out more than one child
        // before the first two rows' text is read.
        assertEquals(7, rows.getAdapter().getCount());
        assertTrue(TestSupport.until(() -> rows.getChildCount() > 1));
        assertEquals("示例电动车有限公司", text(rows.getChildAt(0), R.id.zd_dynamic_text));
        assertEquals("wv 电动车有限公司", text(rows.getChildAt(1), R.id.zd_dynamic_text));
    }

    static String dialogMessage() {
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg);
        // Returns null when the latest dialog has no tvMsg view.
        return msg == null ? null : msg.getText().toString();
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragContainer);
    }

    private static void tab(MainActivity main, int id) {
        // TestSupport.run is called before and after the click, so the fragment read by current is
        // checked only once both calls have returned.
        TestSupport.run(50);
        main.findViewById(id).performClick();
        TestSupport.run(50);
    }
}
