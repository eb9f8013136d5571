/*
 * Robolectric test that walks the floor-plan editor from end to end: the plan list screen starts a
 * plan screen for a result, and the plan screen in turn starts a facilities screen and a picture
 * picker. Each screen is built from the intent its caller started, and its result is handed back
 * by hand with receiveResult. Every activity built goes into started, including the picker built
 * through ListingPicturesTest.choose, so tearDown destroys them all. The option lists come from
 * the test server's basic info, and the checks compare names and ids picked by index from those
 * lists rather than fixed strings.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatia.global.activity.AddLayoutActivity;
import com.dortatia.global.activity.InternalFacilitiesActivity;
import com.dortatia.global.activity.LayoutActivity;
import com.dortatia.global.bean.BasicInfoBean;
import com.dortatia.global.bean.LayoutBean;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListingFloorPlansTest {

    /**
     * Shared with ListingPicturesTest.choose, which adds the picker it builds, so one tearDown
     * destroys every screen the test opened.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The list is laid out before a holder is fetched, because holders exist only for laid-out
     * positions.
     */
    private static TextView card(AddLayoutActivity plans, int position, int id) {
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        CustomersTest.layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The plan screen that the list screen started. */
    private LayoutActivity planScreen(AddLayoutActivity plans) {
        // The request code is checked so that a screen started for any other purpose cannot be
        // mistaken for the plan screen.
        ShadowActivity.IntentForResult request = shadowOf(plans).getNextStartedActivityForResult();
        assertEquals(AddLayoutActivity.REQUEST_CODE_LAYOUT, request.requestCode);
        return open(LayoutActivity.class, request.intent);
    }

    /** Saves the plan screen and hands its result to the list screen. */
    private static void saveInto(AddLayoutActivity plans, LayoutActivity plan) {
        // Save must finish the plan screen; its result code and intent are then delivered to the
        // list screen as the answer to the plan screen's own launch intent.
        plan.findViewById(R.id.re_save).performClick();
        assertTrue(plan.isFinishing());
        shadowOf(plans).receiveResult(plan.getIntent(), shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
    }

    @Test
    public void aPlanIsAddedWithItsFacilitiesAndPicturesEditedAndDeletedAndNoneIsRefused() throws Exception {
        TestServer.start();
        ListingPicturesTest.allowPictures();
        Device.pictureInMediaStore("plan1.jpg");
        Device.pictureInMediaStore("plan2.jpg");
        // blockingFirst waits for the first answer, so the options exist before any screen opens
        // and can be passed to it as the listing screen would.
        BasicInfoBean options = Factory.provideHttpService().getBasicInfo(Utils.getLocal()).blockingFirst().getData();
        // as the listing screen opens it for a new listing
        AddLayoutActivity plans = open(AddLayoutActivity.class, new Intent().putExtra("basicInfoBean", options)
                .putParcelableArrayListExtra("layout", new ArrayList<LayoutBean>()));

        plans.findViewById(R.id.add_photos).performClick();
        LayoutActivity plan = planScreen(plans);
        type(plan, R.id.et_house, "Type A");
        type(plan, R.id.et_area, "120");
        type(plan, R.id.et_area_land, "300");
        type(plan, R.id.et_selling, "450000");
        type(plan, R.id.et_beds, "3");
        type(plan, R.id.et_hall, "1");
        type(plan, R.id.et_kitchen, "1");
        type(plan, R.id.et_baths, "2");
        type(plan, R.id.et_balcony, "1");
        type(plan, R.id.et_garage, "2");
        assertEquals(plan.getString(R.string.beds), text(plan, R.id.tv_bed));
        // the price unit: the third one
        plan.findViewById(R.id.tv_selling_unit).performClick();
        // Position 2 is the third price unit, so the saved bean's price unit must later be that
        // option's id.
        PickersTest.tap(PickersTest.shownList(plan), 2);
        assertEquals(options.getPrice_unit().get(2).getName(), text(plan, R.id.tv_selling_unit));
        // in-unit facilities: the first three, then the third is deleted again
        plan.findViewById(R.id.lin_internal_add).performClick();
        ShadowActivity.IntentForResult facilitiesRequest = shadowOf(plan).getNextStartedActivityForResult();
        InternalFacilitiesActivity facilities = open(InternalFacilitiesActivity.class, facilitiesRequest.intent);
        RecyclerView ticks = facilities.findViewById(R.id.recycler_view);
        // The list is laid out again before each tap, since a tap can rebind its rows; rows 0, 1
        // and 2 are ticked.
        for (int row : new int[]{0, 1, 2}) {
            CustomersTest.layOut(ticks);
            ticks.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        facilities.findViewById(R.id.tv_title_right).performClick();
        // The facilities screen's result is given to the plan screen against the intent it
        // started.
        shadowOf(plan).receiveResult(facilitiesRequest.intent, shadowOf(facilities).getResultCode(), shadowOf(facilities).getResultIntent());
        RecyclerView chosen = plan.findViewById(R.id.recycler_view_internal);
        assertEquals(3, chosen.getAdapter().getItemCount());
        CustomersTest.layOut(chosen);
        // Deleting the third chosen facility leaves the first two, which is why the saved internal
        // value is later the ids at index 0 and 1 joined by a comma.
        chosen.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_del).performClick();
        assertEquals(2, chosen.getAdapter().getItemCount());
        // two pictures from the picker, each uploaded
        plan.findViewById(R.id.lin_floor_add).performClick();
        // choose builds the picker from the next intent the application started, ticks rows 0 and
        // 1 and confirms.
        ListingPicturesTest.choose(started, 0, 1);
        RecyclerView photos = plan.findViewById(R.id.recycler_view_pic);
        // Uploads finish asynchronously, so the test waits for both pictures to appear in the
        // grid.
        TestServer.waitFor(() -> photos.getAdapter().getItemCount() == 2);
        assertEquals(2, photos.getAdapter().getItemCount());
        saveInto(plans, plan);

        assertEquals("Type A", card(plans, 0, R.id.tv_title).getText().toString());
        // The test never picks an area unit on the plan screen, yet both the card and the saved
        // bean expect the size_type option at index 1.
        String areaUnit = options.getSize_type().get(1).getName();
        assertTrue(card(plans, 0, R.id.tv_area).getText().toString().endsWith("120" + areaUnit));
        assertEquals("3 " + plans.getString(R.string.beds), card(plans, 0, R.id.tv_beds).getText().toString());

        // edit: the plan screen shows what was saved; a new name keeps the units
        RecyclerView cards = plans.findViewById(R.id.recycler_view);
        // Tapping a card reopens the plan screen for that plan, filled with what was saved.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        LayoutActivity edit = planScreen(plans);
        assertEquals("Type A", text(edit, R.id.et_house));
        assertEquals("450000", text(edit, R.id.et_selling));
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.recycler_view_internal)).getAdapter().getItemCount());
        // a picture whose upload token is refused closes its dialog
        TestServer.server.failing.add("/api/user/file_token");
        ShadowToast.reset();
        edit.findViewById(R.id.lin_floor_add).performClick();
        ListingPicturesTest.choose(started, 0);
        TestServer.awaitRequestFailed();
        TestServer.server.failing.clear();
        type(edit, R.id.et_house, "Type A+");
        saveInto(plans, edit);
        // Still one card after the edit: saving an edited plan replaces it rather than adding a
        // second.
        assertEquals(1, ((RecyclerView) plans.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Type A+", card(plans, 0, R.id.tv_title).getText().toString());
        assertTrue(card(plans, 0, R.id.tv_area).getText().toString().endsWith("120" + areaUnit));
        assertTrue(card(plans, 0, R.id.tv_price).getText().toString().endsWith(options.getPrice_unit().get(2).getName()));

        plans.findViewById(R.id.tv_title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(plans).getResultCode());
        // The list screen returns every plan under the "layout" extra.
        ArrayList<LayoutBean> saved = shadowOf(plans).getResultIntent().getParcelableArrayListExtra("layout");
        assertEquals(1, saved.size());
        LayoutBean bean = saved.get(0);
        assertEquals("Type A+", bean.getUnit_name());
        assertEquals("300", bean.getLand_area());
        assertEquals(options.getSize_type().get(1).getId(), bean.getArea_unit());
        assertEquals(options.getSize_type().get(1).getId(), bean.getLand_area_unit());
        assertEquals(options.getPrice_unit().get(2).getId(), bean.getSelling_price_unit());
        assertEquals(options.getRoom_facility().get(0).getId() + "," + options.getRoom_facility().get(1).getId(), bean.getInternal());
        assertEquals(2, bean.getPicLists().size());
        // Each uploaded picture URL starts with the files base, derived from the base URL property
        // by replacing "/api/" with "/files/".
        assertTrue(bean.getPicLists().get(0).startsWith(System.getProperty("dortatia.base_url").replace("/api/", "/files/")));

        // a long press deletes a plan; Save with none is refused
        AddLayoutActivity again = open(AddLayoutActivity.class, new Intent().putExtra("basicInfoBean", options)
                .putParcelableArrayListExtra("layout", saved));
        RecyclerView list = again.findViewById(R.id.recycler_view);
        CustomersTest.layOut(list);
        // a finger held on the plan, then lifted: only the delete popup opens, not the plan
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        // Drains the intents started earlier, so the assertNull after the gesture sees only what
        // the long press starts.
        while (shadowOf(again).getNextStartedActivity() != null) {
            // screens started before
        }
        // One gesture is built by hand: a down at (10, 10), the main looper idled for twice the
        // long-press timeout so the long-press callback runs, then an up with the same down time.
        long down = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling runs any click posted by the up; since the long press took the gesture, no plan
        // screen may start.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(again).getNextStartedActivity());
        // The delete popup's yes button removes the plan, leaving the list empty.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        ShadowToast.reset();
        // Save with no plans must show information_incomplete and leave the screen open.
        again.findViewById(R.id.tv_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(again.getString(R.string.information_incomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
