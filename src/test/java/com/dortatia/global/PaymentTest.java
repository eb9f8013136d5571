/*
 * One Robolectric test of AddInvestmentActivity, the form for minimum payment, deposit and deposit
 * unit. It builds the screen with the empty extras a new listing passes and checks that the unit
 * defaults to USD. Saving with only the deposit filled shows a toast and keeps the screen open.
 * After the minimum is filled in and the second unit is picked from the dialog, saving finishes
 * the screen and returns all four values in the result intent.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatia.global.activity.AddInvestmentActivity;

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
public class PaymentTest {

    /**
     * Assigned inside the test and destroyed in tearDown, so every test in this class must set it.
     */
    private ActivityController<AddInvestmentActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void theThreeFieldsAreNeededAndComeBackWithThePickedUnit() throws Exception {
        // Started before the activity is built, so anything the screen asks the server for while
        // starting has a server to answer.
        TestServer.start();
        // a new listing: SetUpListingActivity passes its empty payment fields
        controller = Robolectric.buildActivity(AddInvestmentActivity.class, new Intent()
                .putExtra("basicInfoBean", BaseInformationTest.options()).putExtra("minimum_payment", "")
                .putExtra("deposit", "").putExtra("deposit_unit", "").putExtra("deposit_unit_name", ""));
        AddInvestmentActivity pay = controller.setup().get();
        TextView unit = pay.findViewById(R.id.tv_unit);
        assertEquals("USD", unit.getText().toString());
        ((EditText) pay.findViewById(R.id.et_deposit)).setText("5000");
        ShadowToast.reset();
        pay.findViewById(R.id.tv_title_right).performClick();
        // Running the main looper lets the posted toast appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pay.getString(R.string.information_incomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        ((EditText) pay.findViewById(R.id.et_mini)).setText("10");
        unit.performClick();
        // Row 1 of the unit dialog is MYR; the result below carries it as unit id "2" with the
        // name "MYR".
        PickersTest.tap(PickersTest.shownList(pay), 1);
        assertEquals("MYR", unit.getText().toString());
        pay.findViewById(R.id.tv_title_right).performClick();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Intent saved = shadowOf(pay).getResultIntent();
        assertEquals("10", saved.getStringExtra("minimum_payment"));
        assertEquals("5000", saved.getStringExtra("deposit"));
        assertEquals("2", saved.getStringExtra("deposit_unit"));
        assertEquals("MYR", saved.getStringExtra("deposit_unit_name"));
    }
}
