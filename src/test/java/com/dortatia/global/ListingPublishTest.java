/*
 * Robolectric tests of the listing set-up screen, which shows six section rows and a picture area,
 * each starting a section screen for a result. The tests answer those screens by handing results
 * back with receiveResult, then publish, save a draft, edit, replace a room or delete. They check
 * the server's copy by loading it through the app's own HTTP service. setUp starts the test
 * server, marks the user logged in with a token, loads the option lists, computes the files base
 * and registers for EventBus events, and tearDown unregisters and destroys every screen. Titles
 * carry a System.nanoTime suffix, so stored() finds the listing made by this test among the others
 * on the server.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dortatia.global.activity.AddAddressActivity;
import com.dortatia.global.activity.AddInvestmentActivity;
import com.dortatia.global.activity.AddLayoutActivity;
import com.dortatia.global.activity.AddPicActivity;
import com.dortatia.global.activity.BaseInformationActivity;
import com.dortatia.global.activity.DetailActivity;
import com.dortatia.global.activity.FacilityActivity;
import com.dortatia.global.activity.SetUpListingActivity;
import com.dortatia.global.base.App;
import com.dortatia.global.bean.BasicInfoBean;
import com.dortatia.global.bean.LayoutBean;
import com.dortatia.global.bean.ListingBean;
import com.dortatia.global.bean.ListingPublishBean;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.bean.ModelBase;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListingPublishTest {

    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Every MessageEvent posted on the default bus during a test, in order; tests check the last
     * one.
     */
    private final List<MessageEvent> events = new ArrayList<>();
    private BasicInfoBean options;
    private String files;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SharedPreferencesUtil.putData("is_login", true);
        App.getInstance().setUserToken("tok-7");
        options = Factory.provideHttpService().getBasicInfo(Utils.getLocal()).blockingFirst().getData();
        // Uploaded and stored picture URLs share this base, the base URL property with "/api/"
        // replaced by "/files/".
        files = System.getProperty("dortatia.base_url").replace("/api/", "/files/");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    /**
     * Waits until the loading layout is gone, meaning the screen's first load has ended, before a
     * test touches its rows.
     */
    private SetUpListingActivity open(Intent intent) throws InterruptedException {
        ActivityController<SetUpListingActivity> controller = Robolectric.buildActivity(SetUpListingActivity.class, intent).setup();
        started.add(controller);
        SetUpListingActivity listing = controller.get();
        TestServer.waitFor(() -> listing.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return listing;
    }

    /**
     * Laid out on every call, so holders exist for the rows even after their content changes.
     */
    private static RecyclerView rows(SetUpListingActivity listing) {
        RecyclerView rows = listing.findViewById(R.id.recycler_view);
        CustomersTest.layOut(rows);
        return rows;
    }

    /** Taps a section row (or the picture area for -1) and checks the screen it starts. */
    private static ShadowActivity.IntentForResult tap(SetUpListingActivity listing, int row, Class<?> screen) {
        if (row < 0) {
            listing.findViewById(R.id.re_img).performClick();
        } else {
            rows(listing).findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        ShadowActivity.IntentForResult request = shadowOf(listing).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /** Fills a section as its screen returns it. */
    private static void fill(SetUpListingActivity listing, int row, Class<?> screen, Intent result) {
        // The result is delivered as RESULT_OK, as if the section screen had been saved.
        shadowOf(listing).receiveResult(tap(listing, row, screen).intent, Activity.RESULT_OK, result);
    }

    private static boolean done(SetUpListingActivity listing, int row) {
        // A section counts as done when its row's iv_ok tick is visible.
        return rows(listing).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_ok).getVisibility() == View.VISIBLE;
    }

    private static String toastAfter(Activity activity, int button) {
        // Toasts are reset first so the returned text belongs to this click, or is null if none;
        // idling lets a posted toast show.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The property types are the options at index 0 and 2, joined by a comma; the test later
     * expects the stored list's second entry to be the option at index 2, so order is kept.
     */
    private ListingBean basics(String title) {
        ListingBean basics = new ListingBean();
        basics.setProject_name(title);
        basics.setHouse_type(options.getHouse_type().get(0).getName());
        basics.setHouse_type_value(options.getHouse_type().get(0).getId());
        basics.setProperty_type_value(options.getTenement().get(0).getId() + "," + options.getTenement().get(2).getId());
        basics.setYear_property_value(options.getProperty().get(0).getId());
        basics.setTotal_households("120");
        basics.setPlanning_area("5000");
        basics.setPlanning_area_unit(options.getSize_type().get(1).getId());
        basics.setYear_start_value("2025");
        basics.setMonth_start_value("3");
        basics.setYear_build_value("2027");
        basics.setMonth_build_value("9");
        basics.setPurpose_value(options.getBuyers_purpose().get(0).getId() + "," + options.getBuyers_purpose().get(1).getId());
        return basics;
    }

    private LayoutBean plan() {
        LayoutBean plan = new LayoutBean();
        plan.setUnit_name("Type A");
        plan.setArea("120");
        plan.setArea_unit(options.getSize_type().get(1).getId());
        plan.setArea_unit_name(options.getSize_type().get(1).getName());
        plan.setLand_area("300");
        // The land area unit is size_type index 2 while the area uses index 1, so the stored room
        // shows whether the two units stay apart.
        plan.setLand_area_unit(options.getSize_type().get(2).getId());
        plan.setSelling_price("450000");
        plan.setSelling_price_unit(options.getPrice_unit().get(0).getId());
        plan.setBed("3");
        plan.setHall("1");
        plan.setKitchen("1");
        plan.setBath("2");
        plan.setBalcony("1");
        plan.setGarage("2");
        plan.setInternal(options.getRoom_facility().get(0).getId());
        plan.setPicLists(new ArrayList<>(Arrays.asList(files + "plan.jpg")));
        return plan;
    }

    /** Every section as its screen hands it back; the pictures screen made the second one the cover when cover is true. */
    private void fillEverything(SetUpListingActivity listing, ListingBean basics, boolean cover) {
        fill(listing, 0, BaseInformationActivity.class, new Intent().putExtra("data", basics));
        fill(listing, 1, AddAddressActivity.class, new Intent().putExtra("lat", "3.1073").putExtra("lng", "101.6067")
                .putExtra("country_id", "1").putExtra("country_name", "Malaysia").putExtra("state_id", "101")
                .putExtra("state_name", "Selangor").putExtra("city_id", "1001").putExtra("city_name", "Petaling Jaya")
                .putExtra("detail_address", "8 Jalan Harbour"));
        fill(listing, 2, AddInvestmentActivity.class, new Intent().putExtra("minimum_payment", "10").putExtra("deposit", "5000")
                .putExtra("deposit_unit", options.getPrice_unit().get(0).getId()).putExtra("deposit_unit_name", "$ USD"));
        fill(listing, 3, AddLayoutActivity.class, new Intent().putParcelableArrayListExtra("layout", new ArrayList<>(Arrays.asList(plan()))));
        fill(listing, 4, FacilityActivity.class, new Intent().putExtra("select", options.getFacility().get(0).getId() + "," + options.getFacility().get(1).getId()));
        fill(listing, 5, DetailActivity.class, new Intent().putExtra("brief", "Sea views from every floor."));
        if (cover) {
            // With cover false, whatever cover_img already holds is left untouched.
            SharedPreferencesUtil.putData("cover_img", files + "b.jpg");
        }
        ArrayList<String> none = new ArrayList<>();
        fill(listing, -1, AddPicActivity.class, new Intent()
                .putStringArrayListExtra("design", new ArrayList<>(Arrays.asList(files + "a.jpg", files + "b.jpg")))
                .putStringArrayListExtra("real", new ArrayList<>(Arrays.asList(files + "c.jpg")))
                .putStringArrayListExtra("traffic", none).putStringArrayListExtra("template", none)
                .putStringArrayListExtra("engineer", none).putStringArrayListExtra("peripheral", none));
    }

    private static void chooseSaleStatus(SetUpListingActivity listing, int position) {
        listing.findViewById(R.id.re_sale_status).performClick();
        PickersTest.tap(PickersTest.shownList(listing), position);
    }

    /** The stored listing with this title, as the edit screen loads it. */
    private static ListingPublishBean stored(String title) {
        // Scans the server's houses for this title and loads the match as the edit screen would;
        // null when none matches, which the first test uses to show that nothing was stored before
        // the agreement was ticked.
        for (JsonElement house : TestServer.server.houses()) {
            JsonObject listing = house.getAsJsonObject();
            if (listing.has("title") && listing.get("title").getAsString().equals(title)) {
                return load(listing.get("id").getAsString()).getData();
            }
        }
        return null;
    }

    private static ModelBase<ListingPublishBean> load(String id) {
        // blockingFirst waits for the answer; callers read its data or its code.
        return Factory.provideHttpService().getEditShow(id, Utils.getLocal()).blockingFirst();
    }

    @Test
    public void aFullListingWithSaleStatusAndAgreementIsPublishedAndAnyMissingPartIsToasted() throws Exception {
        SetUpListingActivity listing = open(new Intent());
        assertEquals(View.GONE, listing.findViewById(R.id.re_del).getVisibility());
        // A new listing has no delete row, and confirming an empty screen toasts
        // information_incomplete.
        assertEquals(listing.getString(R.string.information_incomplete), toastAfter(listing, R.id.tv_confirm));

        String title = "Harbour View " + System.nanoTime();
        fillEverything(listing, basics(title), true);
        for (int row = 0; row < 6; row++) {
            assertTrue("row " + row, done(listing, row));
        }
        assertEquals("1/3", ((TextView) listing.findViewById(R.id.tv_pic_num)).getText().toString());
        // The checks come in order: sale status is asked for before the agreement.
        assertEquals(listing.getString(R.string.please_sale_status), toastAfter(listing, R.id.tv_confirm));
        chooseSaleStatus(listing, 1);
        assertEquals(options.getSale_status().get(1).getName(), ((TextView) listing.findViewById(R.id.tv_sale_status)).getText().toString());
        assertEquals(listing.getString(R.string.check_agreement), toastAfter(listing, R.id.tv_confirm));
        assertNull(stored(title));

        ((CheckBox) listing.findViewById(R.id.cb_agreement)).setChecked(true);
        listing.findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(listing::isFinishing);
        assertTrue(listing.isFinishing());
        // Publishing posts a house refresh event as the last event seen.
        assertEquals(EventCodeConstant.EVENT_REFERSH_HOUSE, events.get(events.size() - 1).getCode());
        ListingPublishBean saved = stored(title);
        assertEquals("1", saved.getIs_publish());
        // The cover is the second design picture put in preferences by fillEverything.
        assertEquals(files + "b.jpg", saved.getCover_image());
        assertEquals(options.getSale_status().get(1).getId(), saved.getSell_condition());
        assertEquals("3", saved.getOpening_time_month());
        assertEquals("9", saved.getOpen_time_month());
        // The stored tenement list keeps the order the ids were sent in.
        assertEquals(options.getTenement().get(2).getName(), saved.getTenement().get(1).getName());
        assertEquals("Selangor", saved.getState_name());
        assertEquals(Arrays.asList(files + "a.jpg", files + "b.jpg"), saved.getDesign_pics());
        ListingPublishBean.RoomsBean room = saved.getRooms().get(0);
        assertEquals("120", room.getStructure_size());
        assertEquals("300", room.getAcreage_size());
        assertEquals(options.getSize_type().get(2).getId(), room.getAcreage_size_type());
        assertEquals(Arrays.asList(files + "plan.jpg"), room.getPic());
        assertEquals(options.getFacility().get(0).getId() + "," + options.getFacility().get(1).getId(), saved.getFacility_str());
        assertEquals("Sea views from every floor.", saved.getIntroduce());
    }

    @Test
    public void aDraftIsStoredUnpublishedWithoutAnotherListingsCoverOrABuyersPurpose() throws Exception {
        // the cover picked for a listing set up before
        SharedPreferencesUtil.putData("cover_img", files + "other.jpg");
        SetUpListingActivity listing = open(new Intent());
        String title = "Garden Villa " + System.nanoTime();
        // the basic information screen lets the buyers' purpose stay empty
        ListingBean basics = basics(title);
        // A null purpose is expected to be stored as an empty buyers' purpose list.
        basics.setPurpose_value(null);
        fillEverything(listing, basics, false);
        chooseSaleStatus(listing, 0);
        ((CheckBox) listing.findViewById(R.id.cb_agreement)).setChecked(true);
        // The draft button stores the listing with is_publish "0".
        listing.findViewById(R.id.tv_draft).performClick();
        TestServer.waitFor(listing::isFinishing);
        assertTrue(listing.isFinishing());
        ListingPublishBean saved = stored(title);
        assertEquals("0", saved.getIs_publish());
        assertTrue(saved.getBuyers_purpose().isEmpty());
        assertEquals(files + "a.jpg", saved.getCover_image());
    }

    /** A listing stored as the listing screen sends it. */
    private String storeListing(String title, String introduce) {
        // Stores a listing straight through getDealHouse with the fields the screen sends: rooms
        // as a JSON array string whose room id is "0" and whose pictures are comma-joined, and
        // empty strings for the four unused picture categories; returns the new house id.
        Map<String, String> form = new HashMap<>();
        form.put("locale", Utils.getLocal());
        form.put("action", "add");
        form.put("title", title);
        form.put("house_type", options.getHouse_type().get(1).getId());
        form.put("tenement", options.getTenement().get(1).getId());
        form.put("property", options.getProperty().get(2).getId());
        form.put("signed", "40");
        form.put("size", "1200");
        form.put("size_type", options.getSize_type().get(0).getId());
        form.put("opening_time_year", "2024");
        form.put("opening_time_month", "4");
        form.put("open_time_year", "2026");
        form.put("open_time_month", "11");
        form.put("buyers_purpose", options.getBuyers_purpose().get(2).getId());
        form.put("country_id", "3");
        form.put("state_id", "301");
        form.put("city_id", "3001");
        form.put("address", "1 Silom Road");
        form.put("lat", "13.7246");
        form.put("lng", "100.5264");
        form.put("payment_scale", "20");
        form.put("deposit", "8000");
        form.put("deposit_unit", options.getPrice_unit().get(1).getId());
        form.put("rooms", "[{\"id\":\"0\",\"name\":\"Loft\",\"price\":\"900000\",\"price_type\":\"" + options.getPrice_unit().get(1).getId()
                + "\",\"structure_size\":\"80\",\"structure_size_type\":\"" + options.getSize_type().get(1).getId()
                + "\",\"acreage_size\":\"95\",\"acreage_size_type\":\"" + options.getSize_type().get(0).getId()
                + "\",\"beds\":\"2\",\"kitchen\":\"1\",\"baths\":\"1\",\"hall\":\"1\",\"garage\":\"0\",\"balcony\":\"2\",\"room_facility\":\""
                + options.getRoom_facility().get(1).getId() + "\",\"pic\":\"" + files + "loft1.jpg," + files + "loft2.jpg\"}]");
        form.put("introduce", introduce);
        form.put("sell_condition", options.getSale_status().get(2).getId());
        form.put("is_publish", "1");
        form.put("cover_image", files + "y.jpg");
        form.put("facility", options.getFacility().get(3).getId());
        form.put("design_pics", files + "x.jpg");
        form.put("pics", files + "y.jpg," + files + "z.jpg");
        for (String key : new String[]{"location_pics", "sample_pics", "construction_pics", "surrounding_pics"}) {
            form.put(key, "");
        }
        return Factory.provideHttpService().getDealHouse(form).blockingFirst().getData().getHouse_id();
    }

    @Test
    public void anEditedListingShowsWhatWasStoredAndIsSavedUnderItsIdAsItWasSent() throws Exception {
        String title = "City Loft " + System.nanoTime();
        String id = storeListing(title, "Right on Silom.");
        ListingPublishBean before = load(id).getData();
        // The house count is taken first, to show later that saving an edit adds no house.
        int houses = TestServer.server.houses().size();

        // The id extra opens the listing for edit: the delete row shows, and the stored
        // cover_image is put into the cover_img preference.
        SetUpListingActivity listing = open(new Intent().putExtra("id", id));
        assertEquals(View.VISIBLE, listing.findViewById(R.id.re_del).getVisibility());
        assertEquals(listing.getString(R.string.is_published), ((TextView) listing.findViewById(R.id.tv_publish_status)).getText().toString());
        assertEquals(options.getSale_status().get(2).getName(), ((TextView) listing.findViewById(R.id.tv_sale_status)).getText().toString());
        assertEquals("1/3", ((TextView) listing.findViewById(R.id.tv_pic_num)).getText().toString());
        assertEquals(files + "y.jpg", SharedPreferencesUtil.getData("cover_img", ""));
        for (int row = 0; row < 6; row++) {
            assertTrue("row " + row, done(listing, row));
        }
        // each section opens with what was stored
        ListingBean basics = (ListingBean) tap(listing, 0, BaseInformationActivity.class).intent.getSerializableExtra("data");
        assertEquals(title, basics.getProject_name());
        assertEquals("4", basics.getMonth_start_value());
        assertEquals("11", basics.getMonth_build_value());
        assertEquals(options.getBuyers_purpose().get(2).getId(), basics.getPurpose_value());
        Intent address = tap(listing, 1, AddAddressActivity.class).intent;
        // The form sent only region ids, so these names come from the server's copy of the
        // listing.
        assertEquals("Thailand", address.getStringExtra("country_name"));
        assertEquals("Bang Rak", address.getStringExtra("city_name"));
        assertEquals("8000", tap(listing, 2, AddInvestmentActivity.class).intent.getStringExtra("deposit"));
        LayoutBean plan = tap(listing, 3, AddLayoutActivity.class).intent.<LayoutBean>getParcelableArrayListExtra("layout").get(0);
        assertEquals("80", plan.getArea());
        assertEquals(options.getSize_type().get(1).getName(), plan.getArea_unit_name());
        assertEquals("95", plan.getLand_area());
        assertEquals(options.getFacility().get(3).getId(), tap(listing, 4, FacilityActivity.class).intent.getStringExtra("facility"));
        assertEquals("Right on Silom.", tap(listing, 5, DetailActivity.class).intent.getStringExtra("brief"));
        assertEquals(Arrays.asList(files + "y.jpg", files + "z.jpg"), tap(listing, -1, AddPicActivity.class).intent.getStringArrayListExtra("real"));

        ((CheckBox) listing.findViewById(R.id.cb_agreement)).setChecked(true);
        listing.findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(listing::isFinishing);
        assertTrue(listing.isFinishing());
        assertEquals(houses, TestServer.server.houses().size());
        // The Gson JSON of the loaded listing is identical before and after, so an unchanged edit
        // sends every field back as it was, under the same id.
        assertEquals(new Gson().toJson(before), new Gson().toJson(load(id).getData()));
    }

    @Test
    public void aRoomPutInPlaceOfAStoredOneIsSavedAsANewRoom() throws Exception {
        String id = storeListing("Twin Loft " + System.nanoTime(), "Two rooms.");
        String loft = load(id).getData().getRooms().get(0).getId();
        SetUpListingActivity listing = open(new Intent().putExtra("id", id));
        // the loft removed and another plan added: still one room
        fill(listing, 3, AddLayoutActivity.class, new Intent().putParcelableArrayListExtra("layout", new ArrayList<>(Arrays.asList(plan()))));
        ((CheckBox) listing.findViewById(R.id.cb_agreement)).setChecked(true);
        listing.findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(listing::isFinishing);
        ListingPublishBean.RoomsBean room = load(id).getData().getRooms().get(0);
        assertEquals("Type A", room.getName());
        assertNotEquals(loft, room.getId());
    }

    @Test
    public void failedRequestsShowTheErrorPanelOrCloseTheDialogAndARetryBuildsTheRowsOnce() throws Exception {
        // With the options path failing, the screen shows its error panel; the path is cleared
        // before the panel is tapped, so the retry succeeds.
        TestServer.server.failing.add("/api/plus/select_condition");
        SetUpListingActivity listing = open(new Intent());
        TestServer.awaitErrorPanel(listing);
        TestServer.server.failing.clear();
        listing.findViewById(R.id.net_error_panel).performClick();
        // the options have come once the agreement links to its page
        TestServer.waitFor(() -> listing.findViewById(R.id.tv_agreement).hasOnClickListeners());
        assertEquals(6, rows(listing).getAdapter().getItemCount());

        fillEverything(listing, basics("Lost Tower " + System.nanoTime()), false);
        chooseSaleStatus(listing, 0);
        ((CheckBox) listing.findViewById(R.id.cb_agreement)).setChecked(true);
        // With the add path failing, confirming must leave the screen open.
        TestServer.server.failing.add("/api/plus/add_house");
        ShadowToast.reset();
        listing.findViewById(R.id.tv_confirm).performClick();
        TestServer.awaitRequestFailed();
        assertFalse(listing.isFinishing());

        // With the listing path failing, opening a stored listing for edit shows the error panel.
        TestServer.server.failing.add("/api/plus/get_house");
        TestServer.awaitErrorPanel(open(new Intent().putExtra("id", "12")));
    }

    @Test
    public void aSeedListingWithoutPicturesOrRoomsOpensForEdit() throws Exception {
        // Listing "12" is a seed listing on the test server, titled "Garden Villa", with no
        // pictures or rooms.
        SetUpListingActivity listing = open(new Intent().putExtra("id", "12"));
        ListingBean basics = (ListingBean) tap(listing, 0, BaseInformationActivity.class).intent.getSerializableExtra("data");
        assertEquals("Garden Villa", basics.getProject_name());
        assertTrue(tap(listing, -1, AddPicActivity.class).intent.getStringArrayListExtra("design").isEmpty());
    }

    @Test
    public void aDeletedListingIsGoneFromTheServer() throws Exception {
        String id = storeListing("Old Mill " + System.nanoTime(), "");
        SetUpListingActivity listing = open(new Intent().putExtra("id", id));
        // stored without a description: the facilities row is done, the description row is not
        assertTrue(done(listing, 4));
        assertFalse(done(listing, 5));
        // The reset button deletes the listing, finishes the screen and posts a house refresh
        // event; idling lets the delete_success toast show.
        listing.findViewById(R.id.tv_reset).performClick();
        TestServer.waitFor(listing::isFinishing);
        assertTrue(listing.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(listing.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(EventCodeConstant.EVENT_REFERSH_HOUSE, events.get(events.size() - 1).getCode());
        // Loading the deleted id must no longer return code 100.
        assertFalse(load(id).getCode() == 100);
    }
}
