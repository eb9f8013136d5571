/*
 * Robolectric tests of the message feed on the main screen and of the list of one message kind.
 * Each test starts the local test server and stores the "first_showed" flag, then logs in by token
 * where it needs to. Activities are opened through one shared Screens object, which the @After
 * method destroys. The tests drive rows, shortcuts, pull-to-refresh and load-more, and assert on
 * adapter data and on the intents the screens start. Tests that make server paths fail clear them
 * again before going on, and bindTwice checks that a reused view holder keeps nothing from the row
 * bound before it.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortatia.global.activity.CustomerActivity;
import com.dortatia.global.activity.LoginActivity;
import com.dortatia.global.activity.MainActivity;
import com.dortatia.global.activity.MessageListActivity;
import com.dortatia.global.activity.PublishActivity;
import com.dortatia.global.adapter.MessageMultipleAdapter;
import com.dortatia.global.adapter.NavMultipleAdapter;
import com.dortatia.global.base.App;
import com.dortatia.global.bean.MessageMultipleItemData;
import com.dortatia.global.bean.NavMultipleItemData;
import com.dortatia.global.bean.NewsData;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.Utils;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Collects every activity opened in a test so tearDown can destroy them; JUnit builds a new
     * test object for each test method, so nothing is shared between tests.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        // The server must be up before any screen is created, because the screens send their first
        // requests while starting.
        TestServer.start();
        // Stored before any activity exists, so every screen that reads this flag sees it set from
        // its first start.
        SharedPreferencesUtil.putData("first_showed", true);
    }

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    /**
     * Sets both the login flag and the token, the pair the feed needs before it asks the server
     * anything (compare the logged-out test). In these tests "tok-7" answers with five feed items
     * and "tok-8" answers with none.
     */
    private static void logIn(String token) {
        SharedPreferencesUtil.putData("is_login", true);
        App.getInstance().setUserToken(token);
    }

    /**
     * getData() counts only data rows, while getItemCount() also counts an empty view or footer;
     * the tests use both, so they need the adapter itself.
     */
    private static BaseQuickAdapter adapterOf(Activity activity) {
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    /**
     * Lays the list out first, because findViewHolderForAdapterPosition returns null for positions
     * that have not been laid out, and the .itemView read would then throw.
     */
    private static View row(Activity activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        CustomersTest.layOut(rows);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsTheLatestOfEachKindAndOpensWhatARowOrShortcutNames() throws Exception {
        logIn("tok-7");
        MainActivity main = screens.open(MainActivity.class, new Intent());
        // The wait is followed by an assertion on the same count, so a wait that gives up fails
        // with a clear count mismatch instead of a null row.
        TestServer.waitFor(() -> adapterOf(main).getData().size() == 5);
        assertEquals(5, adapterOf(main).getData().size());
        assertEquals("Alice Tan", text(row(main, 0), R.id.tv_notice));
        assertEquals("I would like to make an offer.", text(row(main, 0), R.id.tv_phone));
        assertEquals(main.getString(R.string.listing_notice), text(row(main, 2), R.id.tv_notice));
        assertEquals("Harbour View Apartment", text(row(main, 2), R.id.tv_purpose));

        // getNextStartedActivity takes the intent off the queue, so each read after a click sees
        // only the start caused by that click. Row 0 opens a chat with the staff account, and row
        // 1 opens customer "103".
        row(main, 0).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("staff_c1", chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        row(main, 1).performClick();
        Intent customer = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals("103", customer.getStringExtra("customer_id"));
        // Both listing rows open PublishActivity, and each passes its own tab index: 0 for row 2
        // and 2 for row 3.
        row(main, 2).performClick();
        Intent listings = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), listings.getComponent().getClassName());
        assertEquals(0, listings.getIntExtra("index", -1));
        row(main, 3).performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("index", -1));
        // Row 4 starts nothing, so the queue is empty and the read returns null.
        row(main, 4).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // The review shortcut opens the message list filtered to type "house", with the localized
        // title passed along as type_name.
        main.findViewById(R.id.tv_review).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("house", list.getStringExtra("type"));
        assertEquals(main.getString(R.string.message_review), list.getStringExtra("type_name"));
    }

    @Test
    public void feedIsNotAskedWhenLoggedOutAndLoadsAfterLogin() throws Exception {
        MainActivity main = screens.open(MainActivity.class, new Intent());
        // With no login, no request is sent, so the loading layout never becomes visible.
        assertEquals(View.GONE, main.findViewById(R.id.loading_layout).getVisibility());
        // The condition is never true, so the wait gives any stray request its full time to land
        // before the zero count below is checked.
        TestServer.waitFor(() -> false);
        assertEquals(0, adapterOf(main).getItemCount());

        // Stored before the login screen is created, so the screen starts with this flag already
        // set.
        SharedPreferencesUtil.putData("dortatia_policy", true);
        LoginActivity login = screens.open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_password)).setText("seller@dortatia.test");
        ((EditText) login.findViewById(R.id.et_confirm_password)).setText("secret1");
        // The main screen stays open during the login. The five-item check below therefore
        // requires a login to trigger the feed load on a MainActivity that already exists.
        login.findViewById(R.id.tv_login).performClick();
        TestServer.waitFor(() -> adapterOf(main).getData().size() == 5);
        assertEquals(5, adapterOf(main).getData().size());
    }

    @Test
    public void pullToRefreshShowsWhatChangedOnTheServer() throws Exception {
        logIn("tok-7");
        MainActivity main = screens.open(MainActivity.class, new Intent());
        TestServer.waitFor(() -> adapterOf(main).getData().size() == 5);
        // Renames customer 103, the customer behind feed row 1, directly on the server.
        // blockingFirst waits for the reply, so the change is in place before the refresh starts.
        Map<String, String> edit = new HashMap<>();
        edit.put("lang", Utils.getLocal());
        edit.put("crm_user_id", "103");
        edit.put("name", "Wei Chen");
        Factory.provideHttpService().editCustomer(edit).blockingFirst();

        ((TwinklingRefreshLayout) main.findViewById(R.id.refresh_layout)).startRefresh();
        TestServer.waitFor(() -> text(row(main, 1), R.id.tv_notice).equals("Wei Chen"));
        assertEquals("Wei Chen", text(row(main, 1), R.id.tv_notice));
    }

    @Test
    public void emptyFeedShowsNoData() throws Exception {
        logIn("tok-8");
        MainActivity main = screens.open(MainActivity.class, new Intent());
        // An empty reply leaves getItemCount() at 1 while getData() is empty, because the one row
        // is the adapter's empty view showing no_data.
        TestServer.waitFor(() -> adapterOf(main).getItemCount() == 1);
        assertEquals(0, adapterOf(main).getData().size());
        assertEquals(main.getString(R.string.no_data), text(row(main, 0), R.id.tv_empty));
    }

    @Test
    public void messagesOfOneKindArePagedByDayAndLoadMoreStopsAtTheLastPage() throws Exception {
        logIn("tok-7");
        // Each top-level row is one day, and that day's messages sit in a nested RecyclerView. The
        // first page holds 10 days.
        MessageListActivity list = screens.open(MessageListActivity.class, new Intent().putExtra("type", "chat").putExtra("type_name", "Chats"));
        TestServer.waitFor(() -> adapterOf(list).getData().size() == 10);
        assertEquals("Chats", text(list.getWindow().getDecorView(), R.id.toolbar_title));
        View day = row(list, 0);
        assertEquals("2026-03-12", text(day, R.id.tv_time));
        RecyclerView messages = day.findViewById(R.id.recycler_view);
        assertEquals(2, messages.getAdapter().getItemCount());
        // The nested list is laid out on its own; laying out the outer list does not give its
        // inner rows view holders.
        CustomersTest.layOut(messages);
        View message = messages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("I would like to make an offer.", text(message, R.id.tv_phone));
        message.performClick();
        assertEquals("staff_c1", shadowOf(list).getNextStartedActivity().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        // reaching the footer asks for the next page, the last one
        RecyclerView days = list.findViewById(R.id.recycler_view);
        // Position 10 is the load-more footer after the 10 day rows. Bringing it on screen asks
        // for page two, which adds 2 days for 12 in all.
        days.scrollToPosition(10);
        TestServer.waitFor(() -> adapterOf(list).getData().size() == 12);
        assertEquals(12, adapterOf(list).getData().size());
        // The footer has moved to position 12 and now shows the end view. The never-true wait then
        // confirms that no third page arrives.
        days.scrollToPosition(12);
        View footer = row(list, 12);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_load_end_view).getVisibility());
        TestServer.waitFor(() -> false);
        assertEquals(12, adapterOf(list).getData().size());

        // pull-to-refresh starts again from the first page
        ((TwinklingRefreshLayout) list.findViewById(R.id.refresh_layout)).startRefresh();
        TestServer.waitFor(() -> adapterOf(list).getData().size() == 10);
        assertEquals(10, adapterOf(list).getData().size());
    }

    @Test
    public void aFailedRequestShowsTheErrorPanelAndAFailedNextPageIsAskedAgain() throws Exception {
        logIn("tok-7");
        // Both the feed path and the list path fail, so each screen must show its error panel
        // instead of rows.
        TestServer.server.failing.addAll(Arrays.asList("/api/plus/notice", "/api/plus/get_type_list"));
        TestServer.awaitErrorPanel(screens.open(MainActivity.class, new Intent()));
        TestServer.awaitErrorPanel(screens.open(MessageListActivity.class, new Intent().putExtra("type", "chat")));
        TestServer.server.failing.clear();

        MessageListActivity list = screens.open(MessageListActivity.class, new Intent().putExtra("type", "chat"));
        TestServer.waitFor(() -> adapterOf(list).getData().size() == 10);
        // Only the next-page request fails now, so the first 10 days load and the footer at
        // position 10 switches to its fail view.
        TestServer.server.failing.add("/api/plus/get_type_list");
        ((RecyclerView) list.findViewById(R.id.recycler_view)).scrollToPosition(10);
        TestServer.waitFor(() -> row(list, 10).findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(list, 10).findViewById(R.id.load_more_load_fail_view).getVisibility());
        TestServer.server.failing.clear();
        // Tapping the failed footer asks for the page again. Because the footer row is rebound,
        // the list is laid out again inside the wait before the size is read.
        row(list, 10).performClick();
        TestServer.waitFor(() -> {
            CustomersTest.layOut(list.findViewById(R.id.recycler_view));
            return adapterOf(list).getData().size() == 12;
        });
        assertEquals(12, adapterOf(list).getData().size());
    }

    /** Binds rows 0 and then 1 into one holder, as a scrolling list reuses it. */
    static View bindTwice(BaseQuickAdapter adapter) {
        // A real RecyclerView with a layout manager gives the holder a parent to inflate into.
        // Both rows must share a view type, because the holder is created for row 0's type only.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        return holder.itemView;
    }

    @Test
    public void aReviewRowShowsTheFailureReasonAndNoGreenFromTheRowBefore() {
        Gson gson = new Gson();
        // Type "1" is the passed review and type "2" the rejected one with a reason. Both share
        // the same content, so only the state left over from binding the first row could change
        // the colour.
        NewsData passed = gson.fromJson("{\"verify_condition_type\":\"1\",\"verify_condition\":\"Approved\",\"now_content_content\":\"All good\"}", NewsData.class);
        NewsData failed = gson.fromJson("{\"verify_condition_type\":\"2\",\"verify_condition\":\"Rejected\",\"reason\":\"Blurry photos\",\"now_content_content\":\"All good\"}", NewsData.class);
        int dark = RuntimeEnvironment.getApplication().getResources().getColor(R.color.text_dark);
        View review = bindTwice(new MessageMultipleAdapter(Arrays.asList(new MessageMultipleItemData(3, passed), new MessageMultipleItemData(3, failed))));
        // For a rejected review the tv_phone line is the localized failure_reason prefix followed
        // by the reason text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.failure_reason) + "Blurry photos", text(review, R.id.tv_phone));
        assertEquals(dark, ((TextView) review.findViewById(R.id.tv_notice_content)).getCurrentTextColor());
        // The feed adapter is checked the same way, since it binds the same NewsData into its own
        // review row layout.
        View feed = bindTwice(new NavMultipleAdapter(Arrays.asList(new NavMultipleItemData(3, passed), new NavMultipleItemData(3, failed))));
        assertEquals(dark, ((TextView) feed.findViewById(R.id.tv_notice_content)).getCurrentTextColor());
    }
}
