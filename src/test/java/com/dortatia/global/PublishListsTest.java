/*
 * Robolectric tests of the publishing hub, PublishActivity, whose ViewPager holds a listings page
 * (0), a posts page (1) and a videos page (2), each with its own RecyclerView. Each test starts
 * TestServer and stores a signed-in flag and token in setUp, drives the hub by clicks, waits for
 * the server's answers, and checks the screen against what Factory.provideHttpService reads back
 * from the same server. Activities opened through the screens field are destroyed in tearDown.
 * Steps within a test change server data (listing state, order, deletions), so later asserts in a
 * test depend on the earlier ones. The static helpers page, row and at are also used by
 * PublishNewTest.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortatia.global.activity.PublishActivity;
import com.dortatia.global.activity.SetUpListingActivity;
import com.dortatia.global.adapter.PublishMultipleAdapter;
import com.dortatia.global.adapter.VideoAdapter;
import com.dortatia.global.base.App;
import com.dortatia.global.bean.PublishAllData;
import com.dortatia.global.bean.PublishData;
import com.dortatia.global.bean.PublishMultipleData;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.Utils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishListsTest {

    /**
     * Activities opened through open are collected here, so tearDown can destroy every one of them
     * after each test.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        // The server is started before the login flag and token are stored, so the screens opened
        // later send requests to it as a signed-in user.
        TestServer.start();
        SharedPreferencesUtil.putData("is_login", true);
        App.getInstance().setUserToken("tok-7");
    }

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    /**
     * Opens the hub the way the app's callers do: launcherActivity starts an intent from a plain
     * activity, and that started intent is then opened through screens so tearDown destroys it.
     * The page argument picks the pager page shown first, which the first test asserts.
     */
    private PublishActivity hub(int page) {
        // the message feed opens the hub this way
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        PublishActivity.launcherActivity(feed, page);
        return screens.open(PublishActivity.class, shadowOf(feed).getNextStartedActivity());
    }

    /** The list of the hub's page. */
    static RecyclerView page(PublishActivity hub, int page) {
        // The tag is the one FragmentPagerAdapter gives each page's fragment, pager id plus
        // position, so the lookup finds a page only after the pager has created it; otherwise
        // getView is called on null.
        Fragment fragment = hub.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_company + ":" + page);
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /** The row of the list whose text view id starts with text, scrolled into view, or null. */
    static View row(RecyclerView list, int id, String text) {
        // Every adapter position is scrolled into view in turn, because a RecyclerView binds only
        // the rows it lays out; the first row whose text starts with text wins, so "Garden Villa"
        // would also match a row titled "Garden Villa 2". An empty list returns null.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = at(list, position);
            TextView view = row == null ? null : row.findViewById(id);
            if (view != null && view.getText().toString().startsWith(text)) {
                return row;
            }
        }
        return null;
    }

    /** The row at an adapter position (the list's header is at 0), scrolled into view. */
    static View at(RecyclerView list, int position) {
        // Scrolling alone does not bind the holder; layOut runs the layout pass so
        // findViewHolderForAdapterPosition can return it, and it returns null for a position that
        // is still not laid out.
        list.scrollToPosition(position);
        CustomersTest.layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static TextView title(PublishActivity hub, String text) {
        // The indicator's titles sit two levels below it, in the first child of its first child;
        // each child is cast to TextView. An absent title fails the test with its text rather than
        // a null.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) hub.findViewById(R.id.magic_indicator)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < titles.getChildCount(); i++) {
            TextView title = (TextView) titles.getChildAt(i);
            if (title.getText().toString().equals(text)) {
                return title;
            }
        }
        throw new AssertionError("no title " + text);
    }

    @Test
    public void theHubOpensThePageAskedAndItsTitlesSwitchPages() {
        // Page 2 was asked for, so the pager opens there; tapping the listings title moves to 0
        // and, after the titles are rebuilt, tapping trends moves to 1.
        PublishActivity hub = hub(2);
        ViewPager pager = hub.findViewById(R.id.vp_company);
        assertEquals(2, pager.getCurrentItem());
        title(hub, hub.getString(R.string.listings)).performClick();
        assertEquals(0, pager.getCurrentItem());
        // the titles are made again on each page change; they still switch pages
        title(hub, hub.getString(R.string.trends)).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Reads page "1" of the given content type straight from the server and returns its count
     * string, the value the screens should show.
     */
    private static String count(String type) {
        return Factory.provideHttpService().getContentList(Utils.getLocal(), type, "1").blockingFirst().getData().getCount();
    }

    /**
     * The toast record is cleared first so an earlier toast cannot satisfy the wait; the text of
     * whichever toast comes next is returned.
     */
    private static String toastAfter(View button) throws InterruptedException {
        ShadowToast.reset();
        button.performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ticks the listing in edit mode and presses a bottom-bar button; the list reloads. */
    private static String shelve(PublishActivity hub, RecyclerView houses, String listing, int button) throws InterruptedException {
        at(houses, 0).findViewById(R.id.iv_action).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.lin_bottom).getVisibility());
        row(houses, R.id.tv_title, listing).findViewById(R.id.re_select).performClick();
        String toast = toastAfter(hub.findViewById(button));
        assertEquals(View.GONE, hub.findViewById(R.id.lin_bottom).getVisibility());
        TestServer.waitFor(() -> houses.getVisibility() == View.VISIBLE);
        return toast;
    }

    /**
     * The tv_time text begins with the listing's status word (Draft, Listed or Unlisted), which
     * the tests check by prefix; an absent listing throws.
     */
    private static String state(RecyclerView houses, String listing) {
        return ((TextView) row(houses, R.id.tv_title, listing).findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void myListingsOpenTheirEditorAndAreListedUnlistedAndRefreshed() throws Exception {
        PublishActivity hub = hub(0);
        RecyclerView houses = page(hub, 0);
        // The list holds a header row at 0, so more than one item means at least one listing has
        // loaded.
        TestServer.waitFor(() -> houses.getAdapter().getItemCount() > 1);
        // The header's tv_num shows the server's count followed by " listings".
        assertEquals(count("house") + " listings",
                ((TextView) at(houses, 0).findViewById(R.id.tv_num)).getText().toString());

        // Tapping a listing opens its editor with the listing's id as the "id" extra, "12" being
        // the id the test server holds for Garden Villa.
        row(houses, R.id.tv_title, "Garden Villa").performClick();
        Intent edit = shadowOf(hub).getNextStartedActivity();
        assertEquals(SetUpListingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("12", edit.getStringExtra("id"));
        // The add button opens the same editor with no id, which is how a new listing is started.
        hub.findViewById(R.id.tv_listings).performClick();
        Intent add = shadowOf(hub).getNextStartedActivity();
        assertEquals(SetUpListingActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getStringExtra("id"));

        assertTrue(state(houses, "Garden Villa").startsWith("Unlisted"));
        // Each shelve call reloads the list, so state reads the rows as bound after the server's
        // change.
        assertEquals(hub.getString(R.string.list_ok), shelve(hub, houses, "Garden Villa", R.id.tv_up));
        assertTrue(state(houses, "Garden Villa").startsWith("Listed"));
        assertEquals(hub.getString(R.string.unlist_ok), shelve(hub, houses, "Harbour View Apartment", R.id.tv_down));
        assertTrue(state(houses, "Harbour View Apartment").startsWith("Unlisted"));
        // Refreshing moves Garden Villa to the top: position 1, right below the header, and entry
        // 0 of the server's first page.
        assertEquals(hub.getString(R.string.refersh_ok), shelve(hub, houses, "Garden Villa", R.id.tv_refersh));
        assertEquals("Garden Villa", ((TextView) at(houses, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Garden Villa", PublishNewTest.listed("house").get(0).getTitle());

        // a draft has no tick: nothing is chosen, nothing is sent and the bar stays
        at(houses, 0).findViewById(R.id.iv_action).performClick();
        row(houses, R.id.tv_title, "Lake Cottage").findViewById(R.id.re_select).performClick();
        ShadowToast.reset();
        hub.findViewById(R.id.tv_up).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.lin_bottom).getVisibility());
        assertTrue(state(houses, "Lake Cottage").startsWith("Draft"));
    }

    /** Lets the list load all its pages (the footer asks for the next one once it shows). */
    private static int loadAll(RecyclerView list, int count) throws InterruptedException {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        TestServer.waitFor(() -> {
            CustomersTest.layOut(list);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return adapter.getData().size() >= count;
        });
        return adapter.getData().size();
    }

    /**
     * The delete is confirmed by the dialog's negative button; the tests expect delete_success
     * after pressing it.
     */
    private static void confirmDelete(View button) {
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void postsAndVideosAreListedTenAPageAndOneIsDeleted() throws Exception {
        PublishActivity hub = hub(1);
        RecyclerView posts = page(hub, 1);
        TestServer.waitFor(() -> posts.getAdapter().getItemCount() > 1);
        // The first page holds ten posts, and the server's count is above ten, so later pages come
        // only through the footer.
        assertEquals(10, ((BaseQuickAdapter) posts.getAdapter()).getData().size());
        int postCount = Integer.parseInt(count("dynamic"));
        assertTrue(postCount > 10);
        assertEquals(postCount, loadAll(posts, postCount));
        // the cache keeps the first page
        assertEquals(PublishNewTest.listed("dynamic").get(0).getTitle(), new Gson().fromJson(
                (String) SharedPreferencesUtil.getData("publish_dynamic", ""), PublishAllData.class).getList().get(0).getTitle());
        String first = PublishNewTest.listed("dynamic").get(0).getTitle();
        ShadowToast.reset();
        // Posts are matched by tv_sub, which shows the post's title.
        confirmDelete(row(posts, R.id.tv_sub, first).findViewById(R.id.iv_del));
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(hub.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // The server count drops by one, so the delete reached the server and not only the list.
        assertEquals(String.valueOf(postCount - 1), count("dynamic"));
        TestServer.waitFor(() -> row(posts, R.id.tv_sub, first) == null);
        assertNull(row(posts, R.id.tv_sub, first));

        ((ViewPager) hub.findViewById(R.id.vp_company)).setCurrentItem(2);
        RecyclerView videos = page(hub, 2);
        TestServer.waitFor(() -> videos.getAdapter().getItemCount() > 0);
        int videoCount = Integer.parseInt(count("video"));
        assertEquals(videoCount, loadAll(videos, videoCount));
        ShadowToast.reset();
        // Only a row whose tv_name starts with "Published" is used, since the delete button shows
        // on published videos.
        confirmDelete(row(videos, R.id.tv_name, "Published").findViewById(R.id.re_del));
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(hub.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(videoCount - 1), count("video"));
    }

    /** A draft with every section, as the listing editor stores one. */
    private static String draft(String title) {
        // Picture URLs point at the server's files path, made from the base URL by replacing
        // "/api/" with "/files/".
        String files = System.getProperty("dortatia.base_url").replace("/api/", "/files/");
        Map<String, String> form = new HashMap<>();
        // Keys and values alternate in one array; is_publish "0" makes the listing a draft, which
        // the test then finds with state "Draft".
        String[] fields = {"locale", Utils.getLocal(), "action", "add", "title", title, "house_type", "1", "tenement", "1",
                "property", "1", "signed", "60", "size", "900", "size_type", "2", "opening_time_year", "2025",
                "opening_time_month", "6", "open_time_year", "2027", "open_time_month", "3", "buyers_purpose", "1",
                "country_id", "3", "state_id", "301", "city_id", "3001", "address", "2 Sathorn Road", "lat", "13.72",
                "lng", "100.53", "payment_scale", "10", "deposit", "5000", "deposit_unit", "1",
                "rooms", "[{\"id\":\"0\",\"name\":\"Studio\",\"price\":\"700000\",\"price_type\":\"1\","
                        + "\"structure_size\":\"40\",\"structure_size_type\":\"2\",\"acreage_size\":\"40\","
                        + "\"acreage_size_type\":\"2\",\"beds\":\"1\",\"kitchen\":\"1\",\"baths\":\"1\",\"hall\":\"0\","
                        + "\"garage\":\"0\",\"balcony\":\"1\",\"room_facility\":\"1\",\"pic\":\"" + files + "studio.jpg\"}]",
                "introduce", "Gardens on every floor.", "sell_condition", "1", "is_publish", "0",
                "cover_image", files + "sky.jpg", "facility", "1", "design_pics", "", "pics", files + "sky.jpg",
                "location_pics", "", "sample_pics", "", "construction_pics", "", "surrounding_pics", ""};
        // Even indexes are keys and the following odd index is each one's value, so the array
        // length must stay even.
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        // The form is sent as getDealHouse and the new house_id is returned once the call
        // completes.
        return Factory.provideHttpService().getDealHouse(form).blockingFirst().getData().getHouse_id();
    }

    /**
     * Opens the listing's editor from its row and returns only after loading_layout has hidden, so
     * the editor's fields hold the loaded listing.
     */
    private SetUpListingActivity editor(PublishActivity hub, RecyclerView houses, String listing) throws InterruptedException {
        row(houses, R.id.tv_title, listing).performClick();
        SetUpListingActivity editor = screens.open(SetUpListingActivity.class, shadowOf(hub).getNextStartedActivity());
        TestServer.waitFor(() -> editor.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return editor;
    }

    @Test
    public void aListingPublishedOrDeletedInItsEditorShowsSoInMyListings() throws Exception {
        // nanoTime makes the title unique, so row's prefix match cannot find a listing from
        // another test or run.
        String title = "Sky Garden " + System.nanoTime();
        draft(title);
        PublishActivity hub = hub(0);
        RecyclerView houses = page(hub, 0);
        TestServer.waitFor(() -> row(houses, R.id.tv_title, title) != null);
        assertTrue(state(houses, title).startsWith("Draft"));

        SetUpListingActivity editor = editor(hub, houses, title);
        ((CheckBox) editor.findViewById(R.id.cb_agreement)).setChecked(true);
        editor.findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());
        // Once the editor finishes, the hub's list reloads and shows the listing as Listed.
        TestServer.waitFor(() -> state(houses, title).startsWith("Listed"));
        assertTrue(state(houses, title).startsWith("Listed"));

        editor = editor(hub, houses, title);
        // tv_reset deletes the listing in the editor, after which its row leaves the hub's list.
        editor.findViewById(R.id.tv_reset).performClick();
        TestServer.waitFor(editor::isFinishing);
        TestServer.waitFor(() -> row(houses, R.id.tv_title, title) == null);
        assertNull(row(houses, R.id.tv_title, title));
    }

    @Test
    public void aRecreatedHubsBottomBarWorksOnTheListingsShown() throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        PublishActivity.launcherActivity(feed, 0);
        // A controller is built here instead of using hub, since recreate needs it; it is not in
        // screens, so the finally block destroys it.
        ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        try {
            controller.recreate();
            // After recreate, get returns the new activity, whose page fragments the fragment
            // manager restores; the bottom bar must act on the list those fragments show.
            PublishActivity hub = controller.get();
            RecyclerView houses = page(hub, 0);
            TestServer.waitFor(() -> houses.getAdapter().getItemCount() > 1);
            assertEquals(hub.getString(R.string.refersh_ok), shelve(hub, houses, "Garden Villa", R.id.tv_refersh));
        } finally {
            controller.destroy();
        }
    }

    /**
     * Returns the page fragment's whole view, which holds the error panel and loading layout
     * around the list.
     */
    private static View pageView(PublishActivity hub, int page) {
        return hub.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_company + ":" + page).getView();
    }

    @Test
    public void failedRequestsShowTheErrorPanelOrPutTheListBackAndAFailedNextPageIsAskedAgain() throws Exception {
        Map<String, String> video = new HashMap<>();
        video.put("title", "Walk through, extra");
        video.put("url", "https://media.example/extra.mp4");
        video.put("img", "");
        // Videos are published until the server holds more than ten, so the videos page has a
        // second page to fail on.
        while (Integer.parseInt(count("video")) <= 10) {
            Factory.provideHttpService().publishVideo(video).blockingFirst();
        }
        // Paths added to failing make the test server fail those requests until the set is
        // cleared.
        TestServer.server.failing.add("/api/plus/get_content_list");
        PublishActivity hub = hub(1);
        // The hub opens on page 1, and its neighbours 0 and 2 are created with it; each shows the
        // error panel and hides its loading view.
        for (int page : new int[]{0, 2}) {
            View shown = pageView(hub, page);
            TestServer.waitFor(() -> shown.findViewById(R.id.net_error_panel).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, shown.findViewById(R.id.net_error_panel).getVisibility());
            assertEquals(View.GONE, shown.findViewById(R.id.loading_layout).getVisibility());
        }
        TestServer.server.failing.clear();

        // the videos' and the posts' second page fails once; a tap on the footer asks for it again
        for (int shown : new int[]{2, 1}) {
            pageView(hub, shown).findViewById(R.id.net_error_panel).performClick();
            RecyclerView list = page(hub, shown);
            TestServer.waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 10);
            // The footer is the adapter's last item, one past the ten loaded rows.
            int footer = list.getAdapter().getItemCount() - 1;
            TestServer.server.failing.add("/api/plus/get_content_list");
            TestServer.waitFor(() -> at(list, footer).findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, at(list, footer).findViewById(R.id.load_more_load_fail_view).getVisibility());
            assertEquals(View.GONE, pageView(hub, shown).findViewById(R.id.net_error_panel).getVisibility());
            TestServer.server.failing.clear();
            at(list, footer).performClick();
            int listCount = Integer.parseInt(count(shown == 2 ? "video" : "dynamic"));
            assertEquals(listCount, loadAll(list, listCount));
        }

        // a listing that can't be listed stays in the list shown, with the bar for another try
        pageView(hub, 0).findViewById(R.id.net_error_panel).performClick();
        RecyclerView houses = page(hub, 0);
        TestServer.waitFor(() -> houses.getAdapter().getItemCount() > 1);
        // With upper_shelf failing, the listing is not moved and the list is not reloaded, so it
        // stays visible and the bar stays shown for another try.
        TestServer.server.failing.add("/api/plus/upper_shelf");
        at(houses, 0).findViewById(R.id.iv_action).performClick();
        row(houses, R.id.tv_title, "Garden Villa").findViewById(R.id.re_select).performClick();
        assertEquals(hub.getString(R.string.list_failed), toastAfter(hub.findViewById(R.id.tv_up)));
        assertEquals(View.VISIBLE, houses.getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.lin_bottom).getVisibility());
    }

    @Test
    public void reusedRowsKeepNothingOfTheRowBefore() {
        Gson gson = new Gson();
        // is_check 1 gives a row that can be ticked, 0 one that cannot; edit mode is set on both
        // so the tick box applies.
        PublishData checkable = gson.fromJson("{\"is_check\":1,\"imgs\":[\"a.jpg\"]}", PublishData.class);
        checkable.setEdit(true);
        PublishData draft = gson.fromJson("{\"is_check\":0,\"imgs\":[]}", PublishData.class);
        draft.setEdit(true);
        // a draft's tap ticks nothing; a post without pictures shows none
        View house = MessagesTest.bindTwice(new PublishMultipleAdapter(Arrays.asList(new PublishMultipleData(1, checkable), new PublishMultipleData(1, draft))));
        house.findViewById(R.id.re_select).performClick();
        // The tap on the draft's row must not tick the checkable item bound before it.
        assertFalse(checkable.isSelect());
        View post = MessagesTest.bindTwice(new PublishMultipleAdapter(Arrays.asList(new PublishMultipleData(2, checkable), new PublishMultipleData(2, draft))));
        assertEquals(View.GONE, post.findViewById(R.id.recycler_view).getVisibility());
        // a published video after one under review shows its delete button
        View video = MessagesTest.bindTwice(new VideoAdapter(Arrays.asList(gson.fromJson("{\"state\":0}", PublishData.class), gson.fromJson("{\"state\":1}", PublishData.class))));
        assertEquals(View.VISIBLE, video.findViewById(R.id.re_del).getVisibility());
    }
}
