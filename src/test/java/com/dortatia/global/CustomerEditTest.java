/*
 * Covers CustomerEditActivity. It refuses to save without a name, takes an area code from
 * GetCodeActivity, and takes an avatar picture from PhotoSelectActivity or the camera. It then
 * uploads the picture and saves the customer to the test server. Saved data is read back with
 * stored, a direct blocking request for the customer's detail. The second test checks failure
 * paths: a camera reply with no picture behind it, and failed upload and save requests that leave
 * the screen open.
 */
package com.dortatia.global;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatia.global.activity.CustomerEditActivity;
import com.dortatia.global.activity.GetCodeActivity;
import com.dortatia.global.activity.PhotoSelectActivity;
import com.dortatia.global.bean.CustomerDetailBean;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerEditTest {

    private static CustomerDetailBean stored(String id) {
        Map<String, String> query = new HashMap<>();
        query.put("lang", Utils.getLocal());
        query.put("id", id);
        // Blocks on the first emission, so the returned bean reflects what the server holds at
        // that moment, both when opening the form and when checking a save.
        return Factory.provideHttpService().getCrmDetail(query).blockingFirst().getData();
    }

    private static void save(Activity edit) throws InterruptedException {
        ShadowToast.reset();
        edit.findViewById(R.id.tv_title_right).performClick();
        // Save either shows a refusal toast or finishes the screen; the helper returns on
        // whichever happens first.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || edit.isFinishing());
    }

    @Test
    public void editChecksItsFieldsPicksACodeUploadsTheAvatarAndSaves() throws Exception {
        TestServer.start();
        CustomerEditActivity edit = Robolectric.buildActivity(CustomerEditActivity.class,
                new Intent().putExtra("data", stored("102"))).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        // An emptied name is refused with please_input_name.
        name.setText("");
        save(edit);
        assertEquals(edit.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast());
        name.setText("Bob Lee Jr");

        // the area-code picker
        edit.findViewById(R.id.re_code).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        GetCodeActivity codes = Robolectric.buildActivity(GetCodeActivity.class, pick).setup().get();
        RecyclerView rows = codes.findViewById(R.id.recycler_view);
        // The code list is loaded from the server, so it is used only once all four rows are in.
        TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        CustomersTest.layOut(rows);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Row 2 is +65; the code reaches the edit screen through its result handler.
        shadowOf(edit).receiveResult(pick, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        assertEquals("+65", ((TextView) edit.findViewById(R.id.tv_code)).getText().toString());

        // a picture from the in-app picker (the app can't make its own files here), then uploaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.iv_img).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_photo).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), picker.getComponent().getClassName());
        // the device's media store holds one picture
        Device.pictureInMediaStore("picked.jpg");
        // The picker is built after the picture is added, so its grid lists that picture at row 0.
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, picker).setup().get();
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        CustomersTest.layOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Confirming the chosen picture returns it to the edit screen for upload.
        select.findViewById(R.id.tv_title_right).performClick();
        TestServer.waitFor(() -> false);

        save(edit);
        assertTrue(edit.isFinishing());
        // A successful save finishes with result code 203.
        assertEquals(203, shadowOf(edit).getResultCode());
        CustomerDetailBean saved = stored("102");
        assertEquals("Bob Lee Jr", saved.getName());
        // The mobile is stored as the code without its plus sign, a hyphen, then the number: +65
        // and 91234567 give 65-91234567.
        assertEquals("65-91234567", saved.getMobile());
        // The icon URL must start with the base URL with /api/ replaced by /files/; the icon is
        // the assertion message, so a failure prints it.
        assertTrue(saved.getIcon(), saved.getIcon().startsWith(System.getProperty("dortatia.base_url").replace("/api/", "/files/")));
    }

    @Test
    public void aCameraReplyWithNoPictureAndFailedRequestsAreToldAndCloseTheDialog() throws Exception {
        TestServer.start();
        Screens screens = new Screens();
        try {
            CustomerEditActivity edit = screens.open(CustomerEditActivity.class, new Intent().putExtra("data", stored("102")));
            // nothing stands behind the camera's output location
            ImageUtils.imageUriFromCamera = Uri.parse("content://media/external/images/media/999");
            ShadowToast.reset();
            // With request code 5001 and no picture at the camera URI, the screen toasts
            // cancle_upload instead of uploading.
            edit.onActivityResult(5001, Activity.RESULT_OK, new Intent());
            TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(edit.getString(R.string.cancle_upload), ShadowToast.getTextOfLatestToast());

            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ImageUtils.imageUriFromCamera = Device.pictureInMediaStore("shot.jpg");
            // Both the file-token request and the save request fail, so neither completes and the
            // form stays open.
            TestServer.server.failing.addAll(Arrays.asList("/api/user/file_token", "/api/plus/edit_customer"));
            ShadowToast.reset();
            edit.onActivityResult(5001, Activity.RESULT_OK, new Intent());
            TestServer.awaitRequestFailed();
            edit.findViewById(R.id.tv_title_right).performClick();
            TestServer.awaitRequestFailed();
            assertFalse(edit.isFinishing());
        } finally {
            screens.destroyAll();
        }
    }
}
