/*
 * Checks the two facility pickers. Each is started with the options from BaseInformationTest and
 * the ids already chosen, and each hands back the ticked ids joined by commas. tick taps rows by
 * position, laying the list out before every tap so the holder is bound, then taps Complete and
 * expects the screen to finish with RESULT_OK. row reads a picker row's SelectBean to check its
 * starting tick. Screens opens the activities and destroys them together after each test.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dortatia.global.activity.FacilityActivity;
import com.dortatia.global.activity.InternalFacilitiesActivity;
import com.dortatia.global.bean.SelectBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacilitiesTest {

    /**
     * Keeps every activity a test opens, so tearDown can destroy them all, including a second
     * picker opened in the same test.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    /** Taps the rows, then Complete, and returns the "select" it hands back. */
    private static String tick(Activity screen, int... rows) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int row : rows) {
            CustomersTest.layOut(list);
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        screen.findViewById(R.id.tv_title_right).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getStringExtra("select");
    }

    private static SelectBean row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return (SelectBean) ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getItem(position);
    }

    @Test
    public void facilitiesStartFromTheGivenIdsAndTicksToggle() throws Exception {
        FacilityActivity facilities = screens.open(FacilityActivity.class, new Intent()
                .putExtra("basicInfoBean", BaseInformationTest.options()).putExtra("facility", "2,4"));
        // Ids 2 and 4 start ticked, so row 1, id 2, is ticked and row 0 is not.
        assertTrue(row(facilities, 1).isSelect());
        assertFalse(row(facilities, 0).isSelect());
        // Tapping rows 0 and 3 ticks id 1 and unticks id 4, leaving "1,2".
        assertEquals("1,2", tick(facilities, 0, 3));
    }

    @Test
    public void inUnitFacilitiesReturnTheTickedIdsOrNothing() throws Exception {
        InternalFacilitiesActivity none = screens.open(InternalFacilitiesActivity.class, new Intent()
                .putExtra("select", "").putExtra("basicInfoBean", BaseInformationTest.options()));
        // Tapping row 1 twice unticks it again. With nothing ticked, the picker hands back an
        // empty string.
        assertEquals("", tick(none, 1, 1));
        InternalFacilitiesActivity some = screens.open(InternalFacilitiesActivity.class, new Intent()
                .putExtra("select", "").putExtra("basicInfoBean", BaseInformationTest.options()));
        // Rows 1 and 2 give ids 2 and 3.
        assertEquals("2,3", tick(some, 1, 2));
    }
}
