package com.dortatia.global;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatia.global.activity.PhotoSelectActivity;
import com.dortatia.global.activity.PublishTrendsActivity;
import com.dortatia.global.base.App;
import com.dortatia.global.bean.PublishData;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishNewTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SharedPreferencesUtil.putData("is_login", true);
        App.getInstance().setUserToken("tok-7");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    static List<PublishData> listed(String type) {
        return Factory.provideHttpService().getContentList(Utils.getLocal(), type, "1").blockingFirst().getData().getList();
    }

    /** A picture of the device's media store, as a camera would leave it. */
    static void devicePicture(String name) throws Exception {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    private static String toastAfter(View button) throws InterruptedException {
        ShadowToast.reset();
        button.performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aPostNeedsTitleProjectAndTextAndIsStoredWithItsUploadedPictures() throws Exception {
        PublishTrendsActivity post = open(PublishTrendsActivity.class, new Intent());
        TextView column = post.findViewById(R.id.tv_column);
        TestServer.waitFor(() -> column.length() > 0);
        assertEquals("Project news", column.getText().toString());
        View publish = post.findViewById(R.id.tv_title_right);

        assertEquals(post.getString(R.string.please_input_title), toastAfter(publish));
        ((EditText) post.findViewById(R.id.et_title)).setText("Pool party");
        assertEquals(post.getString(R.string.please_select_project), toastAfter(publish));
        post.findViewById(R.id.tv_project).performClick();
        PickersTest.tap(PickersTest.shownList(post), 1);
        assertEquals("Garden Villa", ((TextView) post.findViewById(R.id.tv_project)).getText().toString());
        post.findViewById(R.id.tv_column).performClick();
        PickersTest.tap(PickersTest.shownList(post), 2);
        assertEquals("Open house", column.getText().toString());
        assertEquals(post.getString(R.string.please_input_content), toastAfter(publish));
        ((EditText) post.findViewById(R.id.et_input)).setText("Join us by the pool on Sunday.");

        // two pictures from the gallery through the in-app picker, each uploaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        devicePicture("pool.jpg");
        devicePicture("deck.jpg");
        RecyclerView pictures = post.findViewById(R.id.recycler_view1);
        CustomersTest.layOut(pictures);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) post.getSupportFragmentManager().findFragmentByTag("bottomSheet");
        sheet.getDialog().findViewById(R.id.tv_photo).performClick();
        Intent picker = shadowOf(post).getNextStartedActivity();
        PhotoSelectActivity select = open(PhotoSelectActivity.class, picker);
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        CustomersTest.layOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        select.findViewById(R.id.tv_title_right).performClick();
        View uploading = post.findViewById(R.id.re_upimg);
        assertEquals(View.VISIBLE, uploading.getVisibility());
        TestServer.waitFor(() -> uploading.getVisibility() == View.GONE);
        assertEquals(3, pictures.getAdapter().getItemCount());

        assertEquals(post.getString(R.string.trends_ok), toastAfter(publish));
        assertTrue(post.isFinishing());
        assertEquals(102, shadowOf(post).getResultCode());
        PublishData stored = listed("dynamic").get(0);
        assertEquals("Pool party", stored.getTitle());
        assertEquals("Open house", stored.getType());
        assertEquals("Join us by the pool on Sunday.", stored.getContent());
        assertEquals(2, stored.getImgs().size());
        for (String url : stored.getImgs()) {
            assertTrue(url, url.startsWith(System.getProperty("dortatia.base_url").replace("/api/", "/files/")));
        }
    }
}
