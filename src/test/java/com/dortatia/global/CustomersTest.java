/*
 * Exercises the customer screens against the test server. The tests cover the address-book list
 * with refresh, name search, and the customer detail with its mail, call, SMS and chat actions.
 * They also cover the note editor, failure handling and search-result title marking. The screens
 * show what the server serves for customers 101, 102 and 103, and each test waits for that data to
 * arrive before checking views. layOut is shared with other tests in this package that need the
 * view holders of a RecyclerView.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortatia.global.activity.CountryCodeActivity;
import com.dortatia.global.activity.CustomerActivity;
import com.dortatia.global.activity.CustomerListActivity;
import com.dortatia.global.activity.SearchActivity;
import com.dortatia.global.activity.SetRemarksActivity;
import com.dortatia.global.adapter.SearchItemAdapter;
import com.dortatia.global.bean.CustomerDetailBean;
import com.dortatia.global.bean.ModelBase;
import com.dortatia.global.bean.SeachBean;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.Utils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Measures and lays out at a fixed 480 by 800 so a RecyclerView creates view holders; before
     * layout, findViewHolderForAdapterPosition has nothing to return.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static BaseQuickAdapter adapterOf(Activity activity) {
        // Assumes the activity's recycler_view holds a BaseQuickAdapter; the cast fails otherwise.
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    private static CustomerActivity detail(String id) throws InterruptedException {
        CustomerActivity detail = Robolectric.buildActivity(CustomerActivity.class, new Intent().putExtra("customer_id", id)).setup().get();
        // The name field gaining text marks that the detail request has returned.
        TestServer.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        return detail;
    }

    @Test
    public void addressBookListsTheCustomersRefreshesAndOpensOne() throws Exception {
        Activity list = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        // The server serves three customers for the address book.
        TestServer.waitFor(() -> adapterOf(list).getData().size() == 3);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        layOut(rows);
        TextView name = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_notice);
        assertEquals("Alice Tan", name.getText().toString());

        ((TwinklingRefreshLayout) list.findViewById(R.id.refresh_layout)).startRefresh();
        TestServer.waitFor(() -> adapterOf(list).getData().size() == 3);
        assertEquals(3, adapterOf(list).getData().size());

        // Row 1 is customer 102, passed on as the customer_id extra.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("customer_id"));
    }

    @Test
    public void searchFiltersByNameAndClearingEmptiesTheList() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("ali");
        TestServer.waitFor(() -> adapterOf(search).getData().size() == 1);
        RecyclerView rows = search.findViewById(R.id.recycler_view);
        layOut(rows);
        assertEquals("Alice Tan", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_value)).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("101", shadowOf(search).getNextStartedActivity().getStringExtra("customer_id"));

        // The clear button empties the result list as well as the query.
        search.findViewById(R.id.img_del).performClick();
        TestServer.waitFor(() -> false);
        assertEquals(0, adapterOf(search).getData().size());
    }

    @Test
    public void detailShowsTheCustomerAndStartsMailCallSmsAndChat() throws Exception {
        CustomerActivity detail = detail("101");
        // Call and SMS both use the phone formed as code, hyphen and number, giving
        // tel:86-13800000001 and smsto:86-13800000001; reply starts an ACTION_SEND intent.
        assertTrue(((TextView) detail.findViewById(R.id.tv_phone)).getText().toString().contains("86-13800000001"));
        detail.findViewById(R.id.tv_reply).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(detail).getNextStartedActivity().getAction());
        detail.findViewById(R.id.tv_call).performClick();
        assertEquals("tel:86-13800000001", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.tv_sms).performClick();
        assertEquals("smsto:86-13800000001", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.tv_chat).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // Chat opens the session with the customer's own IM account, staff_c1 for customer 101.
        assertEquals("staff_c1", chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        // Customer 102 has no IM account, so chat shows the im_tip toast instead.
        CustomerActivity noIm = detail("102");
        noIm.findViewById(R.id.tv_chat).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(noIm.getString(R.string.im_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noteIsRequiredAndASavedNoteIsStoredAndShown() throws Exception {
        CustomerActivity detail = detail("103");
        detail.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        SetRemarksActivity note = Robolectric.buildActivity(SetRemarksActivity.class, edit).setup().get();
        ((EditText) note.findViewById(R.id.et_content)).setText("");
        // An empty note is refused with please_input_remarks.
        note.findViewById(R.id.tv_title_right).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(note.getString(R.string.please_input_remarks), ShadowToast.getTextOfLatestToast());

        ((EditText) note.findViewById(R.id.et_content)).setText("Wants a sea view");
        note.findViewById(R.id.tv_title_right).performClick();
        TestServer.waitFor(note::isFinishing);
        // A saved note finishes with 202 and is already stored on the server before the detail
        // screen receives the result.
        assertEquals(202, shadowOf(note).getResultCode());
        Map<String, String> query = new HashMap<>();
        query.put("lang", Utils.getLocal());
        query.put("id", "103");
        ModelBase<CustomerDetailBean> stored = Factory.provideHttpService().getCrmDetail(query).blockingFirst();
        assertEquals("Wants a sea view", stored.getData().getComment());

        // The detail screen shows the new note only once the 202 result is delivered to it.
        shadowOf(detail).receiveResult(edit, 202, shadowOf(note).getResultIntent());
        assertEquals("Wants a sea view", ((TextView) detail.findViewById(R.id.tv_remarks)).getText().toString());
    }

    @Test
    public void aFailedRequestShowsTheErrorPanelOrClosesTheDialog() throws Exception {
        Screens screens = new Screens();
        try {
            CustomerActivity detail = screens.open(CustomerActivity.class, new Intent().putExtra("customer_id", "103"));
            TestServer.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
            detail.findViewById(R.id.tv_edit).performClick();
            SetRemarksActivity note = screens.open(SetRemarksActivity.class, shadowOf(detail).getNextStartedActivity());
            ((EditText) note.findViewById(R.id.et_content)).setText("Call after six");
            // From here on these requests fail: the note save, the customer detail, the customer
            // list and the country codes.
            TestServer.server.failing.addAll(Arrays.asList("/api/plus/add_remarks", "/api/plus/user_detail",
                    "/api/plus/get_user_list", "/api/user/country_code"));
            ShadowToast.reset();
            note.findViewById(R.id.tv_title_right).performClick();
            // A failed note save leaves the editor open rather than finishing it.
            TestServer.awaitRequestFailed();
            assertFalse(note.isFinishing());

            // Each screen whose initial load fails shows its error panel.
            TestServer.awaitErrorPanel(screens.open(CustomerActivity.class, new Intent().putExtra("customer_id", "101")));
            TestServer.awaitErrorPanel(screens.open(CustomerListActivity.class, new Intent()));
            TestServer.awaitErrorPanel(screens.open(CountryCodeActivity.class, new Intent()));
            // a loaded country list hides the loading panel
            TestServer.server.failing.clear();
            // With failures cleared, the country list loads and the loading panel is hidden.
            CountryCodeActivity codes = screens.open(CountryCodeActivity.class, new Intent());
            TestServer.waitFor(() -> ((RecyclerView) codes.findViewById(R.id.recycler_view)).getAdapter() != null);
            assertEquals(View.GONE, codes.findViewById(R.id.loading_layout).getVisibility());
        } finally {
            screens.destroyAll();
        }
    }

    @Test
    public void aSearchHitIsMarkedInATitleWithSpacesAround() {
        // The title starts with two spaces; the mark must still cover exactly City, without being
        // shifted by them.
        SeachBean.PlacesBean place = new SeachBean.PlacesBean();
        place.setTitle("  Sydney City");
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The adapter gets the places and the search word, and each title marks the word with a
        // ForegroundColorSpan.
        list.setAdapter(new SearchItemAdapter(Arrays.asList(place), "City"));
        layOut(list);
        Spanned title = (Spanned) ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_txt)).getText();
        ForegroundColorSpan mark = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("City", title.subSequence(title.getSpanStart(mark), title.getSpanEnd(mark)).toString());
    }
}
