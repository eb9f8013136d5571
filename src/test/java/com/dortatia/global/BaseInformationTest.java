/*
 * Exercises BaseInformationActivity, the listing's basic-information form, against the test
 * server. The form is filled through its single- and multi-choice pickers, and saving is refused
 * with information_incomplete until every required field is set. The saved ListingBean then comes
 * back as the result extra data. Option lists are either fetched up front through options() and
 * passed as basicInfoBean, or fetched by the screen itself when absent. Each test opens its form
 * through open, which keeps the controller so tearDown can destroy it.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortatia.global.activity.BaseInformationActivity;
import com.dortatia.global.bean.BasicInfoBean;
import com.dortatia.global.bean.ListingBean;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseInformationTest {

    /**
     * Set by open and dereferenced in tearDown, so each test must call open before it ends.
     */
    private ActivityController<BaseInformationActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** The option lists as SetUpListingActivity fetches and hands them on. */
    static BasicInfoBean options() {
        // blockingFirst waits for the service's first emission, so the options are in hand before
        // the activity is built.
        return Factory.provideHttpService().getBasicInfo(Utils.getLocal()).blockingFirst().getData();
    }

    private BaseInformationActivity open(Intent intent) {
        controller = Robolectric.buildActivity(BaseInformationActivity.class, intent);
        return controller.setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A single-choice pick: clicking the field shows a list, and tapping a row fills the field.
     */
    private static void pick(BaseInformationActivity info, int field, int row) {
        info.findViewById(field).performClick();
        PickersTest.tap(PickersTest.shownList(info), row);
    }

    /**
     * A multi-choice pick taps several rows in one SelectCountryDialog and then confirms. The
     * helper waits for the dialog to be removed, so the next pick does not find a stale dialog.
     */
    private static void pickMore(BaseInformationActivity info, int field, int... rows) throws InterruptedException {
        info.findViewById(field).performClick();
        for (int row : rows) {
            PickersTest.tap(PickersTest.shownList(info), row);
        }
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("SelectCountryDialog");
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(() -> !dialog.isAdded());
    }

    /**
     * Returns once a toast appears or the form finishes, the two outcomes of pressing save.
     */
    private static void save(BaseInformationActivity info) throws InterruptedException {
        ShadowToast.reset();
        info.findViewById(R.id.tv_title_right).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || info.isFinishing());
    }

    /**
     * The toolbar's navigation button is an ImageButton child, so each ImageButton found is
     * clicked.
     */
    static void back(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void theFormFillsFromItsPickersAndSavesOnlyWhenComplete() throws Exception {
        BaseInformationActivity info = open(new Intent().putExtra("basicInfoBean", options()).putExtra("data", new ListingBean()));
        save(info);
        assertEquals(info.getString(R.string.information_incomplete), ShadowToast.getTextOfLatestToast());

        ((EditText) info.findViewById(R.id.project_name)).setText("Harbour View");
        // Row 1 shows Resale and saves as id 2. Saved ids are one past the row, as property rows 0
        // and 2 show Apartment,Townhouse and save as 1,3.
        pick(info, R.id.list_type_value, 1);
        pickMore(info, R.id.property_type_value, 0, 2);
        pick(info, R.id.year_property, 0);
        // Before any unit is picked, the unit field already shows m² by default.
        assertEquals("m\u00b2", text(info, R.id.plan_area_unit));
        pick(info, R.id.plan_area_unit, 2);
        ((EditText) info.findViewById(R.id.plan_area)).setText("5000");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // Year rows count from 1900, so year Y is row Y - 1900 and 1900 is row 0; month rows
        // follow Calendar's zero-based month.
        pick(info, R.id.tv_start_year, year - 1900);
        pick(info, R.id.tv_start_month, month);
        pick(info, R.id.tv_build_year, year - 1900);
        pick(info, R.id.tv_build_month, month);
        pickMore(info, R.id.tv_purpose, 1);
        assertEquals("Resale", text(info, R.id.list_type_value));
        assertEquals("Apartment,Townhouse", text(info, R.id.property_type_value));
        // Every picker is set but households is still empty, so saving is refused again and the
        // form stays open.
        save(info);
        assertEquals(info.getString(R.string.information_incomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        ((EditText) info.findViewById(R.id.households)).setText("120");
        save(info);
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        ListingBean saved = (ListingBean) shadowOf(info).getResultIntent().getSerializableExtra("data");
        assertEquals("Harbour View", saved.getProject_name());
        assertEquals("2", saved.getHouse_type_value());
        assertEquals("1,3", saved.getProperty_type_value());
        assertEquals("1", saved.getYear_property_value());
        // Unit row 2 saves as id 3, with acre as its value text.
        assertEquals("3", saved.getPlanning_area_unit());
        assertEquals("acre", saved.getPlanning_area_unit_value());
        assertEquals("5000", saved.getPlanning_area());
        assertEquals("120", saved.getTotal_households());
        assertEquals("" + year, saved.getYear_start_value());
        // The month is stored one-based: Calendar month 2 is saved as 3.
        assertEquals("" + (month + 1), saved.getMonth_build_value());
        // Purpose row 1 saves as 2, following the same row-plus-one rule.
        assertEquals("2", saved.getPurpose_value());
    }

    @Test
    public void aListingWithoutAnAreaIsSavedWithTheUnitShown() throws Exception {
        ListingBean listing = new ListingBean();
        listing.setProject_name("Harbour View");
        listing.setHouse_type("Resale");
        listing.setProperty_type("Apartment");
        listing.setYear_property("Freehold");
        listing.setTotal_households("120");
        // The dates arrive as display text with Year and Month suffixes, and the form still counts
        // as complete and saves.
        listing.setYear_start("2025 Year");
        listing.setMonth_start("3 Month");
        listing.setYear_build("2027 Year");
        listing.setMonth_build("9 Month");
        BaseInformationActivity info = open(new Intent().putExtra("basicInfoBean", options()).putExtra("data", listing));
        assertEquals("m\u00b2", text(info, R.id.plan_area_unit));
        save(info);
        ListingBean saved = (ListingBean) shadowOf(info).getResultIntent().getSerializableExtra("data");
        // With no planning area given, the default unit shown is still saved: id 2 with value m².
        assertEquals("2", saved.getPlanning_area_unit());
        assertEquals("m\u00b2", saved.getPlanning_area_unit_value());
    }

    @Test
    public void withoutOptionsItFetchesThemForItsPickers() throws Exception {
        BaseInformationActivity info = open(new Intent().putExtra("data", new ListingBean()));
        // Without basicInfoBean the screen fetches its own options; the unit field gaining text
        // marks that they have arrived.
        TestServer.waitFor(() -> text(info, R.id.plan_area_unit).length() > 0);
        pick(info, R.id.list_type_value, 2);
        // In the fetched options, row 2 of the listing types is Land.
        assertEquals("Land", text(info, R.id.list_type_value));
    }

    @Test
    public void withoutOptionsAFailedFetchShowsTheErrorPanel() throws Exception {
        // Failing the option endpoint makes the screen's own fetch fail, and the screen answers
        // with its error panel.
        TestServer.server.failing.add("/api/plus/select_condition");
        TestServer.awaitErrorPanel(open(new Intent().putExtra("data", new ListingBean())));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        BaseInformationActivity info = open(new Intent().putExtra("basicInfoBean", options()).putExtra("data", new ListingBean()));
        back(info.findViewById(R.id.toolbar));
        // Back does not finish at once but shows a popup titled item_back. Cancel closes it and
        // keeps the form open, while confirm finishes with RESULT_CANCELED.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View ask = popup.getContentView();
        assertEquals(info.getString(R.string.item_back), ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.tv_cancle).performClick();
        assertFalse(popup.isShowing());
        assertFalse(info.isFinishing());

        back(info.findViewById(R.id.toolbar));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(info).getResultCode());
    }
}
