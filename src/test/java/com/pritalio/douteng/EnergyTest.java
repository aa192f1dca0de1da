/*
 * Drives the energy ranking screen under Robolectric against the in-process Backend and AlarmApi.
 * Each test starts from signedIn. That creates a user and a car and writes the session code and
 * current VIN into the shared preferences the screen reads. The test then seeds daily records,
 * launches the activity through open, and polls with TestSupport.until until the load shows. Small
 * helpers read a view's text, its chart child and its background colour.
 */
package com.pritalio.douteng;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritalio.douteng.activity.EnergyRankingActivity;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.AlarmApi;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Energy ranking: tip, ring, average, level, charts, tabs, refresh, failure. */
@RunWith(RobolectricTestRunner.class)
public class EnergyTest {
    private String vin;

    @Before
    public void signedIn() {
        Backend.User user = TestSupport.newUser("energy-device");
        // A random suffix gives each test a car of its own, so the records seeded here are the
        // only ones under this VIN.
        vin = "LDP" + Backend.random(14);
        Backend.addCar(user, vin, "小豆");
        Context context = TestSupport.context();
        // The session code goes under pkCode and the VIN under currentVin; commit writes
        // synchronously, so both are in place before the activity is launched.
        context.getSharedPreferences("account", 0).edit().putString("pkCode", Backend.openSession(user)).commit();
        context.getSharedPreferences("currentCar", 0).edit().putString("currentVin", vin).commit();
    }

    @Test
    public void rankingShowsTipRingAverageLevelAndBothCharts() {
        // 2..8 kWh a day on 100 km: 0.05 kWh/km, less than any other car of the stand-in
        for (int day = 7; day >= 1; day--) {
            // day counts down from 7 to 1, so 9 - day runs 2, 3, ... 8 over seven dates; the sum
            // 35 over 7 days gives the 5.0 expected in degree.
            AlarmApi.record(vin, date(-day), 9 - day, 100);
        }
        EnergyRankingActivity screen = open();
        // Waiting for the rank first means the load has finished before the non-polling asserts
        // below read their views.
        assertTrue(TestSupport.until(() -> "1".equals(text(screen, R.id.energy_ranking_num))));
        assertEquals("能耗排名", text(screen, R.id.center_title));
        assertEquals("亲！你太厉害了,节省了不少电量", text(screen, R.id.energy_tip));
        assertEquals("5.0", text(screen, R.id.degree));
        assertTrue(TestSupport.until(() -> "100%".equals(HomeTest.ring(screen.findViewById(R.id.roundProgressBar)))));
        assertTrue(chart(screen, R.id.dynamic_cube_chart_line) instanceof GraphicalView);
        assertTrue(chart(screen, R.id.dynamic_chart_line) instanceof GraphicalView);
    }

    @Test
    public void averageShowsUnderACommaDecimalLocale() {
        Locale locale = Locale.getDefault();
        // Germany writes decimals with a comma, so this checks that the average still reads 10.0
        // with a point; the finally restores the default locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Eight records of 10 give an average of 10.0.
            week(10);
            EnergyRankingActivity screen = open();
            assertTrue(TestSupport.until(() -> "10.0".equals(text(screen, R.id.degree))));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void tabsRedrawTheirChartsAndRefreshReloads() {
        week(10);
        EnergyRankingActivity screen = open();
        assertTrue(TestSupport.until(() -> "10.0".equals(text(screen, R.id.degree))));
        // The chart is kept so that assertNotSame can show that the tab click put a new child view
        // into the container.
        Object both = chart(screen, R.id.dynamic_cube_chart_line);
        screen.findViewById(R.id.energy_mine).performClick();
        assertNotSame(both, chart(screen, R.id.dynamic_cube_chart_line));
        assertEquals(color(R.color.line2), background(screen, R.id.energy_mine));
        Object mine = chart(screen, R.id.dynamic_chart_line);
        screen.findViewById(R.id.energy_first).performClick();
        assertNotSame(mine, chart(screen, R.id.dynamic_chart_line));
        assertEquals(color(R.color.line1), background(screen, R.id.energy_first));
        // Selecting the first tab gives it line1 and returns the mine tab to energy_defalut, so
        // only one tab is highlighted at a time.
        assertEquals(color(R.color.energy_defalut), background(screen, R.id.energy_mine));

        // Records of 12 are written before the refresh, so an expected 12.0 shows the reload
        // queried again rather than keeping the old figures.
        week(12);
        screen.findViewById(R.id.right_title).performClick();
        assertTrue(TestSupport.until(() -> "12.0".equals(text(screen, R.id.degree))));
        // After the reload the first tab is back to the default colour as well.
        assertEquals(color(R.color.energy_defalut), background(screen, R.id.energy_first));
    }

    @Test
    public void failedReplyToastsAndLeavesTheFiguresEmpty() {
        // This overwrites the session code with one Backend never issued, so the ranking request
        // fails.
        TestSupport.context().getSharedPreferences("account", 0).edit().putString("pkCode", "gone").commit();
        EnergyRankingActivity screen = open();
        assertTrue(TestSupport.until(() -> "后台异常".equals(ShadowToast.getTextOfLatestToast())));
        // The average stays empty, yet the chart container still holds a GraphicalView.
        assertEquals("", text(screen, R.id.degree));
        assertTrue(chart(screen, R.id.dynamic_chart_line) instanceof GraphicalView);
    }

    private void week(double energy) {
        // Counts from 7 down to 0, so eight dates ending today each get the same energy on 100 km.
        for (int day = 7; day >= 0; day--) {
            AlarmApi.record(vin, date(-day), energy, 100);
        }
    }

    /**
     * Returns today shifted by days and formatted as yyyy-MM-dd; for example, -7 gives the date a
     * week ago.
     */
    private static String date(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static EnergyRankingActivity open() {
        return TestSupport.launch(new Intent(TestSupport.context(), EnergyRankingActivity.class));
    }

    private static Object chart(EnergyRankingActivity screen, int id) {
        // Returns the container's first child, which these tests expect to be the chart view.
        return ((ViewGroup) screen.findViewById(id)).getChildAt(0);
    }

    private static int color(int id) {
        return TestSupport.context().getResources().getColor(id);
    }

    private static int background(EnergyRankingActivity screen, int id) {
        // Assumes the background is a ColorDrawable; any other drawable throws ClassCastException.
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    private static String text(EnergyRankingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
