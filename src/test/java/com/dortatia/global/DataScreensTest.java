/*
 * Drives the app's data screens under Robolectric: the main screen's market insight and user
 * portrait tabs, and the listing data screen's visitor and traffic pages. Each test logs in
 * through shared preferences and the app token, then builds one activity through start. The start
 * helper keeps the controller for tearDown and the host for pick. Because the screens load their
 * figures asynchronously, each test calls TestServer.waitFor until the views it reads are filled,
 * then checks texts, table rows, list rows and chart points against the answers TestServer gives.
 * Other tests cover failed requests, a guest's first load, stale rows and crowns on ranking rows.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortatia.global.activity.MainActivity;
import com.dortatia.global.activity.ShopDataActivity;
import com.dortatia.global.adapter.DataCityAdapter;
import com.dortatia.global.adapter.DataDeveloperAdapter;
import com.dortatia.global.adapter.DataHouseAdapter;
import com.dortatia.global.base.App;
import com.dortatia.global.bean.DataCommon;
import com.dortatia.global.bean.InsightBean;
import com.dortatia.global.bean.SelectBean;
import com.dortatia.global.mapview.model.ChinaMapModel;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The data screens against the backend stand-in, as seller 7 (listings 11 and 12) sees them; the
 * numbers are counted from seed.json's visits, visitors and customers.
 */
@RunWith(RobolectricTestRunner.class)
public class DataScreensTest {

    /**
     * Holds the activity built by the latest start call. A second start overwrites it, so a test
     * that opens two screens must destroy the first itself, as the failed-figures test does.
     */
    private ActivityController<?> controller;
    /**
     * The started activity, seen as a FragmentActivity. pick needs it to find the list a selector
     * opens.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, so the screens' first requests made during setup
        // already get answers. The first_showed flag is stored at the same point.
        TestServer.start();
        SharedPreferencesUtil.putData("first_showed", true);
    }

    @After
    public void tearDown() {
        // controller is still null when a test fails before calling start. The guard keeps
        // tearDown from throwing a NullPointerException that would hide the first failure.
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Stores the login flag and the token the requests carry. Most tests call it before start
     * because the first load happens during setup; the guest test calls it later and then reloads.
     */
    private static void logIn() {
        SharedPreferencesUtil.putData("is_login", true);
        App.getInstance().setUserToken("tok-7");
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start, resume and visible. The cast back to
        // the requested type fails with ClassCastException for a screen that is not that class.
        controller = Robolectric.buildActivity(screen, intent);
        host = (FragmentActivity) controller.setup().get();
        return screen.cast(host);
    }

    /** The main screen's data tab, once its first answer is shown in view id. */
    private View mainTab(int index, int id) throws InterruptedException {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("index", index));
        // The wait passes only once the tab's fragment exists and the view with the given id has
        // content, so callers read filled views.
        TestServer.waitFor(() -> page(main, index) != null && shown(page(main, index).findViewById(id)));
        return page(main, index);
    }

    private static View page(MainActivity main, int index) {
        // Fragments are found by the tag "tab" plus the index. This returns null while the
        // fragment is not added or has no view yet, and the waits treat null as not ready.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + index);
        return tab == null ? null : tab.getView();
    }

    private static boolean shown(View view) {
        // A RecyclerView counts as shown once an adapter is set, any other view once it has a
        // child. The id must name a RecyclerView or a ViewGroup, else the cast throws.
        return view instanceof RecyclerView ? ((RecyclerView) view).getAdapter() != null : ((ViewGroup) view).getChildCount() > 0;
    }

    /** The listing data screen's page, laid out, once its table is filled. */
    private static View shopPage(ShopDataActivity shop, int position) throws InterruptedException {
        ViewPager pager = shop.findViewById(R.id.vp_main_content);
        // The pager's adapter is set asynchronously and is null until then, so the cast below must
        // wait for it.
        TestServer.waitFor(() -> pager.getAdapter() != null);
        // The pages' views are read only after the pager is laid out, so this layout has to come
        // before getView.
        CustomersTest.layOut(pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        // The table is filled by a later answer than the pager, so the page is handed back only
        // once lin_excel holds a row.
        TestServer.waitFor(() -> ((ViewGroup) page.findViewById(R.id.lin_excel)).getChildCount() > 0);
        return page;
    }

    private static String text(View view, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // the view does not contain it.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Row i of a table the fragments build in lin_excel, its cells joined by "|". */
    private static String row(View page, int i) {
        // Where a table has a header it is child 0, as the rows "Region|Share" and
        // "Listing|Customers won|Share" show.
        View row = ((ViewGroup) page.findViewById(R.id.lin_excel)).getChildAt(i);
        String cells = text(row, R.id.tv1) + "|" + text(row, R.id.tv2);
        // Two-column rows have no tv3, so the third cell is added only when it exists. For
        // example, a traffic row gives "PC|3|30%" and a region row gives "Guangdong|57%".
        return row.findViewById(R.id.tv3) == null ? cells : cells + "|" + text(row, R.id.tv3);
    }

    private static View rowOf(RecyclerView list, int position) {
        // Lays the list out first so the holder for the position is bound.
        // findViewHolderForAdapterPosition returns null for an unbound position, and .itemView
        // would then throw.
        CustomersTest.layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static float y(LineChart chart, int index) {
        // Reads data set 0 only. Indices start at 0, so in a 7-day chart index 6 is today and
        // index 5 is the day before.
        return chart.getLineData().getDataSetByIndex(0).getEntryForIndex(index).getY();
    }

    /** Lays the chart out and taps it at its right edge, where the last point is drawn. */
    private static void tapLastPoint(LineChart chart) {
        CustomersTest.layOut(chart);
        // The tap point is one pixel inside the right edge at mid-height. Down and up at the same
        // point, both with time 0, make a tap rather than a drag.
        float x = chart.getWidth() - 1;
        float y = chart.getHeight() / 2f;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the selector and the row of the list it opens. */
    private void pick(View selector, int row) {
        // The click opens the list, and the row tap goes to the list found in host, so host must
        // be the activity that owns the selector.
        selector.performClick();
        PickersTest.tap(PickersTest.shownList(host), row);
    }

    @Test
    public void marketInsightShowsTheCountrysTrendAndRankingsAndReloadsOnEachChange() throws Exception {
        logIn();
        View page = mainTab(1, R.id.recycler_view_house);
        LocalDate today = LocalDate.now();
        // the first country of the options MainActivity stored
        assertEquals("Malaysia", text(page, R.id.tv_type_select));
        // Seven days including today start at today minus 6, which matches the 7 chart entries
        // checked next.
        assertTrue(text(page, R.id.tv_chart_tips).endsWith(today.minusDays(6) + " ~ " + today));
        LineChart chart = page.findViewById(R.id.lin_chart);
        assertEquals(7, chart.getLineData().getEntryCount());
        assertEquals(3f, y(chart, 6), 0);
        // The x formatter turns index 6 into today's date, printed as month-day.
        assertEquals(today.format(DateTimeFormatter.ofPattern("MM-dd")), chart.getXAxis().getValueFormatter().getFormattedValue(6f, chart.getXAxis()));

        // row 0 of the developer and city lists is their header
        View developer = rowOf(page.findViewById(R.id.recycler_view_develop), 1);
        assertEquals("Harbour Homes", text(developer, R.id.tv_brand));
        assertEquals("10", text(developer, R.id.tv_score));
        View city = rowOf(page.findViewById(R.id.recycler_view_city), 2);
        assertEquals("Shah Alam", text(city, R.id.tv_brand));
        assertEquals("3", text(city, R.id.tv_score));
        RecyclerView houses = page.findViewById(R.id.recycler_view_house);
        assertEquals(3, houses.getAdapter().getItemCount());
        View top = rowOf(houses, 0);
        assertEquals("Harbour View Apartment", text(top, R.id.tv_title));
        assertEquals("Malaysia|Petaling Jaya", text(top, R.id.tv_content));
        assertEquals("7", text(top, R.id.tv_score));

        // tapping today's point shows its count in the marker
        tapLastPoint(chart);
        // The tap stores the chosen point's value under data_content, and the marker then shows
        // that same text.
        assertEquals("3", SharedPreferencesUtil.getData("data_content", ""));
        TextView marker = chart.findViewById(R.id.tv_content);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals("3", marker.getText().toString());

        // Row 1 of the country list is Thailand. Changing the country reloads the screen, so the
        // wait is on the house list dropping to one row.
        pick(page.findViewById(R.id.tv_type_select), 1);
        TestServer.waitFor(() -> houses.getAdapter().getItemCount() == 1);
        assertEquals("Thailand", text(page, R.id.tv_type_select));
        assertEquals("City Loft", text(rowOf(houses, 0), R.id.tv_title));

        ((RadioButton) page.findViewById(R.id.rb_30)).setChecked(true);
        // Checking the 30-day button reloads the chart. Across all 30 points for this country the
        // counts add to 3.
        TestServer.waitFor(() -> chart.getLineData().getEntryCount() == 30);
        assertEquals(3f, sum(chart), 0);
    }

    private static float sum(LineChart chart) {
        // Adds the y of data set 0 for as many indices as the line data holds entries. With no
        // entries the result is 0.
        float sum = 0;
        for (int i = 0; i < chart.getLineData().getEntryCount(); i++) {
            sum += y(chart, i);
        }
        return sum;
    }

    /**
     * NATIVE graphics mode makes Canvas drawing produce real pixels, which the map check reads
     * back from the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userPortraitShowsGenderRegionsMapEducationAgesAndJobs() throws Exception {
        logIn();
        // the visitors of the first period, the last 7 days
        View page = mainTab(2, R.id.lin_excel);
        // The two shares add up to 100%.
        assertEquals("57%", text(page, R.id.tv_male_value));
        assertEquals("43%", text(page, R.id.tv_female_value));
        // Five children are the header plus four region rows.
        assertEquals(5, ((ViewGroup) page.findViewById(R.id.lin_excel)).getChildCount());
        assertEquals("Region|Share", row(page, 0));
        assertEquals("Guangdong|57%", row(page, 1));

        // the region with the largest share is the deepest blue; one without visitors stays grey
        View map = page.findViewById(R.id.china_view);
        CustomersTest.layOut(map);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(picture));
        // scale fits the model's WIDTH and HEIGHT into the 480x800 bitmap without changing their
        // ratio, and top centres the map vertically. A model point (mx, my) therefore lands at
        // (mx*scale, top + my*scale), which the two pixel reads use.
        float scale = Math.min(480 / ChinaMapModel.WIDTH, 800 / ChinaMapModel.HEIGHT);
        float top = (800 - ChinaMapModel.HEIGHT * scale) / 2;
        assertEquals(Color.rgb(50, 104, 238), picture.getPixel((int) (54.5f * scale), (int) (top + 74.5f * scale)));
        assertEquals(Color.rgb(221, 221, 221), picture.getPixel((int) (44.5f * scale), (int) (top + 44.5f * scale)));

        PieChart pie = page.findViewById(R.id.pie_chart);
        assertEquals(4, pie.getData().getEntryCount());
        Entry bachelor = pie.getData().getDataSetByIndex(0).getEntryForIndex(0);
        assertEquals(43f, bachelor.getY(), 0);
        RecyclerView legend = page.findViewById(R.id.recycler_view_edc);
        assertEquals(4, legend.getAdapter().getItemCount());
        View first = rowOf(legend, 0);
        assertEquals("Bachelor", text(first, R.id.tv_name));
        // Legend row 0's swatch must have the same colour as the pie's first slice, so the legend
        // and the pie keep one colour order.
        assertEquals(pie.getData().getDataSetByIndex(0).getColor(0), ((ColorDrawable) first.findViewById(R.id.vw_holder).getBackground()).getColor());

        // groups without visitors get no bar
        BarChart ages = page.findViewById(R.id.barchart_age);
        assertEquals(3, ages.getData().getDataSetCount());
        assertEquals("25-34", ages.getXAxis().getValueFormatter().getFormattedValue(1f, ages.getXAxis()));
        BarChart jobs = page.findViewById(R.id.barchart_occupation);
        assertEquals(4, jobs.getData().getDataSetCount());

        // the last 180 days count every visitor
        ((RadioButton) page.findViewById(R.id.rb_180)).setChecked(true);
        // The wait ends on the new share itself, because the reload replaces the earlier 57%.
        TestServer.waitFor(() -> text(page, R.id.tv_male_value).equals("67%"));
        assertEquals("67%", text(page, R.id.tv_male_value));
    }

    @Test
    public void trafficShowsTheTrendByClientAndTheClientTable() throws Exception {
        logIn();
        // A null intent makes Robolectric build the screen with a default intent.
        ShopDataActivity shop = start(ShopDataActivity.class, null);
        // Page 1 is traffic and page 0 is visitors.
        View page = shopPage(shop, 1);
        assertEquals("All clients", text(page, R.id.tv_type_select));
        assertEquals("Trend of the last 7 days", text(page, R.id.tv_trends));
        // Rows 1 to 3 follow the header: 3 and 7 visits make 30% and 70% of the total of 10.
        assertEquals("PC|3|30%", row(page, 1));
        assertEquals("Mobile|7|70%", row(page, 2));
        assertEquals("Total|10|100%", row(page, 3));
        LineChart chart = page.findViewById(R.id.lin_chart);
        assertEquals(7, chart.getLineData().getEntryCount());
        assertEquals(2f, y(chart, 6), 0);
        // the marker shows the value of the line drawn, here the total
        tapLastPoint(chart);
        assertEquals("2", text(chart, R.id.tv_content));

        // another client type redraws from the data at hand
        pick(page.findViewById(R.id.tv_type_select), 1);
        assertEquals("PC", text(page, R.id.tv_type_select));
        assertEquals(1f, y(chart, 6), 0);
        // The loading layout stays gone after the switch.
        assertEquals(View.GONE, page.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void visitorsShowTheTrendAndTableForTheListingAndPeriodChosen() throws Exception {
        logIn();
        ShopDataActivity shop = start(ShopDataActivity.class, null);
        View page = shopPage(shop, 0);
        assertEquals("All listings", text(page, R.id.tv_type_select));
        assertEquals("Listing|Customers won|Share", row(page, 0));
        // Each of the 2 listings won 1 of the 2 customers, so each row shows 50%.
        assertEquals("Harbour View Apartment|1|50%", row(page, 1));
        assertEquals("Garden Villa|1|50%", row(page, 2));
        LineChart chart = page.findViewById(R.id.lin_chart);
        assertEquals(1f, y(chart, 5), 0);

        // Row 2 of the listing picker is Garden Villa. The table is then the header plus one row,
        // where 1 of 1 gives 100%.
        pick(page.findViewById(R.id.tv_type_select), 2);
        TestServer.waitFor(() -> ((ViewGroup) page.findViewById(R.id.lin_excel)).getChildCount() == 2);
        assertEquals("Garden Villa", text(page, R.id.tv_type_select));
        assertEquals("Garden Villa|1|100%", row(page, 1));
        // For this listing the day at index 5 drops to 0, and its one customer falls on index 3.
        assertEquals(0f, y(chart, 5), 0);
        assertEquals(1f, y(chart, 3), 0);

        ((RadioButton) page.findViewById(R.id.rb_90)).setChecked(true);
        // The 90-day button reloads the chart with 90 entries and relabels the trend title.
        TestServer.waitFor(() -> chart.getLineData().getEntryCount() == 90);
        assertEquals("Trend of the last 90 days", text(page, R.id.tv_trends));
    }

    @Test
    public void listingDataTabsFollowThePagesAndAFailedLoadShowsTheErrorPanel() throws Exception {
        // a guest gets no options: the error panel shows and no page is made
        ShopDataActivity shop = start(ShopDataActivity.class, null);
        View error = shop.findViewById(R.id.net_error_panel);
        // The panel appears only after the failed answer. Loading is hidden by then, and the pager
        // keeps a null adapter, so no page exists.
        TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.loading_layout).getVisibility());
        ViewPager pager = shop.findViewById(R.id.vp_main_content);
        assertNull(pager.getAdapter());
        assertEquals("Please log in", ShadowToast.getTextOfLatestToast());

        // after a login a tap on the panel loads again
        logIn();
        error.performClick();
        TestServer.waitFor(() -> pager.getAdapter() != null);
        // The reload stores the options as JSON under common_data, and that JSON now names a
        // listing.
        assertTrue(((String) SharedPreferencesUtil.getData("common_data", "")).contains("Garden Villa"));
        RadioButton customer = shop.findViewById(R.id.tv_customer);
        RadioButton flow = shop.findViewById(R.id.tv_flow);
        // Tabs and pages stay in step both ways: clicking the flow tab moves the pager to page 1,
        // and moving the pager to page 0 checks the customer tab and unchecks flow.
        flow.performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(customer.isChecked());
        assertTrue(!flow.isChecked());
    }

    @Test
    public void marketInsightWithTwoPeriodsAndACountryWithoutListingsKeepsNoStaleRows() throws Exception {
        logIn();
        // the options stored before, with two periods and a country with no listings; no new ones come
        DataCommon common = Factory.provideHttpService().getDataCommon(Utils.getLocal()).blockingFirst().getData();
        common.setData_type(new ArrayList<>(common.getData_type().subList(0, 2)));
        SelectBean cyprus = new SelectBean();
        cyprus.setId("4");
        cyprus.setName("Cyprus");
        common.getCountry().add(cyprus);
        SharedPreferencesUtil.putData("common_data", new Gson().toJson(common));
        // flow_condition goes on the server's failing list before the tab opens.
        TestServer.server.failing.add("/api/plus/flow_condition");
        View page = mainTab(1, R.id.recycler_view_house);

        // a period past the two offered keeps the 7 days
        ((RadioButton) page.findViewById(R.id.rb_180)).setChecked(true);
        // The wait is on the loading layout going away, because the entry count itself is expected
        // to stay at 7.
        TestServer.waitFor(() -> page.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertEquals(7, ((LineChart) page.findViewById(R.id.lin_chart)).getLineData().getEntryCount());

        RecyclerView developers = page.findViewById(R.id.recycler_view_develop);
        // Picking row 2 loads a country whose answer leaves all three ranking lists without
        // adapters, so no row of the earlier country remains.
        pick(page.findViewById(R.id.tv_type_select), 2);
        TestServer.waitFor(() -> developers.getAdapter() == null);
        for (int list : new int[]{R.id.recycler_view_develop, R.id.recycler_view_city, R.id.recycler_view_house}) {
            assertNull(((RecyclerView) page.findViewById(list)).getAdapter());
        }
        // Going back to row 0 gives the lists adapters again and shows all three tip views.
        pick(page.findViewById(R.id.tv_type_select), 0);
        TestServer.waitFor(() -> developers.getAdapter() != null);
        for (int tip : new int[]{R.id.tv_tip_develop, R.id.tv_tip_city, R.id.tv_tip_house}) {
            assertEquals(View.VISIBLE, page.findViewById(tip).getVisibility());
        }
    }

    @Test
    public void aFailedFiguresRequestShowsThePagesErrorPanel() throws Exception {
        logIn();
        // All three figures paths fail, so each page that asks for any of them shows its own error
        // panel.
        TestServer.server.failing.addAll(Arrays.asList("/api/plus/user_analysis", "/api/plus/flow_analysis", "/api/plus/customer_analysis"));
        MainActivity main = start(MainActivity.class, new Intent().putExtra("index", 2));
        TestServer.waitFor(() -> page(main, 2) != null && page(main, 2).findViewById(R.id.net_error_panel).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page(main, 2).findViewById(R.id.net_error_panel).getVisibility());
        // The main activity is destroyed here because start below replaces controller, and
        // tearDown destroys only the last one.
        controller.destroy();

        ShopDataActivity shop = start(ShopDataActivity.class, null);
        ViewPager pager = shop.findViewById(R.id.vp_main_content);
        TestServer.waitFor(() -> pager.getAdapter() != null);
        CustomersTest.layOut(pager);
        // Positions 0 and 1, visitors and traffic, each show the error panel with loading hidden.
        for (int position = 0; position < 2; position++) {
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
            TestServer.waitFor(() -> page.findViewById(R.id.net_error_panel).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, page.findViewById(R.id.net_error_panel).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.loading_layout).getVisibility());
        }
    }

    /** Scrolls a list of 14 rows to its end; no row past the top three keeps a crown. */
    private static void assertCrownsOnTopOnly(BaseQuickAdapter<?, ?> adapter, int crown) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // A 150-pixel-high list shows only a few rows. Scrolling 5000 pixels rebinds recycled
        // holders that first showed the top rows to later positions, so a crown left on a reused
        // row would be caught here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 150);
        list.scrollBy(0, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only positions above 3 are checked; positions 0 to 3 are not asserted.
            if (list.getChildAdapterPosition(row) > 3) {
                assertNull(row.findViewById(crown).getBackground());
            }
        }
    }

    @Test
    public void rankingRowsPastTheTopThreeShowNoCrownAfterScrolling() {
        // Fourteen copies of {"big_or_small":"="}, each followed by a comma. substring drops the
        // final comma, giving a JSON array of 14 rows.
        String rows = new String(new char[14]).replace("\0", "{\"big_or_small\":\"=\"},");
        String json = "[" + rows.substring(0, rows.length() - 1) + "]";
        Gson gson = new Gson();
        // The same array is read as each adapter's own row type. House rows carry their crown in
        // iv_rank, city and developer rows in iv_ranking.
        assertCrownsOnTopOnly(new DataHouseAdapter(gson.fromJson(json, new TypeToken<List<InsightBean.FourDataBean>>() { }.getType())), R.id.iv_rank);
        assertCrownsOnTopOnly(new DataCityAdapter(gson.fromJson(json, new TypeToken<List<InsightBean.CityDataBean>>() { }.getType())), R.id.iv_ranking);
        assertCrownsOnTopOnly(new DataDeveloperAdapter(gson.fromJson(json, new TypeToken<List<InsightBean.DeveloperDataBean>>() { }.getType())), R.id.iv_ranking);
    }
}
