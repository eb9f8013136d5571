/*
 * Tests the listing pictures screen, which keeps six picture categories, each in a grid whose last
 * cell adds pictures. A picture is added by tapping that cell, choosing camera or gallery in a
 * bottom sheet, and either writing a camera JPEG or choosing rows in the picker; uploads then
 * finish asynchronously and are awaited with uploaded(). Tapping a picture opens a cover screen
 * whose answer is handed back by hand. The static helpers are shared with other test classes,
 * which pass their own list of started controllers so that their tearDown destroys what these
 * helpers open.
 */
package com.dortatia.global;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortatia.global.activity.AddPicActivity;
import com.dortatia.global.activity.PhotoSelectActivity;
import com.dortatia.global.activity.SetCoverActivity;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListingPicturesTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    /**
     * Takes the caller's list, so screens opened for another test class are destroyed by that
     * class's tearDown.
     */
    static <T extends Activity> T open(List<ActivityController<?>> started, Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return open(started, type, intent);
    }

    /**
     * Marks external storage as mounted and grants the camera and storage permissions to the
     * shadow application before any picture is taken or picked.
     */
    static void allowPictures() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The raw adapter is returned so callers can read its data list, including the trailing add
     * cell.
     */
    static BaseQuickAdapter grid(Activity activity, int id) {
        RecyclerView grid = activity.findViewById(id);
        CustomersTest.layOut(grid);
        return (BaseQuickAdapter) grid.getAdapter();
    }

    /** Taps the grid's last ("add") cell and picks camera (0) or gallery (1) in the sheet. */
    static void addTo(Activity activity, int gridId, int sheetRow) throws InterruptedException {
        RecyclerView grid = activity.findViewById(gridId);
        CustomersTest.layOut(grid);
        // The last position is the add cell; its iv_upload image takes the tap.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.iv_upload).performClick();
        // Idling lets the sheet's fragment transaction commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity must be an AddPicActivity; any other type fails the cast.
        Fragment sheet = ((AddPicActivity) activity).getSupportFragmentManager().findFragmentByTag("bottomSheet");
        // sheetRow 0 picks the camera row; any other value picks the gallery row.
        sheet.getView().findViewById(sheetRow == 0 ? R.id.tv_camera : R.id.tv_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the picker's rows at these positions and confirms. */
    static void choose(List<ActivityController<?>> started, int... rows) {
        // The picker is built from the next intent the application started, so the caller must
        // have just opened the gallery.
        PhotoSelectActivity picker = open(started, PhotoSelectActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        CustomersTest.layOut(list);
        for (int row : rows) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        picker.findViewById(R.id.tv_title_right).performClick();
    }

    /**
     * True only when the grid holds exactly pictures + 1 items, the pictures plus the add cell,
     * and each of the first pictures items starts with "http"; three design pictures need four
     * items, and a local path not yet uploaded fails the check.
     */
    static boolean uploaded(BaseQuickAdapter adapter, int pictures) {
        List<?> items = adapter.getData();
        if (items.size() != pictures + 1) {
            return false;
        }
        for (int i = 0; i < pictures; i++) {
            if (!String.valueOf(items.get(i)).startsWith("http")) {
                return false;
            }
        }
        return true;
    }

    /** Opens the picture tapped in the grid on the cover screen and answers with its cover or delete row. */
    void answerCover(AddPicActivity pics, int gridId, int position, int row, int button) throws InterruptedException {
        RecyclerView grid = pics.findViewById(gridId);
        CustomersTest.layOut(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(pics).getNextStartedActivityForResult();
        SetCoverActivity cover = open(SetCoverActivity.class, request.intent);
        cover.findViewById(row).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestServer.waitFor(cover::isFinishing);
        shadowOf(pics).receiveResult(request.intent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
    }

    @Test
    public void picturesAreUploadedOneIsTheCoverOneIsDeletedAndFewerThanFiveAsks() throws Exception {
        TestServer.start();
        // cover_img starts empty, so the later equality shows the cover screen wrote it.
        SharedPreferencesUtil.putData("cover_img", "");
        allowPictures();
        // Five pictures, one for each picker row from 0 to 4.
        for (int i = 0; i < 5; i++) {
            Device.pictureInMediaStore("house" + i + ".jpg");
        }
        // as the listing screen opens it for a listing that has one design picture
        String old = System.getProperty("dortatia.base_url").replace("/api/", "/files/") + "old.jpg";
        ArrayList<String> none = new ArrayList<>();
        AddPicActivity pics = open(AddPicActivity.class, new Intent().putExtra("img_size", 1)
                .putStringArrayListExtra("design", new ArrayList<>(Arrays.asList(old))).putStringArrayListExtra("real", none)
                .putStringArrayListExtra("traffic", none).putStringArrayListExtra("template", none)
                .putStringArrayListExtra("engineer", none).putStringArrayListExtra("peripheral", none));

        // one from the camera into the real pictures
        addTo(pics, R.id.recycler_view_real, 0);
        ShadowActivity.IntentForResult camera = shadowOf(pics).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A JPEG is written at the camera URI before RESULT_OK is delivered with null data, as the
        // capture writes to that URI rather than returning the image.
        Device.writeJpeg(ImageUtils.imageUriFromCamera);
        shadowOf(pics).receiveResult(camera.intent, Activity.RESULT_OK, null);
        BaseQuickAdapter real = grid(pics, R.id.recycler_view_real);
        TestServer.waitFor(() -> uploaded(real, 1));
        assertTrue(uploaded(real, 1));

        // two from the gallery after the design picture
        addTo(pics, R.id.recycler_view_design, 1);
        choose(started, 0, 1);
        BaseQuickAdapter design = grid(pics, R.id.recycler_view_design);
        TestServer.waitFor(() -> uploaded(design, 3));
        assertTrue(uploaded(design, 3));
        // The existing design picture stays first, with the two new ones after it.
        assertEquals(old, design.getData().get(0));

        // four pictures: saving asks, and "continue uploading" stays
        pics.findViewById(R.id.tv_title_right).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pics.isFinishing());

        // a batch of three into the traffic pictures: each of them is uploaded
        addTo(pics, R.id.recycler_view_traffic, 1);
        // Rows 2, 3 and 4 give the traffic grid three pictures.
        choose(started, 2, 3, 4);
        BaseQuickAdapter traffic = grid(pics, R.id.recycler_view_traffic);
        TestServer.waitFor(() -> uploaded(traffic, 3));
        assertTrue(uploaded(traffic, 3));

        // a refused upload token closes the camera picture's dialog and ends a batch's overlay
        TestServer.server.failing.add("/api/user/file_token");
        ShadowToast.reset();
        addTo(pics, R.id.recycler_view_real, 0);
        camera = shadowOf(pics).getNextStartedActivityForResult();
        Device.writeJpeg(ImageUtils.imageUriFromCamera);
        shadowOf(pics).receiveResult(camera.intent, Activity.RESULT_OK, null);
        TestServer.awaitRequestFailed();
        addTo(pics, R.id.recycler_view_peripheral, 1);
        choose(started, 0);
        TestServer.awaitRequestFailed();
        // The upload overlay must be gone after the failed batch, and the peripheral list stays
        // empty in the final result.
        assertEquals(View.GONE, pics.findViewById(R.id.re_upimg).getVisibility());
        TestServer.server.failing.clear();

        // the second design picture becomes the cover, the first traffic picture is deleted
        String coverUrl = (String) design.getData().get(1);
        answerCover(pics, R.id.recycler_view_design, 1, R.id.lin_cover, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(coverUrl, SharedPreferencesUtil.getData("cover_img", ""));
        String deleted = (String) traffic.getData().get(0);
        answerCover(pics, R.id.recycler_view_traffic, 0, R.id.lin_del, DialogInterface.BUTTON_NEGATIVE);
        // Deleting the first traffic picture leaves two pictures plus the add cell, three items.
        assertEquals(3, traffic.getData().size());

        pics.findViewById(R.id.tv_title_right).performClick();
        assertTrue(pics.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pics).getResultCode());
        Intent result = shadowOf(pics).getResultIntent();
        // subList(0, n) drops the add cell: the design grid's four items yield its three picture
        // URLs.
        assertEquals(design.getData().subList(0, 3), result.getStringArrayListExtra("design"));
        assertEquals(real.getData().subList(0, 1), result.getStringArrayListExtra("real"));
        assertEquals(traffic.getData().subList(0, 2), result.getStringArrayListExtra("traffic"));
        assertFalse(result.getStringArrayListExtra("traffic").contains(deleted));
        assertTrue(result.getStringArrayListExtra("peripheral").isEmpty());
    }
}
