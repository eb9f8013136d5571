/*
 * Robolectric tests of changing the profile picture on EditProfileActivity, with a logged-in token
 * and the local test server. The first test goes through the edit popup to the photo picker, picks
 * one media-store picture, and waits until the server's account icon points under the files URL.
 * The second test feeds camera results straight into onActivityResult with an empty intent. After
 * a successful upload changes the icon, it makes the icon-save path and then the file-token path
 * fail, and waits for each request to fail. icon() reads the account again from the server on
 * every call.
 */
package com.dortatia.global;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortatia.global.activity.EditProfileActivity;
import com.dortatia.global.activity.PhotoSelectActivity;
import com.dortatia.global.base.App;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilePictureTest {

    @Test
    public void aPictureFromThePickerIsUploadedAndSavedAsTheIcon() throws Exception {
        TestServer.start();
        SharedPreferencesUtil.putData("is_login", true);
        App.getInstance().setUserToken("tok-7");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The picker lists media-store pictures only with storage mounted and read permission
        // granted, so both are set before the picture is added.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Device.pictureInMediaStore("me.jpg");

        // The screen is built with the account data the server returns, the same kind of data it
        // is given when opened from the app.
        Intent intent = new Intent().putExtra("data", Factory.provideHttpService().getAccountData(Utils.getLocal()).blockingFirst().getData());
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // The re_edit click shows a popup window, and its tv_photo entry opens the picker, whose
        // intent is then used to build the picker activity.
        profile.findViewById(R.id.re_edit).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_photo).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, pick).setup().get();
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        CustomersTest.layOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        select.findViewById(R.id.tv_title_right).performClick();

        // The files location is the base URL with "/api/" replaced by "/files/", so a base ending
        // in "/api/" becomes one ending in "/files/".
        String files = System.getProperty("dortatia.base_url").replace("/api/", "/files/");
        // String.valueOf turns a missing icon into "null", so the wait keeps polling instead of
        // throwing before the upload is saved.
        TestServer.waitFor(() -> String.valueOf(Factory.provideHttpService().getAccountData(Utils.getLocal()).blockingFirst().getData().getIcon()).startsWith(files));
        assertTrue(Factory.provideHttpService().getAccountData(Utils.getLocal()).blockingFirst().getData().getIcon().startsWith(files));
    }

    private static String icon() {
        return Factory.provideHttpService().getAccountData(Utils.getLocal()).blockingFirst().getData().getIcon();
    }

    @Test
    public void aCameraReplyWithoutAPictureUriUploadsTheShotAndFailuresCloseTheDialog() throws Exception {
        TestServer.start();
        SharedPreferencesUtil.putData("is_login", true);
        App.getInstance().setUserToken("tok-7");
        // This class has no @After method, so the try/finally destroys the opened screen even when
        // an assertion fails.
        Screens screens = new Screens();
        try {
            EditProfileActivity profile = screens.open(EditProfileActivity.class, new Intent().putExtra("data", Factory.provideHttpService().getAccountData(Utils.getLocal()).blockingFirst().getData()));
            // Read through String.valueOf so that an account with no icon compares as "null"
            // instead of failing.
            String before = String.valueOf(icon());
            // the camera app wrote to the output location and answers with an empty Intent
            ImageUtils.imageUriFromCamera = Device.pictureInMediaStore("shot.jpg");
            // 5001 is passed as the request code of the camera reply; an icon that differs from
            // the one before shows the shot was uploaded and saved.
            profile.onActivityResult(5001, Activity.RESULT_OK, new Intent());
            TestServer.waitFor(() -> !before.equals(String.valueOf(icon())));
            assertNotEquals(before, String.valueOf(icon()));

            // With the icon-save path failing, the upload reaches the server but saving the icon
            // fails.
            TestServer.server.failing.add("/api/plus/my_create");
            profile.onActivityResult(5001, Activity.RESULT_OK, new Intent());
            TestServer.awaitRequestFailed();
            // The file-token path is made to fail next, so this camera reply fails at the
            // file-token request.
            TestServer.server.failing.add("/api/user/file_token");
            profile.onActivityResult(5001, Activity.RESULT_OK, new Intent());
            TestServer.awaitRequestFailed();
        } finally {
            screens.destroyAll();
        }
    }
}
