/*
 * Robolectric tests of the photo viewer and the photo picker. The viewer test passes three picture
 * URLs and a start index, and checks the "n/total" counter as the ViewPager moves. The picker test
 * places two pictures in the media store and opens the picker through PhotoFinal.openMuti with a
 * limit of 3, two of which the caller already holds. It picks two pictures, expects the limit
 * toast, and checks that confirming hands exactly one path to the callback.
 */
package com.dortatia.global;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatia.global.activity.PhotoDetailActivity;
import com.dortatia.global.activity.PhotoSelectActivity;
import com.dortatia.global.bean.PhotoInfo;
import com.dortatia.global.core.FunctionConfig;
import com.dortatia.global.core.PhotoFinal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    @Test
    public void viewerCountsThePicturesAndFollowsTheSwipe() {
        Intent intent = new Intent()
                .putStringArrayListExtra("pics", new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg", "http://127.0.0.1:1/c.jpg")))
                .putExtra("index", 1);
        PhotoDetailActivity viewer = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        TextView counter = viewer.findViewById(R.id.txt_num);
        assertEquals("2/3", counter.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.picpager)).setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }

    @Test
    public void pickerShowsTheDevicesPicturesKeepsToTheLimitAndReturnsThePaths() throws Exception {
        // The picker reads the media store only with external storage mounted; the two pictures
        // below make its grid show 2 items.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Device.pictureInMediaStore("one.jpg");
        Device.pictureInMediaStore("two.jpg");
        List<PhotoInfo> chosen = new ArrayList<>();
        // The callback checks that the multi-pick request code comes back and collects the chosen
        // photos for the assertions at the end.
        PhotoFinal.OnHanlderResultCallback callback = new PhotoFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                assertEquals(PhotoFinal.REQUEST_CODE_MUTI, requestCode);
                chosen.addAll(resultList);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        };
        // the caller holds 2 of its 3 pictures: one more may be chosen
        FunctionConfig config = new FunctionConfig.Builder().setMaxSize(3).setContext(RuntimeEnvironment.getApplication()).build();
        // A limit of 3 minus the 2 already held leaves 1 picture that may still be chosen.
        PhotoFinal.openMuti(config, callback, 2);
        // The config's context is the application, so the picker intent is read from the
        // application's started-activity queue.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, open).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        CustomersTest.layOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The second tap goes past the one free place, so a toast shows photo_max with 1 and the
        // picture is not added.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(picker.getString(R.string.photo_max, 1), ShadowToast.getTextOfLatestToast());

        // Confirming returns only the picture that fit within the limit.
        picker.findViewById(R.id.tv_title_right).performClick();
        assertEquals(1, chosen.size());
        assertTrue(chosen.get(0).getPhotoPath().endsWith(".jpg"));
    }
}
