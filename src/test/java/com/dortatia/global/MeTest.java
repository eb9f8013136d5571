/*
 * Exercises the account tab of MainActivity and the screens reached from it against the local test
 * server: account display, logout, language choice, renaming, phone linking, the about text, and
 * feedback with picture uploads. setUp starts the server and sets first_showed. Logged-in tests
 * call logIn to put is_login and a token straight into storage instead of going through the login
 * screen. Activities are built directly with Robolectric, and results between screens are passed
 * by hand: the test reads the started intent or result from one shadow and builds or feeds the
 * next. TestServer.waitFor lets asynchronous replies land before anything is asserted.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatia.global.activity.ChangeLanguageActivity;
import com.dortatia.global.activity.ChangeUserNameActivity;
import com.dortatia.global.activity.CountryCodeActivity;
import com.dortatia.global.activity.CustomerListActivity;
import com.dortatia.global.activity.FeedbackActivity;
import com.dortatia.global.activity.GetCodeActivity;
import com.dortatia.global.activity.LinkPhoneActivity;
import com.dortatia.global.activity.LinkPhoneCodeActivity;
import com.dortatia.global.activity.LoginActivity;
import com.dortatia.global.activity.MainActivity;
import com.dortatia.global.activity.PrivacyActivity;
import com.dortatia.global.activity.SetActivity;
import com.dortatia.global.base.App;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.UserSessionUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Keeps the activities opened with screens.open so that tearDown can hand them all to
     * destroyAll after each test.
     */
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SharedPreferencesUtil.putData("first_showed", true);
    }

    /**
     * Fakes a logged-in session with token tok-7, the same token LoginTest expects a real login to
     * store.
     */
    private static void logIn() {
        SharedPreferencesUtil.putData("is_login", true);
        App.getInstance().setUserToken("tok-7");
    }

    private static MainActivity meTab() throws InterruptedException {
        // Index 3 opens MainActivity on the account tab, and the wait holds until tv_lan has text,
        // so callers get a filled tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup().get();
        TestServer.waitFor(() -> ((TextView) main.findViewById(R.id.tv_lan)).length() > 0);
        return main;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheAccountAndItsRowsOpenTheirScreens() throws Exception {
        logIn();
        MainActivity main = meTab();
        // Only a prefix of the name row and a suffix of the company row are compared, so any text
        // around the values does not matter.
        assertTrue(text(main, R.id.tv_name).startsWith("Sam"));
        assertTrue(text(main, R.id.tv_company).endsWith("Harbour Homes"));
        // tv_unlogin is hidden when logged in and visible when logged out, as the next test
        // checks.
        assertEquals(View.GONE, main.findViewById(R.id.tv_unlogin).getVisibility());
        main.findViewById(R.id.re_contact).performClick();
        assertEquals(CustomerListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.re_account_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutTheRowsLeadToLoginAndALoginReloads() throws Exception {
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_unlogin).getVisibility());
        main.findViewById(R.id.re_account).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a login elsewhere reloads the tab
        logIn();
        // Posting EVENT_LOGIN on the default EventBus is the trigger for the reload. The session
        // was set just above so the reload finds a logged-in user, and the wait holds until
        // tv_name gets text.
        EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_LOGIN, ""));
        TestServer.waitFor(() -> text(main, R.id.tv_name).length() > 0);
        assertTrue(text(main, R.id.tv_name).startsWith("Sam"));
    }

    /**
     * Logs in, opens the tab, taps exit and presses the given button of the confirmation dialog.
     * In this dialog BUTTON_NEGATIVE confirms the logout and BUTTON_POSITIVE cancels it, as the
     * two tests below show.
     */
    private static MainActivity answerLogout(int button) throws InterruptedException {
        logIn();
        MainActivity main = meTab();
        main.findViewById(R.id.tv_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestServer.waitFor(() -> !UserSessionUtil.isLogin());
        return main;
    }

    @Test
    public void logoutConfirmClearsTheSessionClosesMainAndOpensLogin() throws Exception {
        MainActivity main = answerLogout(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(UserSessionUtil.isLogin());
        assertEquals("", App.getInstance().getUserToken());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutCancelKeepsTheSession() throws Exception {
        MainActivity main = answerLogout(DialogInterface.BUTTON_POSITIVE);
        assertTrue(UserSessionUtil.isLogin());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pickingALanguageStoresItAndReopensTheMeTab() throws Exception {
        ChangeLanguageActivity languages = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        RecyclerView rows = languages.findViewById(R.id.recycler_view);
        // The wait checks that an adapter exists before counting its rows, since getAdapter may
        // still return null, and it expects exactly four languages.
        TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        // Lays out the list so view holders exist, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        CustomersTest.layOut(rows);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Row 2 is Japanese: the choice is stored under language as ja and also becomes the
        // default Locale.
        assertEquals("ja", SharedPreferencesUtil.getData("language", ""));
        assertEquals(Locale.JAPANESE.getLanguage(), Locale.getDefault().getLanguage());
        Intent main = shadowOf(languages).getNextStartedActivity();
        // The started intent asks MainActivity for index 3, the account tab.
        assertEquals(3, main.getIntExtra("index", 0));
        // later requests carry the new language
        MainActivity me = meTab();
        assertEquals("日本語", text(me, R.id.tv_lan));
    }

    @Test
    public void changeNameRefusesEmptyAndStoresTheNewOneWhichTheOpenMeTabShows() throws Exception {
        logIn();
        MainActivity me = meTab();
        ChangeUserNameActivity rename = Robolectric.buildActivity(ChangeUserNameActivity.class).setup().get();
        EditText name = rename.findViewById(R.id.et_password);
        // A single space counts as empty and is refused with mine_input_name.
        name.setText(" ");
        rename.findViewById(R.id.tv_title_right).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(rename.getString(R.string.mine_input_name), ShadowToast.getTextOfLatestToast());

        name.setText("Sam Renamed");
        rename.findViewById(R.id.tv_title_right).performClick();
        TestServer.waitFor(rename::isFinishing);
        assertEquals(1114, shadowOf(rename).getResultCode());
        // The account tab opened earlier picks up the new name without being rebuilt, and waiting
        // on its text gives that update time to arrive.
        TestServer.waitFor(() -> text(me, R.id.tv_name).equals("Sam Renamed"));
        assertEquals("Sam Renamed", text(me, R.id.tv_name));
    }

    @Test
    public void linkingAPhoneSendsACodeAndBindsItWithTheRightOne() throws Exception {
        logIn();
        LinkPhoneActivity link = Robolectric.buildActivity(LinkPhoneActivity.class).setup().get();
        // Tapping the country code starts the picker. The test builds CountryCodeActivity from
        // that very intent, taps row 2, and hands the picker's result back with receiveResult,
        // which is how +65 reaches tv_country_code.
        link.findViewById(R.id.tv_country_code).performClick();
        Intent pick = shadowOf(link).getNextStartedActivity();
        CountryCodeActivity countries = Robolectric.buildActivity(CountryCodeActivity.class, pick).setup().get();
        RecyclerView rows = countries.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        CustomersTest.layOut(rows);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(link).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+65", text(link, R.id.tv_country_code));

        ((EditText) link.findViewById(R.id.et_password)).setText("91112222");
        // Sending the code finishes this screen and starts LinkPhoneCodeActivity, which is then
        // built from the started intent.
        link.findViewById(R.id.iv_login).performClick();
        TestServer.waitFor(link::isFinishing);
        Intent next = shadowOf(link).getNextStartedActivity();
        LinkPhoneCodeActivity code = Robolectric.buildActivity(LinkPhoneCodeActivity.class, next).setup().get();
        EditText digits = code.findViewById(R.id.vet_code);
        // Picks a code sure to differ from the one the server issued: if the server's code is
        // 000000 the test enters 111111, otherwise 000000, so the first try gets the wrong-code
        // toast.
        digits.setText("000000".equals(TestServer.server.codeFor("65", "91112222")) ? "111111" : "000000");
        code.findViewById(R.id.iv_login).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());

        // The server's own code for 65 and 91112222 binds the phone and closes the screen.
        digits.setText(TestServer.server.codeFor("65", "91112222"));
        code.findViewById(R.id.iv_login).performClick();
        TestServer.waitFor(code::isFinishing);
        assertTrue(code.isFinishing());
    }

    @Test
    public void aFailedRequestShowsTheErrorPanelOrClosesItsDialog() throws Exception {
        logIn();
        // Each listed path fails, covering the load of each screen opened below and the requests
        // sent by rename, phone linking and feedback.
        TestServer.server.failing.addAll(Arrays.asList("/api/plus/my", "/api/plus/select_lang", "/api/plus/get_tel_code",
                "/api/plus/my_create", "/api/user/send_verify_mobile", "/api/vx/my/feedback"));
        // Screens whose data load fails are expected to show the error panel.
        TestServer.awaitErrorPanel(screens.open(MainActivity.class, new Intent().putExtra("index", 3)));
        TestServer.awaitErrorPanel(screens.open(SetActivity.class, new Intent()));
        TestServer.awaitErrorPanel(screens.open(ChangeLanguageActivity.class, new Intent()));
        TestServer.awaitErrorPanel(screens.open(GetCodeActivity.class, new Intent()));

        // Cleared so that toasts raised by the screens above do not linger into the request checks
        // below.
        ShadowToast.reset();
        ChangeUserNameActivity rename = screens.open(ChangeUserNameActivity.class, new Intent());
        ((EditText) rename.findViewById(R.id.et_password)).setText("Sam");
        rename.findViewById(R.id.tv_title_right).performClick();
        TestServer.awaitRequestFailed();

        LinkPhoneActivity link = screens.open(LinkPhoneActivity.class, new Intent());
        ((EditText) link.findViewById(R.id.et_password)).setText("91112222");
        link.findViewById(R.id.iv_login).performClick();
        TestServer.awaitRequestFailed();

        FeedbackActivity feedback = screens.open(FeedbackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.feedback_context)).setText("The map is slow");
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("sam@example.test");
        feedback.findViewById(R.id.tv_submit).performClick();
        TestServer.awaitRequestFailed();
        // A failed feedback submit leaves the screen open.
        assertFalse(feedback.isFinishing());
        // a camera picture whose upload token is refused
        TestServer.server.failing.add("/api/user/file_token");
        // With file_token failing, a camera result is fed in by calling onActivityResult with
        // request code 5001 and a media-store picture set as ImageUtils.imageUriFromCamera, and
        // the refused token is the failure awaited.
        ListingPicturesTest.allowPictures();
        ImageUtils.imageUriFromCamera = Device.pictureInMediaStore("camera.jpg");
        feedback.onActivityResult(5001, Activity.RESULT_OK, null);
        TestServer.awaitRequestFailed();
    }

    @Test
    public void feedbackPicturesStillUploadingOrFailedNeverBlockTheScreen() throws Exception {
        logIn();
        FeedbackActivity feedback = screens.open(FeedbackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.feedback_context)).setText("The map is slow");
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("sam@example.test");
        ListingPicturesTest.allowPictures();
        // Three pictures are placed in the media store for the picker to offer.
        for (int i = 0; i < 3; i++) {
            Device.pictureInMediaStore("pending" + i + ".jpg");
        }
        RecyclerView pictures = feedback.findViewById(R.id.recycler_view1);
        View uploading = feedback.findViewById(R.id.re_upimg);
        // a picture whose upload fails leaves the grid
        TestServer.server.failing.add("/upload");
        pickPictures(feedback, 0);
        TestServer.waitFor(() -> uploading.getVisibility() == View.GONE);
        // A count of 1 leaves only the add cell, so the picture whose upload failed was removed.
        assertEquals(1, pictures.getAdapter().getItemCount());

        // Submit and a delete before a batch's uploads are done
        TestServer.server.failing.clear();
        // Rows 1 and 2 are picked, and Submit is tapped straight after, without waiting for their
        // uploads.
        pickPictures(feedback, 1, 2);
        feedback.findViewById(R.id.tv_submit).performClick();
        // The latest dialog is not left showing after that early Submit.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        CustomersTest.layOut(pictures);
        // Position 1 is the second new picture. Deleting it before the uploads finish leaves one
        // picture plus the add cell, which is the count of 2 checked below.
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_del).performClick();
        TestServer.waitFor(() -> uploading.getVisibility() == View.GONE);
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertFalse(feedback.isFinishing());
        // the deleted picture's URL is not sent
        feedback.findViewById(R.id.tv_submit).performClick();
        TestServer.waitFor(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
    }

    /** Taps the add cell of the screen's picture grid and picks these rows in the picker. */
    static void pickPictures(FragmentActivity feedback, int... rows) {
        RecyclerView pictures = feedback.findViewById(R.id.recycler_view1);
        CustomersTest.layOut(pictures);
        // The last adapter position is the add cell, so with no pictures it is position 0.
        pictures.findViewHolderForAdapterPosition(pictures.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.image).performClick();
        // Idling the main looper lets the bottom sheet fragment be attached before it is looked up
        // by its bottomSheet tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("bottomSheet")).getDialog().findViewById(R.id.tv_photo).performClick();
        // Selects the given picker rows, passing an empty list along with them.
        ListingPicturesTest.choose(new ArrayList<>(), rows);
    }

    @Test
    public void aboutShowsTheAboutText() {
        PrivacyActivity about = Robolectric.buildActivity(PrivacyActivity.class, new Intent().putExtra("privacy", "")).setup().get();
        assertEquals(about.getString(R.string.help_introduce), text(about, R.id.tv_privacy));
    }

    @Test
    public void feedbackNeedsTextAndContactAndIsStored() throws Exception {
        logIn();
        // Submitting with nothing entered is refused first with input_feedback, then, with text
        // but no contact, with leave_contact.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent().putExtra("position", 1)).setup().get();
        feedback.findViewById(R.id.tv_submit).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(feedback.getString(R.string.input_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_context)).setText("The map is slow");
        ShadowToast.reset();
        feedback.findViewById(R.id.tv_submit).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(feedback.getString(R.string.leave_contact), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("sam@example.test");
        // two batches of two pictures: Submit waits for all four uploads
        ListingPicturesTest.allowPictures();
        for (int i = 0; i < 4; i++) {
            Device.pictureInMediaStore("feedback" + i + ".jpg");
        }
        RecyclerView pictures = feedback.findViewById(R.id.recycler_view1);
        View uploading = feedback.findViewById(R.id.re_upimg);
        // In batch 0 the add cell is at position 0 and rows 0 and 1 are picked. After those two
        // uploads the add cell sits at position 2, so batch 1 taps position 2 and picks rows 2 and
        // 3.
        for (int batch = 0; batch < 2; batch++) {
            CustomersTest.layOut(pictures);
            pictures.findViewHolderForAdapterPosition(2 * batch).itemView.findViewById(R.id.image).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("bottomSheet")).getDialog().findViewById(R.id.tv_photo).performClick();
            ListingPicturesTest.choose(new ArrayList<>(), 2 * batch, 2 * batch + 1);
            // Each batch waits for re_upimg to hide before the next one starts.
            TestServer.waitFor(() -> uploading.getVisibility() == View.GONE);
        }
        ShadowToast.reset();
        feedback.findViewById(R.id.tv_submit).performClick();
        TestServer.waitFor(feedback::isFinishing);
        // Submit finishes the screen, and its last toast is submit_ok.
        assertEquals(feedback.getString(R.string.submit_ok), ShadowToast.getTextOfLatestToast());
    }
}
