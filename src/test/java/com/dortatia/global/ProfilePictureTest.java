package com.dortatia.global;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortatia.global.activity.EditProfileActivity;
import com.dortatia.global.activity.PhotoSelectActivity;
import com.dortatia.global.base.App;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "me.jpg");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picked = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
             FileOutputStream out = open(row)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Intent intent = new Intent().putExtra("data", Factory.provideHttpService().getAccountData(Utils.getLocal()).blockingFirst().getData());
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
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

        String files = System.getProperty("dortatia.base_url").replace("/api/", "/files/");
        TestServer.waitFor(() -> String.valueOf(Factory.provideHttpService().getAccountData(Utils.getLocal()).blockingFirst().getData().getIcon()).startsWith(files));
        assertTrue(Factory.provideHttpService().getAccountData(Utils.getLocal()).blockingFirst().getData().getIcon().startsWith(files));
    }

    private static FileOutputStream open(Cursor row) throws Exception {
        row.moveToFirst();
        File file = new File(row.getString(0));
        file.getParentFile().mkdirs();
        return new FileOutputStream(file);
    }
}
