/*
 * Drives the sale-entry screen and the screens it starts through Robolectric, after
 * TestServer.start() has run. The helpers click a row, take the intent the click started, build
 * that screen through Screens, and then hand the finished screen's result back to the screen that
 * started it. This is the same start-and-answer round trip the app makes. Tests check what the
 * sale screen returns on save and what the tag, brief, feature, amenity and developer screens
 * return, and that failed requests show the error panel. The tag selection is also written to
 * SharedPreferencesUtil, which one test reads directly.
 */
package com.dortatia.global;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatia.global.activity.AddDeveloperActivity;
import com.dortatia.global.activity.AddSaleActivity;
import com.dortatia.global.activity.AppliancesActivity;
import com.dortatia.global.activity.BriefActivity;
import com.dortatia.global.activity.ChooseTagsActivity;
import com.dortatia.global.activity.DeveloperActivity;
import com.dortatia.global.activity.FeaturesActivity;
import com.dortatia.global.activity.PhotoSelectActivity;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner gives the activities shadows, which is how shadowOf reads started
 * intents, result codes, result intents and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleTest {

    /**
     * JUnit makes a new instance for each test method, so this list of opened screens starts empty
     * in every test.
     */
    private final Screens screens = new Screens();
    /**
     * One test reassigns this to a sale screen opened with edit extras; the first one is still
     * held by screens and destroyed with the rest.
     */
    private AddSaleActivity sale;

    @Before
    public void setUp() throws Exception {
        // Started before the sale screen is built, so the server is running before any screen of
        // the test exists.
        TestServer.start();
        // An empty intent opens a new entry; the edit test passes the saved values as extras
        // instead.
        sale = screens.open(AddSaleActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        // Destroys every controller opened through screens in this test, including those from
        // open() and tags().
        screens.destroyAll();
    }

    /** Taps a row of the caller and opens the screen it started. */
    private <T extends Activity> T open(Activity from, int row, Class<T> type) {
        // The click only records the intent in the shadow, and getNextStartedActivity takes it off
        // the queue; if the row started nothing, it returns null and the next line throws.
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checked before building, so a row wired to the wrong screen fails here rather than
        // further on.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built with the exact intent the click started, so its extras (such as text
        // to show again) reach it, and answer() can later match that intent.
        return screens.open(type, intent);
    }

    /** Hands the screen's result back to the screen that started it. */
    private static void answer(Activity from, Activity screen) {
        // Only a screen that called finish() has a final result code and result intent to pass on.
        assertTrue(screen.isFinishing());
        // receiveResult looks up the request code under which from started this intent and calls
        // from's onActivityResult, so screen.getIntent() must be the intent the screen was built
        // with.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        // Laid out at once, because findViewHolderForAdapterPosition returns null for positions
        // that have no bound view yet.
        RecyclerView list = activity.findViewById(id);
        CustomersTest.layOut(list);
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        // Laid out again before each tap, because an earlier tap or new data can leave the list
        // needing layout, and the holder lookup would then return null.
        CustomersTest.layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The toast shown last, once the main looper has shown it. */
    private static String toast() {
        // Running the main looper's pending tasks lets a posted toast be recorded; the method
        // returns null when no toast was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The brief and features screens both use et_content, so one helper types into either.
     */
    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
    }

    private ChooseTagsActivity tags() throws InterruptedException {
        // Opens the tag screen from the sale screen's tag row.
        ChooseTagsActivity tags = open(sale, R.id.lin_tag, ChooseTagsActivity.class);
        RecyclerView groups = tags.findViewById(R.id.recycler_view);
        // The groups arrive from the server, so the adapter is only set once the response is
        // handled; waitFor polls until then.
        TestServer.waitFor(() -> groups.getAdapter() != null);
        // Lays the groups out so that their rows, each holding its own tag list, exist for tapTag.
        CustomersTest.layOut(groups);
        return tags;
    }

    /** Taps a tag of a group in the tag screen. */
    private static void tapTag(ChooseTagsActivity tags, int group, int position) {
        // Each group row carries an inner list of tags; tap() lays that inner list out before
        // clicking its row.
        RecyclerView groups = laidOut(tags, R.id.recycler_view);
        tap(groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.recycler_view_tag), position);
    }

    @Test
    public void statusBriefTagsAmenitiesAndFeaturesComeBackTogether() throws Exception {
        // The second status; it comes back below as status "2".
        tap(sale.findViewById(R.id.recycler_view_status), 1);

        BriefActivity brief = open(sale, R.id.lin_brif, BriefActivity.class);
        type(brief, "Sea-facing towers");
        brief.findViewById(R.id.tv_save).performClick();
        answer(sale, brief);

        // Group 0 tag 0 and group 1 tag 1 come back as tags "1,5" with names Sea view and Near
        // schools.
        ChooseTagsActivity tags = tags();
        tapTag(tags, 0, 0);
        tapTag(tags, 1, 1);
        tags.findViewById(R.id.tv_save).performClick();
        answer(sale, tags);
        assertEquals(2, ((RecyclerView) sale.findViewById(R.id.recycler_view_tag)).getAdapter().getItemCount());

        // Amenity position 1 comes back as apps "8".
        AppliancesActivity amenities = open(sale, R.id.lin_appliances, AppliancesActivity.class);
        tap(amenities.findViewById(R.id.recycler_view), 1);
        amenities.findViewById(R.id.tv_save).performClick();
        answer(sale, amenities);

        // the features are still missing
        sale.findViewById(R.id.tv_title_right).performClick();
        // Saving is refused with a toast while the features are empty, and the sale screen stays
        // open.
        assertEquals(sale.getString(R.string.information_incomplete), toast());
        assertFalse(sale.isFinishing());

        FeaturesActivity features = open(sale, R.id.lin_feature, FeaturesActivity.class);
        type(features, "Rooftop pool");
        features.findViewById(R.id.tv_save).performClick();
        answer(sale, features);

        // Now that every part is set, saving finishes with RESULT_OK and puts each value into its
        // own extra.
        sale.findViewById(R.id.tv_title_right).performClick();
        assertTrue(sale.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sale).getResultCode());
        Intent result = shadowOf(sale).getResultIntent();
        assertEquals("2", result.getStringExtra("status"));
        assertEquals("Sea-facing towers", result.getStringExtra("brief"));
        assertEquals("1,5", result.getStringExtra("tags"));
        assertEquals(Arrays.asList("Sea view", "Near schools"), result.getStringArrayListExtra("tag_array"));
        assertEquals("8", result.getStringExtra("apps"));
        assertEquals("Rooftop pool", result.getStringExtra("features"));
    }

    @Test
    public void aBlankBriefIsRefusedAndTheTextsReopenForEditing() {
        BriefActivity brief = open(sale, R.id.lin_brif, BriefActivity.class);
        // Text of only spaces counts as empty, so the save is refused and the brief screen stays
        // open.
        type(brief, "   ");
        brief.findViewById(R.id.tv_save).performClick();
        assertEquals(brief.getString(R.string.information_incomplete), toast());
        assertFalse(brief.isFinishing());
        type(brief, "Near the beach");
        brief.findViewById(R.id.tv_save).performClick();
        answer(sale, brief);
        assertEquals("Near the beach", ((TextView) sale.findViewById(R.id.tv_brif_detail)).getText().toString());

        // The detail row opens the brief screen again, filled with the text saved before.
        BriefActivity again = open(sale, R.id.lin_brif_detail, BriefActivity.class);
        assertEquals("Near the beach", ((EditText) again.findViewById(R.id.et_content)).getText().toString());

        FeaturesActivity features = open(sale, R.id.lin_feature, FeaturesActivity.class);
        type(features, "Smart home");
        features.findViewById(R.id.tv_save).performClick();
        answer(sale, features);
        // The features detail row works the same way and shows the saved features text.
        FeaturesActivity reopened = open(sale, R.id.lin_feature_detail, FeaturesActivity.class);
        assertEquals("Smart home", ((EditText) reopened.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void tagsAreChosenUpToTheLimitAfterTheListScrolledAndNoneIsRefused() throws Exception {
        ChooseTagsActivity tags = tags();
        RecyclerView groups = tags.findViewById(R.id.recycler_view);
        // Five groups are listed, and the second one is titled Location.
        assertEquals(5, groups.getAdapter().getItemCount());
        assertEquals("Location", ((TextView) groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());

        // a tag chosen and dropped again leaves none
        tapTag(tags, 0, 0);
        tapTag(tags, 0, 0);
        tags.findViewById(R.id.tv_save).performClick();
        assertEquals(tags.getString(R.string.choose_tags_noadd), toast());

        // Sea view (id 1) and City view (id 2) are chosen before the scroll, and both are still in
        // the result.
        tapTag(tags, 0, 0);
        tapTag(tags, 0, 1);
        // in a short window the list scrolls to its end and back, and binds its first group again
        groups.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 480, 100);
        groups.scrollBy(0, 5000);
        groups.scrollBy(0, -5000);
        for (int i = 0; i < groups.getChildCount(); i++) {
            // After that rebind, each shown inner tag list must still hold exactly one item
            // decoration.
            assertEquals(1, ((RecyclerView) groups.getChildAt(i).findViewById(R.id.recycler_view_tag)).getItemDecorationCount());
        }
        // Garden view (3) and Near the metro (4) make four chosen tags; the next tap, on the tag
        // with id 5, is refused with the tags_total toast.
        tapTag(tags, 0, 2);
        tapTag(tags, 1, 0);
        // Cleared so the toast read next can only come from the refused tap.
        ShadowToast.reset();
        tapTag(tags, 1, 1);
        assertEquals(tags.getString(R.string.tags_total), toast());
        tags.findViewById(R.id.tv_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        Intent result = shadowOf(tags).getResultIntent();
        // Ids and names come back in the order they were chosen.
        assertEquals("1,2,3,4", result.getStringExtra("tagstr"));
        assertEquals(Arrays.asList("Sea view", "City view", "Garden view", "Near the metro"), result.getStringArrayListExtra("array"));
    }

    @Test
    public void anEntryOpenedForEditKeepsItsStatusAndATagComesOffWhole() throws Exception {
        // Opens the screen for editing: the extras carry status 3, tags "11,1" with their names,
        // and full brief, amenity and feature values, so the save below can finish.
        sale = screens.open(AddSaleActivity.class, new Intent().putExtra("status", "3").putExtra("brief", "Quiet street")
                .putExtra("tags", "11,1").putExtra("apps", "8").putExtra("features", "Rooftop pool")
                .putStringArrayListExtra("tag_array", new ArrayList<>(Arrays.asList("Visitor parking", "Sea view"))));
        // Sea view (1) comes off, Visitor parking (11) stays
        ChooseTagsActivity tags = tags();
        // Group 0 tag 0 is Sea view (id 1), which is already chosen, so this tap drops it.
        tapTag(tags, 0, 0);
        // The ids are stored ending in a comma; dropping 1 from "11,1" has to leave "11," and not
        // cut a "1" out of 11.
        assertEquals("11,", SharedPreferencesUtil.getData("tagstr", ""));
        // The stored name string must not contain "1" either; the string is used as the failure
        // message.
        assertFalse((String) SharedPreferencesUtil.getData("tagnamestr", ""), ((String) SharedPreferencesUtil.getData("tagnamestr", "")).contains("1"));

        sale.findViewById(R.id.tv_title_right).performClick();
        // The status passed in is returned unchanged, although no status was tapped.
        assertEquals("3", shadowOf(sale).getResultIntent().getStringExtra("status"));
    }

    @Test
    public void aFailedTagRequestShowsTheErrorPanel() throws Exception {
        // Any request to this path now fails, so the tag screen's group request fails.
        TestServer.server.failing.add("/api/v1_2/house/tags");
        sale.findViewById(R.id.lin_tag).performClick();
        // Built straight from the started intent, without open()'s class check, and then waits
        // until the screen shows its error panel.
        TestServer.awaitErrorPanel(screens.open(ChooseTagsActivity.class, shadowOf(sale).getNextStartedActivity()));
    }

    @Test
    public void aDeveloperScreenMadeAnewForTheCameraSaysWhenThereIsNoPictureOrNoToken() throws Exception {
        DeveloperActivity form = screens.open(DeveloperActivity.class, new Intent());
        // the camera's reply carries no Uri, and nothing stands behind the output location
        ImageUtils.imageUriFromCamera = Uri.parse("content://media/external/images/media/999");
        ShadowToast.reset();
        form.onActivityResult(5001, Activity.RESULT_OK, new Intent());
        assertEquals(form.getString(R.string.cancle_upload), toast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Now a real picture is behind the Uri, and external storage reports that it is mounted.
        ImageUtils.imageUriFromCamera = Device.pictureInMediaStore("logo2.jpg");
        // the process ends while the camera is open; the screen is made anew from its saved state
        Bundle state = new Bundle();
        // A separate screen saves its state while the static Uri is set and is then destroyed. It
        // is built outside screens, so it is destroyed here.
        Robolectric.buildActivity(DeveloperActivity.class, new Intent()).setup().saveInstanceState(state).destroy();
        // Cleared, so the screen rebuilt from state has only the saved Bundle to find the picture.
        ImageUtils.imageUriFromCamera = null;
        form = screens.open(DeveloperActivity.class, new Intent(), state);
        // The token request fails, so handling the camera result must end in the request-failed
        // path that awaitRequestFailed waits for.
        TestServer.server.failing.add("/api/user/file_token");
        ShadowToast.reset();
        form.onActivityResult(5001, Activity.RESULT_OK, new Intent());
        TestServer.awaitRequestFailed();
    }

    @Test
    public void amenityTicksReturnTheirIdsAndShowWhenReopened() {
        AppliancesActivity amenities = open(sale, R.id.lin_appliances, AppliancesActivity.class);
        RecyclerView grid = amenities.findViewById(R.id.recycler_view);
        tap(grid, 0);
        // Positions 0 and 5 return ids "2,12".
        tap(grid, 5);
        amenities.findViewById(R.id.tv_save).performClick();
        assertEquals("2,12", shadowOf(amenities).getResultIntent().getStringExtra("select"));
        answer(sale, amenities);
        RecyclerView shown = laidOut(sale, R.id.recycler_view_appliances);
        assertEquals(2, shown.getAdapter().getItemCount());
        // The second shown amenity is id 12, labelled with the spa string.
        assertEquals(sale.getString(R.string.spa), ((TextView) shown.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_txt)).getText().toString());

        // reopened with the ticks; the pool is taken off and the gym put on
        AppliancesActivity again = open(sale, R.id.lin_appliances, AppliancesActivity.class);
        RecyclerView ticks = again.findViewById(R.id.recycler_view);
        // The reopened grid already ticks 2 and 12; tapping position 0 removes 2 and tapping
        // position 1 adds 8, giving "8,12".
        tap(ticks, 0);
        tap(ticks, 1);
        again.findViewById(R.id.tv_save).performClick();
        assertEquals("8,12", shadowOf(again).getResultIntent().getStringExtra("select"));
    }

    private static int mark(RecyclerView rows, int position) {
        ImageView mark = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_select);
        // The shadow gives the resource id the icon's drawable was created from, which tells the
        // two check marks apart.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theDeveloperListKeepsOneChoiceAndTheNewDeveloperFormUploadsItsLogo() throws Exception {
        AddDeveloperActivity developers = open(sale, R.id.lin_develop, AddDeveloperActivity.class);
        RecyclerView rows = laidOut(developers, R.id.recycler_view);
        // The first row starts with btn_checkbox; after row 1 is tapped, that mark moves to row 1
        // and row 0 shows btn_checkbox_o, so only one row holds it.
        assertEquals(R.drawable.btn_checkbox, mark(rows, 0));
        tap(rows, 1);
        // Laid out again so the rebound rows show their new marks.
        CustomersTest.layOut(rows);
        assertEquals(R.drawable.btn_checkbox_o, mark(rows, 0));
        assertEquals(R.drawable.btn_checkbox, mark(rows, 1));

        DeveloperActivity form = open(developers, R.id.re_new, DeveloperActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("Harbour Homes");
        // The storage state and permissions are set before the logo tap, which opens a popup of
        // picture sources.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.tv_logo).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_photo).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), picker.getComponent().getClassName());
        // the device's media store holds one picture
        Device.pictureInMediaStore("logo.jpg");
        PhotoSelectActivity select = screens.open(PhotoSelectActivity.class, picker);
        tap(select.findViewById(R.id.recycler_view), 0);
        // Cleared so the toast waited for below comes from the upload.
        ShadowToast.reset();
        select.findViewById(R.id.tv_title_right).performClick();

        // The expected file prefix comes from the configured base URL by swapping "/api/" for
        // "/files/"; a base ending in /api/ yields the same host ending in /files/.
        String files = System.getProperty("dortatia.base_url").replace("/api/", "/files/");
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The upload shows the logo's file URL as a toast; the toast text is the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(files));
        // After the upload, the logo panel is shown and the add-logo row is hidden.
        assertEquals(View.VISIBLE, form.findViewById(R.id.lin_img).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.lin_logo).getVisibility());

        form.findViewById(R.id.tv_save).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Passes the saved developer back to the list, which can then be saved with RESULT_OK.
        answer(developers, form);
        developers.findViewById(R.id.tv_save).performClick();
        assertTrue(developers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(developers).getResultCode());
    }
}
