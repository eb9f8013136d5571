/*
 * Robolectric tests of the peer-to-peer IM session screen and the custom message cards it draws.
 * Each test either taps the session's link button or feeds in a custom message whose attachment is
 * JSON, opens the session through the app's own start helper, lays out the message list and
 * inspects its newest row. session() keeps the one controller a test builds in a field, so
 * tearDown can destroy it. The test server is started before each test.
 */
package com.dortatia.global;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dortatia.global.im.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImTest {

    /**
     * Holds the only screen a test opens; it stays null in a test that never calls session(),
     * which is why tearDown checks it first.
     */
    private ActivityController<P2PMessageActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** The session screen that the app opens for this account. */
    private P2PMessageActivity session(String account) {
        // startP2PSession only fires an intent at the application, so the test takes that intent
        // from the shadow application and builds the activity from it; the screen then gets the
        // same extras the app would pass, and setup() takes it through create, start and resume.
        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), account);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(P2PMessageActivity.class, open).setup();
        return controller.get();
    }

    /** The other side sends a custom message, its attachment as the JSON the IM cloud carries. */
    private static void receive(String account, String attach) {
        // The tests call this before session(), so the message is already in the conversation when
        // the list is first laid out.
        NIMClient.getService(MsgService.class).receive(account, "", attach);
    }

    /** The session's last message row, laid out. */
    private static View lastRow(P2PMessageActivity session) {
        // The list is laid out first because view holders exist only for laid-out positions; with
        // three messages, getItemCount() - 1 picks position 2, the newest.
        RecyclerView list = session.findViewById(android.R.id.list);
        CustomersTest.layOut(list);
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    /**
     * Depth-first search from root for the first Button whose text equals text exactly; it returns
     * null when none matches, so a missing button surfaces as a NullPointerException at the
     * caller's performClick.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void linkActionSendsALinkCardWithItsTitlePictureAndPrice() {
        P2PMessageActivity session = session("staff_link");
        // Starting from the decor view finds the button wherever the screen places it.
        button(session.getWindow().getDecorView(), session.getString(R.string.detail_picture_txt)).performClick();

        View card = lastRow(session);
        assertEquals("菲律宾 马尼拉 Pris ma\n¥999", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.link_image).getVisibility());
        // An outgoing card's title is white; the incoming test below expects blue for the same
        // view.
        assertEquals(session.getResources().getColor(R.color.white), ((TextView) card.findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void anIncomingLinkCardIsDrawnInTheIncomingColours() {
        // Type 100 is the link card the link button sends, with its fields under data; only the
        // colour of the incoming copy is checked here.
        receive("staff_in", "{\"type\":100,\"data\":{\"title\":\"Garden Villa\",\"describe\":\"500\",\"link_url\":\"\",\"image_url\":\"\","
                + "\"house_id\":\"12\",\"money_type\":\"\",\"price\":\"500\",\"mobile_url\":\"\",\"up\":\"\",\"new_price\":\"\",\"new_money_type\":\"\"}}");
        P2PMessageActivity session = session("staff_in");
        View card = lastRow(session);
        assertEquals(session.getResources().getColor(R.color.color_blue_0888ff), ((TextView) card.findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void transferNoticeShowsItsTextAndATapOpensTheNewStaffsSession() {
        // The notice text is describe_1 followed directly by describe_2, so "Your adviser is now "
        // and "Mia" give "Your adviser is now Mia".
        receive("staff_old", "{\"type\":99,\"data\":{\"describe_1\":\"Your adviser is now \",\"describe_2\":\"Mia\",\"new_staff_id\":\"staff_12\"}}");
        P2PMessageActivity session = session("staff_old");

        TextView notice = lastRow(session).findViewById(R.id.title);
        assertEquals("Your adviser is now Mia", notice.getText().toString());
        ((View) notice.getParent()).performClick();
        // The tap goes to the title's parent, the notice's container; the session it starts must
        // be another P2P session whose account is the new_staff_id from the attachment.
        Intent open = shadowOf(session).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("staff_12", open.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void transferNoticeWithoutNewStaffAsksTheServerAndLeavesThisSession() throws Exception {
        // Without new_staff_id the tap asks the server, so the expected account "service_1" comes
        // from the test server's answer, not from this JSON.
        receive("staff_gone", "{\"type\":99,\"data\":{\"describe_1\":\"Your adviser left. \",\"describe_2\":\"Find another\"}}");
        P2PMessageActivity session = session("staff_gone");

        ((View) lastRow(session).findViewById(R.id.title).getParent()).performClick();
        // The answer arrives asynchronously, so the test waits until the screen is finishing
        // before checking it and the session it started.
        TestServer.waitFor(session::isFinishing);
        assertTrue(session.isFinishing());
        assertEquals("service_1", shadowOf(session).getNextStartedActivity().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void houseNoticeShowsCentredWithoutAvatar() {
        receive("staff_house", "{\"type\":97,\"data\":{\"title\":\"Harbour View Apartment\",\"house_id\":\"11\",\"crm_id\":\"101\"}}");
        P2PMessageActivity session = session("staff_house");

        ViewGroup row = (ViewGroup) lastRow(session);
        // The notice's content is expected as the row's third child, index 2, with the notice text
        // in its first child.
        View content = row.getChildAt(2);
        assertEquals(session.getString(R.string.im_house_notice), ((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString());
        // Centring is checked as the gaps between the content and each padded edge: with an inner
        // width of 1000 and content 400 wide both gaps are 300, and a difference of one pixel is
        // allowed for odd rounding.
        int left = content.getLeft() - row.getPaddingLeft();
        int right = row.getWidth() - row.getPaddingRight() - content.getRight();
        assertTrue(Math.abs(left - right) <= 1);
        // Every other child must be GONE; a merely invisible avatar would still take space and
        // push the content off centre.
        for (int i = 0; i < row.getChildCount(); i++) {
            assertTrue(row.getChildAt(i) == content || row.getChildAt(i).getVisibility() == View.GONE);
        }
    }
}
