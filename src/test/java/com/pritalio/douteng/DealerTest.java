/*
 * Robolectric tests for the dealer screens: the AgencyActivity list with search, a load-more
 * footer and pull-to-refresh; AgencyDetailActivity with products, dialling and navigation into
 * BNDemoGuideActivity; and AgencyNavigationActivity's map of markers. The static helpers here are
 * shared with RepairTest, so their behaviour must suit both classes. The device position comes
 * from a system property, which is cleared after each test. Navigation needs the navigation
 * manager initialised and a location fix in before the address row is tapped.
 */
package com.pritalio.douteng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.google.gson.Gson;
import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.adapter.AgencyAdapter;
import com.pritalio.douteng.activity.home.AgencyActivity;
import com.pritalio.douteng.activity.home.AgencyDetailActivity;
import com.pritalio.douteng.activity.home.AgencyDetailProductActivity;
import com.pritalio.douteng.activity.home.AgencyNavigationActivity;
import com.pritalio.douteng.activity.home.BNDemoGuideActivity;
import com.pritalio.douteng.entity.agency.agencylist.DealerList;
import com.pritalio.douteng.view.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dealers: the nearby list with search and paging, detail with products, call, navigation, map. */
@RunWith(RobolectricTestRunner.class)
public class DealerTest {
    /**
     * The dealer closest to the default device position, first on page one.
     */
    static final String NEAREST = "新能源汽车王府井经销店";

    @Before
    public void signedIn() {
        signIn();
    }

    @After
    public void devicePosition() {
        // Tests may set the device position through this property; clearing it keeps one test's
        // position out of the next.
        System.clearProperty(LocationClient.POSITION_PROPERTY);
    }

    /** A user with a live session, as after login; the device has a mounted SD card. */
    static void signIn() {
        // The session is written where the app reads it, as after a login.
        Backend.User user = TestSupport.newUser(null);
        TestSupport.context().getSharedPreferences("account", 0).edit()
                .putString("pkCode", Backend.openSession(user)).commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // ---- helpers shared with RepairTest ----

    static int count(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // XListView wraps its adapter with header and footer views, so the wrapped adapter's count
        // gives data rows only; a full first page counts 10 whatever wraps it.
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    /** The text of view {@code id} in data row {@code row}, as the list draws it. */
    static String cell(ListView list, int row, int id) {
        // The row is built through the adapter with no recycled view and offset past the headers,
        // so rows that are off screen can be read without a layout pass.
        View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The last footer's text when it is the "finish" footer, else null. */
    static String finishFooter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The last adapter position is the footer; the finish footer is a plain TextView, while
        // the load-more footer is a layout and yields null.
        View last = adapter.getView(adapter.getCount() - 1, null, list);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void search(EditText box, String word) {
        box.setText(word);
        // Fires the box's editor action as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A finger pulling the list's top down far and letting go. */
    static void pullDown(View list) {
        // After a down at y 100, ten moves from 150 to 600 in 50 px steps make a 500 px pull
        // before the release, all stamped at the same time.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Once navigation is ready and a fix is in, taps the address row. */
    static void tapAddress(Activity detail) {
        // Navigation initialises asynchronously, and two fix delays make sure at least one
        // location fix has come in, since a tap before the first fix only asks the user to wait.
        assertTrue(TestSupport.until(BaiduNaviManager::isNaviInited));
        TestSupport.run(2 * LocationClient.FIX_DELAY_MS);
        detail.findViewById(R.id.repair_detail_address_relativelayout).performClick();
    }

    /** Taps the address row and launches the guide screen that opens, as a controller. */
    static ActivityController<BNDemoGuideActivity> navigate(Activity detail) {
        tapAddress(detail);
        // The guide starts asynchronously; peeking leaves the intent in place so started() can
        // take it afterwards.
        assertTrue(TestSupport.until(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent intent = started(detail);
        assertEquals(BNDemoGuideActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BNDemoGuideActivity.class, intent).setup();
    }

    static BaiduMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.mapview)).getMap();
    }

    // ---- dealer screens ----

    /** The screen that tile {@code position} of the main screen's home grid opens. */
    static <T extends Activity> T fromHomeGrid(int position) {
        // Built without HomeTest.home(), so tests using this need only a session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.gvBiz)).performItemClick(null, position, position);
        return TestSupport.next(main);
    }

    static AgencyActivity openList() {
        return loaded(TestSupport.launch(new Intent(TestSupport.context(), AgencyActivity.class)));
    }

    /** The list screen once its first page is in. */
    static AgencyActivity loaded(AgencyActivity screen) {
        XListView list = screen.findViewById(R.id.agency_listview);
        // The first page holds 10 dealers.
        assertTrue(TestSupport.until(() -> count(list) == 10));
        return screen;
    }

    static AgencyDetailActivity openFirstDealer() {
        AgencyActivity screen = openList();
        ListView list = screen.findViewById(R.id.agency_listview);
        // Position 1 is the first dealer, since position 0 is taken by the list's header view.
        list.performItemClick(null, 1, 0);
        AgencyDetailActivity detail = TestSupport.next(screen);
        ListView products = detail.findViewById(R.id.agency_detail_listView);
        // The products adapter is set once the detail has loaded.
        assertTrue(TestSupport.until(() -> products.getAdapter() != null));
        return detail;
    }

    // ---- jobs ----

    @Test
    public void listShowsNearestDealersFirstWithLoadMoreOn() {
        // Tile 5 of the home grid opens the dealer list.
        AgencyActivity screen = loaded(fromHomeGrid(5));
        XListView list = screen.findViewById(R.id.agency_listview);
        assertEquals("经销商", text(screen, R.id.center_title));
        assertEquals(NEAREST, cell(list, 0, R.id.agency_name));
        assertEquals("北京市东城区王府井大街88号", cell(list, 0, R.id.agency_address));
        assertEquals("9:00-17:30", cell(list, 0, R.id.agency_time));
        // Distances below 1000 m show in metres, as 612m; from 1000 m on they show in kilometres
        // with two decimals, so 1300 m shows 1.30km.
        assertEquals("612m", cell(list, 0, R.id.agency_distance));
        assertEquals("新能源汽车东单经销店", cell(list, 1, R.id.agency_name));
        assertEquals("1.30km", cell(list, 1, R.id.agency_distance));
        // A full page keeps the load-more footer, since more pages may follow.
        assertNull(finishFooter(list));
    }

    @Test
    public void searchReplacesTheListAndBlankSearchIsRefused() {
        AgencyActivity screen = openList();
        XListView list = screen.findViewById(R.id.agency_listview);
        EditText box = screen.findViewById(R.id.agency_search);
        search(box, "朝阳");
        assertTrue(TestSupport.until(() -> count(list) == 3));
        assertEquals("新能源汽车朝阳门经销店", cell(list, 0, R.id.agency_name));
        assertEquals("北京市朝阳区建国门外大街1号", cell(list, 1, R.id.agency_address));
        // Three results are fewer than a page, so the finish footer shows.
        assertEquals("已全部加载", finishFooter(list));

        search(box, "  ");
        // Whitespace alone counts as blank, so the search is refused and the list keeps its 3
        // rows.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(3, count(list));

        search(box, "无此经销商");
        assertTrue(TestSupport.until(() -> count(list) == 0));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndPullingDownReloadsPageOne() {
        AgencyActivity screen = openList();
        XListView list = screen.findViewById(R.id.agency_listview);
        search(screen.findViewById(R.id.agency_search), " ");
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        View footer = rows.getView(rows.getCount() - 1, null, list);
        // The load-more footer's content is tapped as a user would, and page two brings 2 more
        // dealers.
        footer.findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(TestSupport.until(() -> count(list) == 12));
        assertEquals("新能源汽车通州经销店", cell(list, 11, R.id.agency_name));
        assertEquals("已全部加载", finishFooter(list));
        // Once everything is in, the finish footer replaces the load-more content, which is
        // hidden.
        assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());

        pullDown(list);
        // Pulling down replaces the list with page one, back to 10 rows, rather than adding to it.
        assertTrue(TestSupport.until(() -> count(list) == 10));
        assertEquals(NEAREST, cell(list, 0, R.id.agency_name));
    }

    @Test
    public void aDealerWithoutCoordinatesKeepsTheListPaging() {
        AgencyActivity screen = openList();
        XListView list = screen.findViewById(R.id.agency_listview);
        // A dealer with no coordinates is put straight into the adapter's static list, as if a
        // page had brought it.
        AgencyAdapter.agencyList.add(new Gson().fromJson(
                "{dealerId: 99, dealerName: '无坐标经销店', address: '北京市', distance: '800'}", DealerList.class));
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content).performClick();
        // The 10 listed dealers, the 1 added and the 2 from page two make 13, so paging must
        // survive the dealer without coordinates.
        assertTrue(TestSupport.until(() -> count(list) == 13));
        TestSupport.run(500); // the next fix measures every dealer again
        // The dealer without coordinates keeps its place at index 10 after every dealer is
        // measured again.
        assertEquals("无坐标经销店", cell(list, 10, R.id.agency_name));
    }

    @Test
    public void dealerDetailShowsContactsAndProductsByType() {
        AgencyDetailActivity detail = openFirstDealer();
        assertEquals(NEAREST, text(detail, R.id.repair_detail_name));
        assertEquals("北京市东城区王府井大街88号", text(detail, R.id.repair_detail_addresss));
        assertEquals("010-65120101", text(detail, R.id.repair_phone));
        assertEquals("612m", text(detail, R.id.distance));
        assertEquals("营业时间：9:00-17:30", text(detail, R.id.repair_detail_ratingbar));
        ListView products = detail.findViewById(R.id.agency_detail_listView);
        // Eight rows in all, with type headers among the products, as at rows 0 and 4.
        assertEquals(8, products.getAdapter().getCount());
        assertEquals("整车", cell(products, 0, R.id.header));
        assertEquals("纯电轿车 标准版", cell(products, 1, R.id.product_name));
        assertEquals("充电设备", cell(products, 4, R.id.header));

        products.performItemClick(null, 2, 0);
        AgencyDetailProductActivity product = TestSupport.next(detail);
        assertEquals("商品介绍", text(product, R.id.center_title));
        assertEquals("五座纯电轿车, 综合续航 400 公里, 支持直流快充, 30 分钟充至 80%。",
                text(product, R.id.agency_product_detail));
        ImageView image = product.findViewById(R.id.agency_bigImage);
        // The big image loads asynchronously.
        assertTrue(TestSupport.until(() -> image.getDrawable() != null));
    }

    @Test
    public void phoneRowDialsTheDealer() {
        AgencyDetailActivity detail = openFirstDealer();
        detail.findViewById(R.id.repair_detail_phone_relativelayout).performClick();
        Intent dial = started(detail);
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65120101", dial.getDataString());
    }

    @Test
    public void addressRowOpensGuidanceFromHereToTheDealerOnlyOnce() {
        AgencyDetailActivity detail = openFirstDealer();
        ActivityController<BNDemoGuideActivity> guide = navigate(detail);
        // The guide screen is in this static list while it is open.
        assertTrue(AgencyDetailActivity.activityList.contains(guide.get()));
        // The start is the default device position and the end the dealer's, each given as
        // longitude, latitude.
        assertEquals("起点：我的位置\n(116.404, 39.915)", guideLine(guide.get(), 1));
        assertEquals("终点：" + NEAREST + "\n(116.41, 39.918)", guideLine(guide.get(), 2));

        // while guidance is open, a second tap opens no second one
        detail.findViewById(R.id.repair_detail_address_relativelayout).performClick();
        // Gives a second start time to show if one were made.
        TestSupport.run(300);
        assertNull(started(detail));
        guide.pause().stop().destroy();
        // Destroying the guide removes it from the list again.
        assertFalse(AgencyDetailActivity.activityList.contains(guide.get()));
    }

    /** A dealer as the list hands it on, at the given position. */
    static DealerList dealer(String name, String latitude, String longitude) {
        // Built from JSON the way the list hands dealers on, with coordinates as strings and the
        // distance in metres.
        return new Gson().fromJson("{dealerId:1,dealerName:'" + name + "',address:'址',salePhone:'1',distance:'612',"
                + "latitude:'" + latitude + "',longitude:'" + longitude + "'}", DealerList.class);
    }

    @Test
    public void addressTappedBeforeTheFirstFixAsksToWait() {
        Intent intent = new Intent(TestSupport.context(), AgencyDetailActivity.class)
                .putExtra("data", dealer(NEAREST, "39.918", "116.41")).putExtra("marker", 2);
        AgencyDetailActivity detail = TestSupport.launch(intent);
        shadowOf(Looper.getMainLooper()).idle(); // navigation is ready, the fix still on its way
        assertTrue(BaiduNaviManager.isNaviInited());
        detail.findViewById(R.id.repair_detail_address_relativelayout).performClick();
        // Tapped before the first fix, the row only asks the user to wait and starts nothing.
        assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedDetailIsNoLongerListed() {
        Intent intent = new Intent(TestSupport.context(), AgencyDetailActivity.class)
                .putExtra("data", dealer(NEAREST, "39.918", "116.41")).putExtra("marker", 2);
        ActivityController<AgencyDetailActivity> detail = Robolectric.buildActivity(AgencyDetailActivity.class, intent).setup();
        detail.pause().stop().destroy();
        // Closing the detail screen removes it from activityList.
        assertFalse(AgencyDetailActivity.activityList.contains(detail.get()));
    }

    /** Line {@code n} (0 = title) of the guide screen. */
    static String guideLine(Activity guide, int n) {
        ViewGroup content = guide.findViewById(android.R.id.content);
        // The guide's layout is the content view's first child, and line n is that layout's child
        // n.
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        return ((TextView) layout.getChildAt(n)).getText().toString();
    }

    @Test
    public void mapMarksTheListedDealersAndItsWindowOpensTheTappedOne() {
        AgencyActivity screen = openList();
        screen.findViewById(R.id.right_title).performClick();
        AgencyNavigationActivity nav = TestSupport.next(screen);
        BaiduMap map = map(nav);
        // There is one marker per dealer on the first page.
        assertEquals(10, map.getOverlays().size());
        // The device position reaches the map asynchronously.
        assertTrue(TestSupport.until(() -> map.getLocationData() != null));
        Marker third = (Marker) map.getOverlays().get(2);
        // The marker carries its DealerList under "data"; tapping the marker opens the info
        // window, and tapping the window opens that same dealer's detail.
        map.performMarkerClick(third);
        assertTrue(map.getInfoWindow() != null);
        map.performInfoWindowClick();
        AgencyDetailActivity detail = TestSupport.next(nav);
        assertEquals(((DealerList) third.getExtraInfo().getSerializable("data")).getDealerName(),
                text(detail, R.id.repair_detail_name));
        assertEquals("新能源汽车崇文门经销店", text(detail, R.id.repair_detail_name));
    }

    @Test
    public void dealerWithoutPositionLeavesTheOthersMarkersTheirOwn() {
        ArrayList<DealerList> dealers = new ArrayList<>();
        // A dealer with empty coordinates gets no marker, so one overlay is left.
        dealers.add(dealer("无坐标店", "", ""));
        dealers.add(dealer("东单店", "39.91", "116.42"));
        Intent intent = new Intent(TestSupport.context(), AgencyNavigationActivity.class).putExtra("data", dealers);
        BaiduMap map = map(TestSupport.launch(intent));
        assertEquals(1, map.getOverlays().size());
        // The remaining marker must carry its own dealer, not the skipped one.
        assertEquals("东单店", ((DealerList) ((Marker) map.getOverlays().get(0)).getExtraInfo()
                .getSerializable("data")).getDealerName());
    }

    @Test
    public void closedMapStopsLocating() {
        AgencyActivity screen = openList();
        screen.findViewById(R.id.right_title).performClick();
        ActivityController<AgencyNavigationActivity> nav = Robolectric.buildActivity(AgencyNavigationActivity.class,
                started(screen)).setup();
        assertTrue(TestSupport.until(() -> map(nav.get()).getLocationData() != null));
        // Read before destroy, since the screen keeps its location client in a static field.
        LocationClient client = AgencyNavigationActivity.mLocClient;
        nav.pause().stop().destroy();
        // Destroying the screen must stop the client.
        assertFalse(client.isStarted());
    }

    // ---- rules and error paths ----

    @Test
    public void expiredSessionAsksToSignInAgain() {
        TestSupport.context().getSharedPreferences("account", 0).edit().putString("pkCode", "stale").commit();
        TestSupport.launch(new Intent(TestSupport.context(), AgencyActivity.class));
        // The latest dialog may be one without a message view, so the wait also requires tvMsg to
        // exist.
        assertTrue(TestSupport.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null));
        assertEquals("登录异常，请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
    }

    @Test
    public void offlineListSaysSo() {
        Context context = TestSupport.context();
        // With no active network, the list reports a network error.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestSupport.launch(new Intent(context, AgencyActivity.class));
        assertTrue(TestSupport.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void unknownDealerShowsTheServersMessageAndAFailedPlanIsToasted() {
        // The device sits at 0,0, and from there the route plan fails.
        System.setProperty(LocationClient.POSITION_PROPERTY, "0,0");
        DealerList gone = new Gson().fromJson("{dealerId:999,dealerName:'已关闭的店',address:'无',salePhone:'1',"
                + "distance:'1500',latitude:'39.9',longitude:'116.4'}", DealerList.class);
        Intent intent = new Intent(TestSupport.context(), AgencyDetailActivity.class)
                .putExtra("data", gone).putExtra("marker", 2);
        AgencyDetailActivity detail = TestSupport.launch(intent);
        assertTrue(TestSupport.until(() -> "没有这个经销商".equals(ShadowToast.getTextOfLatestToast())));
        // The distance comes from the dealer passed in, 1500 m shown as 1.50km, even though the
        // server does not know this dealer.
        assertEquals("1.50km", text(detail, R.id.distance));

        tapAddress(detail);
        assertTrue(TestSupport.until(() -> "算路失败".equals(ShadowToast.getTextOfLatestToast())));
    }
}
