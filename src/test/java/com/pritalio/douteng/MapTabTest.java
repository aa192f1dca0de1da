/*
 * Drives the map tab of MainActivity end to end against Backend, reading the outcome off the
 * BaiduMap that NavFragment exposes statically. Before each test, a fresh user with one car is
 * signed in by writing the session code and current VIN to shared preferences, and the static
 * location and track-picker state is reset. Each test then opens the tab and polls with
 * TestSupport.until for asynchronous replies. Markers are told apart only by their icon resource
 * id, through markers and marker. Tests that swap a Backend route put the previous handler back in
 * a finally block, so later tests see normal replies.
 */
package com.pritalio.douteng;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.home.AgencyDetailActivity;
import com.pritalio.douteng.activity.home.RepairDetailActivity;
import com.pritalio.douteng.activity.base.BaseFragment;
import com.pritalio.douteng.activity.nav.NavFragment;
import com.pritalio.douteng.entity.agency.agencylist.DealerList;
import com.pritalio.douteng.entity.repair.repairlist.StationList;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.view.TrackPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.MapApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map tab: location, car position, nearby stations and dealers, marker details, track, offline map. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {
    private Backend.User user;
    private Backend.Car car;
    /**
     * Set by tapMapTab; view() needs it, so view() is only usable after the tab has been tapped.
     */
    private MainActivity main;
    /**
     * Copied from NavFragment's static field once the tab is shown, so it is only valid after
     * tapMapTab.
     */
    private BaiduMap map;

    /**
     * The preferences written here are what the app reads to find its session and current car.
     * commit() writes them synchronously, before any screen starts.
     */
    @Before
    public void signedIn() {
        user = TestSupport.newUser("map-device");
        car = Backend.addCar(user, "LDP" + Backend.random(14), "小豆");
        Context context = TestSupport.context();
        context.getSharedPreferences("account", 0).edit().putString("pkCode", Backend.openSession(user)).commit();
        context.getSharedPreferences("currentCar", 0).edit().putString("currentVin", car.vinCode).commit();
        // a new process: nothing located or picked yet
        NavFragment.curLoc = null;
        // These static fields keep their values between tests in one run, so they are cleared
        // here. A leftover curLoc would let openMapTab stop waiting before any fix arrives.
        NavFragment.carLat = NavFragment.carLng = 0;
        TrackPopupWindow.date = null;
        TrackPopupWindow.time = "1";
    }

    /** Opens the app's main screen and taps the map tab, without waiting for anything. */
    private void tapMapTab() {
        main = TestSupport.mainScreen();
        main.findViewById(R.id.navTab).performClick();
        // Idling the main looper runs the pending fragment transaction, so the map is read only
        // after the tab's fragment has been created.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        map = NavFragment.mBaiduMap;
    }

    /** The map tab, after the first fix centred it and the car's position came back. */
    private void openMapTab() {
        tapMapTab();
        // The car's marker uses R.drawable.lv, so its presence means the car-position reply has
        // been drawn.
        assertTrue(TestSupport.until(() -> NavFragment.curLoc != null && marker(R.drawable.lv) != null));
    }

    /**
     * Scans every overlay and keeps the markers whose icon has the given resource id, in the order
     * getOverlays returns them. Returns an empty list when none match.
     */
    private List<Marker> markers(int icon) {
        List<Marker> found = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && ((Marker) o).getIcon().getResourceId() == icon) {
                found.add((Marker) o);
            }
        }
        return found;
    }

    private Marker marker(int icon) {
        List<Marker> found = markers(icon);
        // Returns null rather than throwing when no marker has the icon, so it can be polled
        // inside until.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The tolerance of 1e-6 degrees is about 0.1 m of latitude. This is used in polls, where
     * assertAt would throw instead of returning false.
     */
    private static boolean near(LatLng a, LatLng b) {
        return Math.abs(a.latitude - b.latitude) < 1e-6 && Math.abs(a.longitude - b.longitude) < 1e-6;
    }

    /** A view of the map tab's own layout. */
    private View view(int id) {
        // Looks the id up in whatever fragment is currently in fragContainer, so it finds the map
        // tab's views only while that tab is shown.
        return ((BaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragContainer)).getLayout()
                .findViewById(id);
    }

    /**
     * Uses the same tolerance as near, but fails on whichever coordinate differs.
     */
    private static void assertAt(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-6);
        assertEquals(expected.longitude, actual.longitude, 1e-6);
    }

    /** The dialog on top, or null. */
    private static Dialog showing() {
        // Walks every dialog shown so far and keeps the last one still showing. Dismissed dialogs
        // are skipped, and null comes back when none is open.
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            top = d.isShowing() ? d : top;
        }
        return top;
    }

    private static String text(Dialog dialog, int id) {
        // A null dialog or a missing view gives null, so shownText can be polled before any dialog
        // appears.
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    private static String shownText(int id) {
        return text(showing(), id);
    }

    /** Where the stand-in keeps the car: raw GPS (WGS-84). */
    private MapApi.Point carRaw() {
        // The last point of MapApi's track for the car is taken as its current raw position.
        List<MapApi.Point> track = MapApi.track(car);
        return track.get(track.size() - 1);
    }

    /** Drags a picker of the open track popup down the list by the given number of rows. */
    private static void pick(int pickerId, int rows) {
        // The picker is reached through the root view of the popup's confirm button, so a track
        // popup must already be open.
        View picker = TrackPopupWindow.chose_bu.getRootView().findViewById(pickerId);
        // One row is 40 dp. At density 1.0 with rows = 1, the finger goes down at y 200, moves to
        // 180 and lifts at 160, an upward drag of one row.
        float row = 40 * picker.getResources().getDisplayMetrics().density;
        // All three events share one down time, so the view sees them as a single gesture spanning
        // 100 ms.
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200 - row * rows / 2, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200 - row * rows, 0));
    }

    // ---- jobs ----

    @Test
    public void mapTabLocatesAndCentresOnTheFirstFix() {
        tapMapTab();
        // The loading dialog is captured right after the tap, while it is still showing, so the
        // last assertion can wait for that same dialog to close.
        Dialog loading = ShadowDialog.getShownDialogs().stream()
                .filter(d -> "正在加载...".equals(text(d, R.id.tv_message))).findFirst().get();
        assertEquals("地图", ((TextView) view(R.id.center_title)).getText().toString());
        assertTrue(TestSupport.until(() -> map.getLocationData() != null));
        assertEquals(39.915, map.getLocationData().latitude, 1e-9);
        assertEquals(116.404, map.getLocationData().longitude, 1e-9);
        assertAt(new LatLng(39.915, 116.404), map.getMapStatus().target);
        assertEquals(R.drawable.icon_center_point, map.getLocationConfigeration().customMarker.getResourceId());
        assertTrue(TestSupport.until(() -> !loading.isShowing()));
    }

    @Test
    public void carButtonShowsTheCarAndTogglesBackToSelf() {
        openMapTab();
        LatLng onMap = marker(R.drawable.lv).getPosition();
        // raw GPS to the map's Baidu frame: in Beijing about 860 m north and 1080 m east
        assertEquals(0.0077, onMap.latitude - carRaw().lat, 0.0002);
        assertEquals(0.0126, onMap.longitude - carRaw().lng, 0.0002);
        assertAt(NavFragment.curLoc, map.getMapStatus().target); // the first fetch leaves the camera on self
        View button = view(R.id.nav_car);
        // The first click's camera move is awaited with near. The second click is checked
        // directly, so the return to the user's location happens within the click.
        button.performClick();
        assertTrue(TestSupport.until(() -> near(onMap, map.getMapStatus().target)));
        button.performClick();
        assertAt(NavFragment.curLoc, map.getMapStatus().target);
    }

    @Test
    public void repairButtonShowsNearbyStationsAndAFarDragReloadsThem() {
        openMapTab();
        view(R.id.repairRadio).performClick();
        assertTrue(TestSupport.until(() -> !markers(R.drawable.repair_marker).isEmpty()));
        List<Marker> near = markers(R.drawable.repair_marker);
        // Exactly ten stations are drawn, and the camera goes to the first one, which the detail
        // check below expects to be RepairTest.NEAREST.
        assertEquals(10, near.size());
        assertAt(near.get(0).getPosition(), map.getMapStatus().target);
        // Tapping the marker opens its info window. Tapping that window starts
        // RepairDetailActivity, with the station carried as the serializable "data" extra.
        map.performMarkerClick(near.get(0));
        map.performInfoWindowClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RepairDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(RepairTest.NEAREST, ((StationList) detail.getSerializableExtra("data")).getStationName());
        // The new centre lies away from the start point. The wait compares the first marker's
        // position strings until they differ, which shows the stations were reloaded.
        LatLng far = new LatLng(39.80, 116.51);
        map.performDrag(far);
        assertTrue(TestSupport.until(() -> !markers(R.drawable.repair_marker).get(0).getPosition().toString()
                .equals(near.get(0).getPosition().toString())));
        // the nearest station to the new centre comes first, and the camera stays where dragged
        StationList first = (StationList) markers(R.drawable.repair_marker).get(0).getExtraInfo().getSerializable("data");
        assertEquals("新能源汽车大红门维修站", first.getStationName());
        assertAt(far, map.getMapStatus().target);
    }

    @Test
    public void markerTapShowsItsWindowWhichOpensTheDealer() {
        openMapTab();
        view(R.id.agencyRadio).performClick();
        assertTrue(TestSupport.until(() -> !markers(R.drawable.agency_marker).isEmpty()));
        // The second agency marker is used; its "data" extra holds the DealerList that the window
        // and the detail screen must show.
        Marker m = markers(R.drawable.agency_marker).get(1);
        DealerList dealer = (DealerList) m.getExtraInfo().getSerializable("data");
        map.performMarkerClick(m);
        View window = map.getInfoWindow().getBitmapDescriptor().getView();
        assertEquals(dealer.getDealerName(), ((TextView) window.findViewById(R.id.agency_name)).getText().toString());
        assertEquals(dealer.getAddress(), ((TextView) window.findViewById(R.id.agency_address)).getText().toString());
        map.performInfoWindowClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AgencyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(dealer.getDealerName(), ((DealerList) detail.getSerializableExtra("data")).getDealerName());
        // For the overlay at index 1, the detail intent is expected to carry 2 in its "marker"
        // extra.
        assertEquals(2, detail.getIntExtra("marker", 0));
        // A tap on the bare map closes the info window, leaving getInfoWindow null.
        map.performMapClick(new LatLng(39.9, 116.4));
        assertNull(map.getInfoWindow());
    }

    @Test
    public void trackOfAMorningDrawsTheLineWithItsEnds() {
        openMapTab();
        view(R.id.trick).performClick();
        pick(R.id.payback_chose1, 1); // 06:00-12:00 of yesterday
        TrackPopupWindow.chose_bu.performClick();
        // The toast for a driven slot is the signal that the polyline and its end markers have
        // been drawn.
        assertTrue(TestSupport.until(() -> ShadowToast.showedToast("该时间段有车辆行驶")));
        Polyline line = null;
        // If several polylines are present, the last one in the overlay list is kept.
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) {
                line = (Polyline) o;
            }
        }
        assertEquals(MapApi.TRIP_POINTS, line.getPoints().size());
        // 0xFF0000FF is opaque blue in ARGB.
        assertEquals(0xFF0000FF, line.getColor());
        // The line's first and last points carry the icon_st and icon_en markers, and the camera
        // is moved to the start.
        assertAt(line.getPoints().get(0), marker(R.drawable.icon_st).getPosition());
        assertAt(line.getPoints().get(MapApi.TRIP_POINTS - 1), marker(R.drawable.icon_en).getPosition());
        assertAt(line.getPoints().get(0), map.getMapStatus().target);

        // the home tab switches to a second car: the same slot now draws that car's track
        LatLng firstStart = line.getPoints().get(0);
        // Only the preference the app reads for the current car changes. The same time slot must
        // then draw a start point that differs from the first car's.
        String second = Backend.addCar(user, "LDP" + Backend.random(14), "二号").vinCode;
        TestSupport.context().getSharedPreferences("currentCar", 0).edit().putString("currentVin", second).commit();
        view(R.id.trick).performClick();
        TrackPopupWindow.chose_bu.performClick();
        assertTrue(TestSupport.until(() -> marker(R.drawable.icon_st) != null
                && !near(firstStart, marker(R.drawable.icon_st).getPosition())));
    }

    @Test
    public void offlineMapOfTheCityComesOnceOverWifi() {
        ConnectivityManager cm = (ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported before the tab opens; this is the condition under
        // which the offline city download is expected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        openMapTab();
        // Progress toasts come in steps of 5 percent. The final 100% is awaited first, so every
        // earlier step, such as 25%, has already been shown.
        assertTrue(TestSupport.until(() -> ShadowToast.showedToast("北京市离线地图:100%")));
        assertTrue(ShadowToast.showedToast("北京市离线地图:25%"));
        assertFalse(ShadowToast.showedToast("北京市离线地图:12%")); // only multiples of 5 are told
        // The toast count is taken before another fix. An unchanged count after 2000 ms of run
        // shows that the download is not started again for the same city.
        int told = ShadowToast.shownToastCount();
        NavFragment.mLocClient.requestLocation(); // the next fix
        TestSupport.run(2000);
        assertEquals(told, ShadowToast.shownToastCount());
    }

    // ---- rules and error replies ----

    @Test
    public void offlineCarIsToldAndAnEmptySlotSaysNoDriving() {
        car.offline = true;
        tapMapTab();
        assertTrue(TestSupport.until(() -> "车辆离线!".equals(shownText(R.id.tvMsg))));
        showing().findViewById(R.id.confirm).performClick();
        // the track popup offers yesterday, 00:00-06:00 first: confirming at once asks for that slot
        view(R.id.right_title1).performClick();
        TrackPopupWindow.chose_bu.performClick();
        assertTrue(TestSupport.until(() -> ShadowToast.showedToast("该时间段无车辆行驶")));
        // TrackPopupWindow.date is cleared to null in setUp, so eight digits here show that
        // confirming the slot filled it.
        assertTrue(TrackPopupWindow.date.matches("\\d{8}"));
        // No Polyline is drawn for an empty slot.
        assertTrue(map.getOverlays().stream().noneMatch(o -> o instanceof Polyline));
    }

    @Test
    public void unreadableCoordinatesOfTheCarOrItsTrackAreTold() {
        // Track points whose latitude and longitude are empty strings.
        Map<String, String> blank = new HashMap<>();
        blank.put("latitude", "");
        blank.put("longitude", "");
        // Backend.route installs a handler and returns the one it replaces, which the finally
        // block puts back.
        Backend.Handler place = Backend.route("car/findCarPlace",
                request -> Backend.Reply.encrypted(Backend.ok(Collections.singletonMap("carLat", ""))));
        Backend.Handler trail = Backend.route("car/findCarTrail", request -> Backend.Reply.encrypted(
                Backend.ok(Collections.singletonMap("pathList", Arrays.asList(blank, blank)))));
        try {
            tapMapTab();
            // An empty carLat in the car-position reply gives the empty-data toast. Blank points
            // in the track reply give the server-error toast instead.
            assertTrue(TestSupport.until(() -> ShadowToast.showedToast("数据为空")));
            view(R.id.trick).performClick();
            TrackPopupWindow.chose_bu.performClick();
            assertTrue(TestSupport.until(() -> ShadowToast.showedToast("服务器异常")));
        } finally {
            Backend.route("car/findCarPlace", place);
            Backend.route("car/findCarTrail", trail);
        }
    }

    @Test
    public void buttonsBeforeTheFirstFixAskToWait() {
        // Without waiting, NavFragment.curLoc is still null from setUp. The dealer button
        // therefore refuses at once, and the toast is read without polling.
        tapMapTab(); // the fix is still on its way
        view(R.id.agencyRadio).performClick();
        assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionAsksToLogInAgainAndAnUnknownCarIsTold() {
        // A VIN that no car in Backend has.
        TestSupport.context().getSharedPreferences("currentCar", 0).edit().putString("currentVin", "LDPNOSUCHCAR").commit();
        openMapTabWithoutCar();
        assertTrue(TestSupport.until(() -> ShadowToast.showedToast("车辆不存在")));
        // Removing every session of this user from Backend.sessions expires the stored session
        // code. The next request, the track query, then gets the logged-out reply.
        Backend.sessions.values().removeIf(u -> u == user);
        view(R.id.trick).performClick();
        TrackPopupWindow.chose_bu.performClick();
        assertTrue(TestSupport.until(() -> DialogUtils.LOGIN_OUT.equals(shownText(R.id.tvMsg))));
    }

    /**
     * Waits only for the location fix, because with an unknown VIN no car marker ever appears.
     */
    private void openMapTabWithoutCar() {
        tapMapTab();
        assertTrue(TestSupport.until(() -> NavFragment.curLoc != null));
    }
}
