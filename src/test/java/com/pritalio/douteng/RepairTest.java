/*
 * Drives the repair-station screens under Robolectric against the test backend, and every test
 * starts signed in. Helpers build on each other: openList launches the list and waits in loaded
 * for the first page of ten rows, and openFirstStation clicks the first station and waits for the
 * detail's service adapter. Rows are read through DealerTest's cell, count and finishFooter
 * helpers. Static state of the app classes is read or changed directly: RepairAdapter.repairList,
 * RepairDetailActivity.activityList and both mLocClient fields. The expected names, distances and
 * prices come from the backend's fixed data, so they hold only while that data stays unchanged.
 */
package com.pritalio.douteng;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.pritalio.douteng.activity.adapter.RepairAdapter;
import com.pritalio.douteng.activity.home.BNDemoGuideActivity;
import com.pritalio.douteng.activity.home.RepairActivity;
import com.pritalio.douteng.activity.home.RepairDetailActivity;
import com.pritalio.douteng.activity.home.RepairNavigationActivity;
import com.pritalio.douteng.entity.repair.repairlist.StationList;
import com.pritalio.douteng.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static com.pritalio.douteng.DealerTest.cell;
import static com.pritalio.douteng.DealerTest.count;
import static com.pritalio.douteng.DealerTest.finishFooter;
import static com.pritalio.douteng.DealerTest.guideLine;
import static com.pritalio.douteng.DealerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repair stations: the nearby list, search and paging, detail with service prices, call, navigation, map. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {
    /**
     * The station that the backend's data lists first, closest to the reported position. Several
     * tests compare rows and titles with it.
     */
    static final String NEAREST = "新能源汽车南池子维修站";

    /**
     * Runs before every test, so each screen opens with the session that DealerTest.signIn sets
     * up.
     */
    @Before
    public void signedIn() {
        DealerTest.signIn();
    }

    /**
     * Launches the list by intent rather than through the home grid, and returns it only once
     * loaded has seen the first page.
     */
    static RepairActivity openList() {
        return loaded(TestSupport.launch(new Intent(TestSupport.context(), RepairActivity.class)));
    }

    /** The list screen once its first page is in. */
    static RepairActivity loaded(RepairActivity screen) {
        // Waits until count reports ten rows, the size of the first page. If the rows never arrive
        // within the wait limit, the assertion fails instead of hanging.
        XListView list = screen.findViewById(R.id.repair_listview);
        assertTrue(TestSupport.until(() -> count(list) == 10));
        return screen;
    }

    static RepairDetailActivity openFirstStation() {
        RepairActivity screen = openList();
        ((ListView) screen.findViewById(R.id.repair_listview)).performItemClick(null, 1, 0);
        // The detail loads its services after it opens, so it is returned only once the service
        // list has an adapter.
        RepairDetailActivity detail = TestSupport.next(screen);
        ListView services = detail.findViewById(R.id.repair_detail_listView);
        assertTrue(TestSupport.until(() -> services.getAdapter() != null));
        return detail;
    }

    // ---- jobs ----

    @Test
    public void listShowsNearestStationsFirst() {
        // Enters through the home grid cell at index 4, the way a user reaches the list.
        RepairActivity screen = loaded(DealerTest.fromHomeGrid(4));
        XListView list = screen.findViewById(R.id.repair_listview);
        assertEquals("维修点", text(screen, R.id.center_title));
        assertEquals(NEAREST, cell(list, 0, R.id.repair_name));
        assertEquals("北京市东城区南池子大街15号", cell(list, 0, R.id.repair_address));
        assertEquals("24小时", cell(list, 0, R.id.repair_time));
        // These two rows pin both distance formats: whole metres for the nearer station and
        // kilometres with two decimals for the next.
        assertEquals("421m", cell(list, 0, R.id.repair_distance));
        assertEquals("1.57km", cell(list, 1, R.id.repair_distance));
        // No footer text is shown yet, because a further page remains to load.
        assertNull(finishFooter(list));
    }

    @Test
    public void pagingAndSearchOfTheStations() {
        RepairActivity screen = openList();
        XListView list = screen.findViewById(R.id.repair_listview);
        EditText box = screen.findViewById(R.id.repair_search);
        // An empty search is refused with a toast and leaves the ten rows in place, so the paging
        // below still starts from the first page.
        DealerTest.search(box, "");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The last adapter position is the footer. Clicking its content view asks for the next
        // page.
        rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content).performClick();
        // The second page adds two stations, twelve in all, and the footer then says that
        // everything is loaded.
        assertTrue(TestSupport.until(() -> count(list) == 12));
        assertEquals("新能源汽车石景山维修站", cell(list, 11, R.id.repair_name));
        assertEquals("已全部加载", finishFooter(list));

        // Pulling down reloads from the first page, so the twelve rows drop back to ten.
        DealerTest.pullDown(list);
        assertTrue(TestSupport.until(() -> count(list) == 10));
        assertEquals(NEAREST, cell(list, 0, R.id.repair_name));

        // A search replaces the list with its matches, three for this term.
        DealerTest.search(box, "朝阳");
        assertTrue(TestSupport.until(() -> count(list) == 3));
        assertEquals("新能源汽车朝阳门维修站", cell(list, 0, R.id.repair_name));
        assertEquals("新能源汽车酒仙桥维修站", cell(list, 2, R.id.repair_name));
    }

    @Test
    public void aStationWithoutCoordinatesKeepsTheListPaging() {
        RepairActivity screen = openList();
        XListView list = screen.findViewById(R.id.repair_listview);
        // Puts a station with no latitude or longitude straight into the adapter's static list.
        // The ten rows become eleven, and the next page adds two, giving 13.
        RepairAdapter.repairList.add(Backend.GSON.fromJson(
                "{stationId: 99, stationName: '无坐标维修站', address: '北京市', distance: '800'}", StationList.class));
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(TestSupport.until(() -> count(list) == 13));
        TestSupport.run(500); // the next fix measures every station again
        // The station must still sit at index 10, right after the first page, so re-measuring with
        // a missing coordinate neither drops it nor stops the paging.
        assertEquals("无坐标维修站", cell(list, 10, R.id.repair_name));
    }

    @Test
    public void stationDetailShowsContactsAndServicePrices() {
        RepairDetailActivity detail = openFirstStation();
        assertEquals("维修点详情", text(detail, R.id.center_title));
        assertEquals(NEAREST, text(detail, R.id.repair_detail_name));
        assertEquals("北京市东城区南池子大街15号", text(detail, R.id.repair_detail_address));
        assertEquals("010-65130201", text(detail, R.id.repair_phone));
        assertEquals("421m", text(detail, R.id.distance));
        assertEquals("营业时间：24小时", text(detail, R.id.repair_detail_ratingbar));
        ListView services = detail.findViewById(R.id.repair_detail_listView);
        // Five rows mix group headers with service rows; the headers are at positions 0 and 3.
        assertEquals(5, services.getAdapter().getCount());
        assertEquals("保养", cell(services, 0, R.id.header));
        assertEquals("常规保养", cell(services, 1, R.id.product_name));
        assertEquals("￥260", cell(services, 1, R.id.discount_price));
        View row = services.getAdapter().getView(1, null, services);
        TextView price = row.findViewById(R.id.price);
        // Row 1 shows the full price struck through, beside the discounted price.
        assertEquals("300", price.getText().toString());
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("检测", cell(services, 3, R.id.header));
    }

    @Test
    public void phoneRowDialsTheStation() {
        RepairDetailActivity detail = openFirstStation();
        // ACTION_DIAL only fills in the dialer, so the test checks the tel: URI built from the
        // station's phone number.
        detail.findViewById(R.id.repair_detail_phone_relativelayout).performClick();
        Intent dial = DealerTest.started(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65130201", dial.getDataString());
    }

    @Test
    public void addressRowOpensGuidanceFromHereToTheStation() {
        RepairDetailActivity detail = openFirstStation();
        // The guidance screen must be registered in the detail's static activityList. The start
        // line carries the device's position and the end line carries the station's coordinates.
        ActivityController<BNDemoGuideActivity> guide = DealerTest.navigate(detail);
        assertTrue(RepairDetailActivity.activityList.contains(guide.get()));
        assertEquals("起点：我的位置\n(116.404, 39.915)", guideLine(guide.get(), 1));
        assertEquals("终点：" + NEAREST + "\n(116.401, 39.912)", guideLine(guide.get(), 2));
        // Takes the guidance screen through pause, stop and destroy before the test returns.
        guide.pause().stop().destroy();
    }

    /**
     * Builds a detail intent without the list: a station parsed from JSON with a distance and
     * coordinates, plus a marker extra of 2. The detail can then open before any location fix has
     * arrived.
     */
    static Intent detailOf(String name) {
        StationList station = new Gson().fromJson("{stationId:1,stationName:'" + name + "',address:'址',servicePhone:'1',"
                + "distance:'421',latitude:'39.912',longitude:'116.401'}", StationList.class);
        return new Intent(TestSupport.context(), RepairDetailActivity.class).putExtra("data", station).putExtra("marker", 2);
    }

    @Test
    public void addressTappedBeforeTheFirstFixAsksToWait() {
        RepairDetailActivity detail = TestSupport.launch(detailOf(NEAREST));
        shadowOf(Looper.getMainLooper()).idle(); // navigation is ready, the fix still on its way
        detail.findViewById(R.id.repair_detail_address_relativelayout).performClick();
        // With no fix yet, tapping the address row starts no guidance and shows a toast asking the
        // user to wait.
        assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedDetailIsNoLongerListedNorLocated() {
        ActivityController<RepairDetailActivity> detail = Robolectric.buildActivity(RepairDetailActivity.class,
                detailOf(NEAREST)).setup();
        // mLocClient is static, so the instance is captured before destroy and checked afterwards.
        LocationClient client = RepairDetailActivity.mLocClient;
        assertTrue(client.isStarted());
        detail.pause().stop().destroy();
        // Destroying the detail must remove it from the static activityList and stop that location
        // client.
        assertFalse(RepairDetailActivity.activityList.contains(detail.get()));
        assertFalse(client.isStarted());
    }

    @Test
    public void mapMarksTheListedStationsAndItsWindowOpensTheTappedOne() {
        RepairActivity screen = openList();
        // The right title button opens the map of the listed stations.
        screen.findViewById(R.id.right_title).performClick();
        RepairNavigationActivity nav = TestSupport.next(screen);
        BaiduMap map = DealerTest.map(nav);
        // One overlay for each listed station, ten for the first page.
        assertEquals(10, map.getOverlays().size());
        // Overlay 1 is the second station. Tapping its marker and then its info window must open
        // that station's detail, showing the 1.57km seen in list row 1.
        map.performMarkerClick((Marker) map.getOverlays().get(1));
        map.performInfoWindowClick();
        RepairDetailActivity detail = TestSupport.next(nav);
        assertEquals("新能源汽车东四维修站", text(detail, R.id.repair_detail_name));
        assertEquals("1.57km", text(detail, R.id.distance));
    }

    @Test
    public void mapOnMobileDataFetchesNoOfflineMapAndStopsLocatingWhenClosed() {
        RepairActivity screen = openList();
        screen.findViewById(R.id.right_title).performClick();
        // Builds the map from the started intent instead of using TestSupport.next, so the
        // controller can later drive it through pause, stop and destroy.
        ActivityController<RepairNavigationActivity> nav = Robolectric.buildActivity(RepairNavigationActivity.class,
                DealerTest.started(screen)).setup();
        // Waits for the first location data, then lets three seconds of looper time pass so that
        // any offline-map progress toast would have time to show.
        assertTrue(TestSupport.until(() -> DealerTest.map(nav.get()).getLocationData() != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowToast.showedToast("北京市离线地图:100%"));
        // The static client is captured before destroy so the same instance can be checked once
        // the screen is gone.
        LocationClient client = RepairNavigationActivity.mLocClient;
        nav.pause().stop().destroy();
        assertFalse(client.isStarted());
    }

    // ---- error paths ----

    @Test
    public void offlineListSaysSo() {
        Context context = TestSupport.context();
        // With no active network, the list's first request fails and a network-error toast shows.
        // The screen is launched directly because loaded would wait for rows that never come.
        org.robolectric.Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        TestSupport.launch(new Intent(context, RepairActivity.class));
        assertTrue(TestSupport.until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast())));
    }
}
