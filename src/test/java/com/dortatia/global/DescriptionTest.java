/*
 * Checks the description editor: saving whitespace keeps the screen open with the
 * incomplete-information toast, and saving real text finishes it with RESULT_OK and the text in
 * the brief extra.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dortatia.global.activity.DetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DescriptionTest {

    /**
     * Set inside the test. tearDown destroys it and assumes the test got far enough to build it.
     */
    private ActivityController<DetailActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void aBlankDescriptionIsRefusedAndTextReturns() {
        controller = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("brief", ""));
        DetailActivity detail = controller.setup().get();
        EditText text = detail.findViewById(R.id.et_content);
        // Three spaces count as blank, so the save is refused.
        text.setText("   ");
        detail.findViewById(R.id.tv_title_right).performClick();
        // Idling the main looper runs posted work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.information_incomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        // Saving again on the same screen works and hands back the typed text unchanged.
        text.setText("Sea views from every room.");
        detail.findViewById(R.id.tv_title_right).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("Sea views from every room.", shadowOf(detail).getResultIntent().getStringExtra("brief"));
    }
}
