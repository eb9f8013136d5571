/*
 * Robolectric tests of publishing new content from the hub: a post with uploaded pictures in
 * PublishTrendsActivity, and a short video recorded through the camera app and sent from
 * PublishShortActivity, followed by how each screen handles failing requests. setUp starts
 * TestServer and stores a signed-in flag and token, and tearDown destroys the screens opened
 * through the screens field. The device side is faked with Robolectric shadows: pictures and a
 * video file in the media store, metadata and a frame for the video, granted permissions and
 * mounted storage. Results are checked on screen and against the server through listed, which
 * PublishListsTest also calls.
 */
package com.dortatia.global;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.dortatia.global.activity.PhotoSelectActivity;
import com.dortatia.global.activity.PlaybackActivity;
import com.dortatia.global.activity.PublishActivity;
import com.dortatia.global.activity.PublishShortActivity;
import com.dortatia.global.activity.PublishTrendsActivity;
import com.dortatia.global.activity.PublishVideoActivity;
import com.dortatia.global.base.App;
import com.dortatia.global.bean.PublishData;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishNewTest {

    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SharedPreferencesUtil.putData("is_login", true);
        App.getInstance().setUserToken("tok-7");
    }

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    /**
     * Reads the first page of the given content type from the server; the tests read entry 0 as
     * the item they have just published.
     */
    static List<PublishData> listed(String type) {
        return Factory.provideHttpService().getContentList(Utils.getLocal(), type, "1").blockingFirst().getData().getList();
    }

    /**
     * The toast record is cleared first so an earlier toast cannot satisfy the wait; the next
     * toast's text is returned.
     */
    private static String toastAfter(View button) throws InterruptedException {
        ShadowToast.reset();
        button.performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aPostNeedsTitleProjectAndTextAndIsListedWithItsUploadedPictures() throws Exception {
        // An empty intent opens the hub on its default page.
        PublishActivity hub = screens.open(PublishActivity.class, new Intent());
        hub.findViewById(R.id.tv_trends).performClick();
        // The post screen is started for a result, and that intent is kept so the result can be
        // handed back to the hub later.
        Intent started = shadowOf(hub).getNextStartedActivityForResult().intent;
        PublishTrendsActivity post = screens.open(PublishTrendsActivity.class, started);
        TextView column = post.findViewById(R.id.tv_column);
        // The column field fills once the server's options arrive, and "Project news" is the
        // default column.
        TestServer.waitFor(() -> column.length() > 0);
        assertEquals("Project news", column.getText().toString());
        View publish = post.findViewById(R.id.tv_title_right);

        // The checks run in order: title, then project, then text; each missing field stops
        // publishing with its own toast.
        assertEquals(post.getString(R.string.please_input_title), toastAfter(publish));
        ((EditText) post.findViewById(R.id.et_title)).setText("Pool party");
        assertEquals(post.getString(R.string.please_select_project), toastAfter(publish));
        post.findViewById(R.id.tv_project).performClick();
        // Project row 1 is "Garden Villa" and column row 2 is "Open house" in the test server's
        // options.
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
        Device.pictureInMediaStore("pool.jpg");
        Device.pictureInMediaStore("deck.jpg");
        RecyclerView pictures = post.findViewById(R.id.recycler_view1);
        CustomersTest.layOut(pictures);
        // Grid position 0 is the add tile; the bottom sheet is shown as a fragment, so the looper
        // is idled before it is looked up.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) post.getSupportFragmentManager().findFragmentByTag("bottomSheet");
        sheet.getDialog().findViewById(R.id.tv_photo).performClick();
        Intent picker = shadowOf(post).getNextStartedActivity();
        PhotoSelectActivity select = screens.open(PhotoSelectActivity.class, picker);
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        CustomersTest.layOut(grid);
        // Two gallery pictures are ticked, and tv_title_right returns them to the post.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        select.findViewById(R.id.tv_title_right).performClick();
        // re_upimg shows while the uploads run and hides once they are done.
        View uploading = post.findViewById(R.id.re_upimg);
        assertEquals(View.VISIBLE, uploading.getVisibility());
        TestServer.waitFor(() -> uploading.getVisibility() == View.GONE);
        // Three items: the two uploaded pictures plus the add tile.
        assertEquals(3, pictures.getAdapter().getItemCount());

        assertEquals(post.getString(R.string.trends_ok), toastAfter(publish));
        assertTrue(post.isFinishing());
        // Result code 102 is what the hub gets back from a published post.
        assertEquals(102, shadowOf(post).getResultCode());
        PublishData stored = listed("dynamic").get(0);
        assertEquals("Pool party", stored.getTitle());
        assertEquals("Open house", stored.getType());
        assertEquals("Join us by the pool on Sunday.", stored.getContent());
        assertEquals(2, stored.getImgs().size());
        for (String url : stored.getImgs()) {
            assertTrue(url, url.startsWith(System.getProperty("dortatia.base_url").replace("/api/", "/files/")));
        }

        // back in the hub, the posts page shows it
        shadowOf(hub).receiveResult(started, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.vp_company)).getCurrentItem());
        RecyclerView posts = PublishListsTest.page(hub, 1);
        TestServer.waitFor(() -> PublishListsTest.row(posts, R.id.tv_sub, "Pool party") != null);
        assertNotNull(PublishListsTest.row(posts, R.id.tv_sub, "Pool party"));
    }

    /** The camera app's part: a short video in the media store, with what the device reads of it. */
    private static Uri deviceVideo() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "walk.mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column holds the file path the media store chose for the row.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[64 * 1024]);
            }
            String path = file.getPath();
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
            ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        }
        return uri;
    }

    /**
     * The popup window most recently shown, or null if none has been.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aShortVideoIsRecordedPlayedBackUploadedWithItsCoverAndListed() throws Exception {
        PublishActivity hub = screens.open(PublishActivity.class, new Intent());
        View shortcut = hub.findViewById(R.id.tv_video);
        // Before the permissions are granted the shortcut only asks for them with a toast.
        assertEquals(hub.getString(R.string.grant_permission), toastAfter(shortcut));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        shortcut.performClick();
        PublishVideoActivity recorder = screens.open(PublishVideoActivity.class, shadowOf(hub).getNextStartedActivity());
        // The recorder hands recording to the camera app through ACTION_VIDEO_CAPTURE and gets the
        // uri back as its result.
        Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(deviceVideo()));
        // The recorder then starts the publish screen with the file's path under "filepath"; the
        // file must not be empty.
        Intent next = shadowOf(recorder).getNextStartedActivity();
        String path = next.getStringExtra("filepath");
        assertTrue(path, new File(path).length() > 0);

        PublishShortActivity publish = screens.open(PublishShortActivity.class, next);
        TextView progress = publish.findViewById(R.id.tv_uplo);
        // The upload's progress text reaches 100% when the file has been sent.
        TestServer.waitFor(() -> progress.getText().toString().endsWith("100%"));
        assertEquals(publish.getString(R.string.video_upload) + " 100%", progress.getText().toString());
        // Tapping the cover plays the recorded path in PlaybackActivity, which starts playback at
        // once.
        publish.findViewById(R.id.iv_img).performClick();
        PlaybackActivity playback = screens.open(PlaybackActivity.class, shadowOf(publish).getNextStartedActivity());
        ShadowVideoView player = shadowOf((VideoView) playback.findViewById(R.id.video_view));
        assertEquals(path, player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        publish.findViewById(R.id.tv_project).performClick();
        PickersTest.tap(PickersTest.shownList(publish), 0);
        publish.findViewById(R.id.tv_column).performClick();
        // Column row 1 is "Market view" in the video options.
        PickersTest.tap(PickersTest.shownList(publish), 1);
        assertEquals("Market view", ((TextView) publish.findViewById(R.id.tv_column)).getText().toString());
        View send = publish.findViewById(R.id.tv_title_right);
        // An empty story is refused, and " walk " is refused as too short.
        assertEquals(publish.getString(R.string.video_story), toastAfter(send));
        EditText story = publish.findViewById(R.id.et_content);
        story.setText(" walk ");
        assertEquals(publish.getString(R.string.least_five_words), toastAfter(send));
        story.setText("A sunny walk through the flat");
        // sent once the video's upload has answered with its key
        TestServer.waitFor(() -> {
            // A click before the upload's key arrives shows no popup, so it is repeated on each
            // poll while none is shown and stops once the popup is up, so the video is sent once.
            if (popup() == null) {
                send.performClick();
            }
            return popup() != null && popup().getContentView().findViewById(R.id.tv_got) != null;
        });
        // tv_got closes both the publish screen and the recorder and opens the hub at index 2, the
        // videos page.
        popup().getContentView().findViewById(R.id.tv_got).performClick();
        assertTrue(publish.isFinishing());
        assertTrue(recorder.isFinishing());
        Intent mine = shadowOf(publish).getNextStartedActivity();
        assertEquals(2, mine.getIntExtra("index", 0));

        PublishData stored = listed("video").get(0);
        assertEquals("A sunny walk through the flat", stored.getTitle());
        assertEquals("Market view", stored.getType());
        // A new video is stored as "Under review", with its cover on the server's files path and
        // an .mp4 URL.
        assertEquals("Under review", stored.getState_str());
        assertTrue(stored.getImg(), stored.getImg().startsWith(System.getProperty("dortatia.base_url").replace("/api/", "/files/")));
        assertTrue(stored.getLupai_url(), stored.getLupai_url().endsWith(".mp4"));
        // the hub opens on its videos, the new one first
        RecyclerView list = PublishListsTest.page(screens.open(PublishActivity.class, mine), 2);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 1);
        CustomersTest.layOut(list);
        assertEquals("Under review", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aPostWhoseRequestsFailNeverBlocksTheScreen() throws Exception {
        // With the column options failing, the post screen shows its error panel; a second screen
        // opened after clearing loads normally.
        TestServer.server.failing.add("/api/plus/dynamic_condition");
        TestServer.awaitErrorPanel(screens.open(PublishTrendsActivity.class, new Intent()));
        TestServer.server.failing.clear();
        PublishTrendsActivity post = screens.open(PublishTrendsActivity.class, new Intent());
        TextView column = post.findViewById(R.id.tv_column);
        TestServer.waitFor(() -> column.length() > 0);
        ((EditText) post.findViewById(R.id.et_title)).setText("Open day");
        post.findViewById(R.id.tv_project).performClick();
        // Project row 1 is picked and the column keeps its default.
        PickersTest.tap(PickersTest.shownList(post), 1);
        ((EditText) post.findViewById(R.id.et_input)).setText("Doors open at ten.");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < 3; i++) {
            Device.pictureInMediaStore("open" + i + ".jpg");
        }
        RecyclerView pictures = post.findViewById(R.id.recycler_view1);
        View uploading = post.findViewById(R.id.re_upimg);

        // pictures whose uploads fail leave the grid; a refused token ends a batch
        TestServer.server.failing.add("/upload");
        MeTest.pickPictures(post, 0, 1);
        TestServer.waitFor(() -> uploading.getVisibility() == View.GONE);
        assertEquals(1, pictures.getAdapter().getItemCount());
        TestServer.server.failing.add("/api/user/file_token");
        ShadowToast.reset();
        MeTest.pickPictures(post, 2);
        TestServer.awaitRequestFailed();
        assertEquals(View.GONE, uploading.getVisibility());
        assertEquals(1, pictures.getAdapter().getItemCount());

        // a failed publish and a camera picture without a token close their dialogs
        TestServer.server.failing.add("/api/plus/dynamic_edit");
        post.findViewById(R.id.tv_title_right).performClick();
        TestServer.awaitRequestFailed();
        ImageUtils.imageUriFromCamera = Device.pictureInMediaStore("camera.jpg");
        post.onActivityResult(5001, Activity.RESULT_OK, null);
        TestServer.awaitRequestFailed();

        // Publish and a delete before a batch's uploads are done (row 0 is the camera's picture)
        TestServer.server.failing.clear();
        // Publishing while the batch uploads shows no dialog. Row 1, one of the new pictures, is
        // deleted before its upload ends, and the screen stays open.
        MeTest.pickPictures(post, 1, 2);
        post.findViewById(R.id.tv_title_right).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        CustomersTest.layOut(pictures);
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_del).performClick();
        TestServer.waitFor(() -> uploading.getVisibility() == View.GONE);
        assertFalse(post.isFinishing());
        // the camera picture has no URL, and the deleted picture's URL is not sent
        View publish = post.findViewById(R.id.tv_title_right);
        // The camera picture at row 0 has no URL, so publishing is refused until it is deleted;
        // the server then holds one picture, since the deleted one's URL is not sent.
        assertEquals(post.getString(R.string.upload_imging), toastAfter(publish));
        CustomersTest.layOut(pictures);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_del).performClick();
        assertEquals(post.getString(R.string.trends_ok), toastAfter(publish));
        assertEquals(1, listed("dynamic").get(0).getImgs().size());
    }

    @Test
    public void aShortVideoWhoseRequestsFailShowsTheErrorPanelOrClosesThePublishingPopup() throws Exception {
        String path;
        // The path the media store gave the fake video is passed as "filepath", as the recorder
        // would pass it.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(deviceVideo(), new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            path = row.getString(0);
        }
        Intent recorded = new Intent().putExtra("filepath", path);
        // Each request the screen makes on opening is failed in turn, and each failure alone must
        // bring up the error panel.
        for (String failing : new String[]{"/api/plus/file_token", "/api/user/file_token", "/api/plus/video_select_condition"}) {
            TestServer.server.failing.add(failing);
            TestServer.awaitErrorPanel(screens.open(PublishShortActivity.class, recorded));
            TestServer.server.failing.clear();
        }
        PublishShortActivity publish = screens.open(PublishShortActivity.class, recorded);
        TextView progress = publish.findViewById(R.id.tv_uplo);
        TestServer.waitFor(() -> progress.getText().toString().endsWith("100%"));
        publish.findViewById(R.id.tv_project).performClick();
        PickersTest.tap(PickersTest.shownList(publish), 0);
        publish.findViewById(R.id.tv_column).performClick();
        PickersTest.tap(PickersTest.shownList(publish), 1);
        ((EditText) publish.findViewById(R.id.et_content)).setText("A sunny walk through the flat");
        // With add_video failing, clicks repeat until the first toast, sent once the upload's key
        // has arrived; the toast is request_failed and the publishing popup is no longer showing.
        TestServer.server.failing.add("/api/plus/add_video");
        ShadowToast.reset();
        View send = publish.findViewById(R.id.tv_title_right);
        // sent once the video's upload has answered with its key
        TestServer.waitFor(() -> {
            if (ShadowToast.getTextOfLatestToast() == null) {
                send.performClick();
            }
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals(publish.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(popup().isShowing());
    }
}
