/*
 * Robolectric tests of the list dialogs used as pickers: the month picker, the country dialog and
 * the currency dialog. shownList and tap are shared with other test classes. shownList finds the
 * dialog under the "SelectCountryDialog" tag once the main looper has run, and tap clicks a row
 * and runs the looper again. The month test checks that the list opens scrolled to the current
 * month and writes the tapped month back to the screen. The dialog test checks that the tapped
 * country or currency reaches the listener, that the selected flag moves, and that the currency
 * choice is stored in preferences.
 */
package com.dortatia.global;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatia.global.activity.BaseInformationActivity;
import com.dortatia.global.activity.DetailActivity;
import com.dortatia.global.bean.ListingBean;
import com.dortatia.global.bean.SettingInfoBean;
import com.dortatia.global.dialog.CountryIndexBean;
import com.dortatia.global.dialog.SelectCountryDialog;
import com.dortatia.global.dialog.SelectCurrencyDialog;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Uses a wildcard type because the tests build different activities. It stays null until a
     * test builds one, hence the check in tearDown.
     */
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** The dialog shown last under the tag the app uses, with its list laid out. */
    static RecyclerView shownList(FragmentActivity host) {
        // Running the looper first lets a pending show() transaction commit, so the fragment can
        // be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The currency dialog is also shown under this tag, so one lookup serves both dialogs.
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("SelectCountryDialog");
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getDialog().findViewById(R.id.recycler_view);
    }

    static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the main looper after the click so the posted listener calls and the dismissal
        // finish before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aMonthPickerOpensAtTheCurrentMonth() throws Exception {
        TestServer.start();
        BaseInformationActivity info = (BaseInformationActivity) (controller = Robolectric.buildActivity(
                BaseInformationActivity.class, new Intent().putExtra("data", new ListingBean()))).setup().get();
        info.findViewById(R.id.tv_start_month).performClick();
        RecyclerView months = shownList(info);
        LinearLayoutManager rows = (LinearLayoutManager) months.getLayoutManager();
        // Calendar.MONTH counts from 0. In March it is 2, so row 2 must be fully visible and
        // tapping it writes "3 month".
        int current = Calendar.getInstance().get(Calendar.MONTH);
        assertTrue(rows.findFirstCompletelyVisibleItemPosition() <= current);
        assertTrue(rows.findLastCompletelyVisibleItemPosition() >= current);
        tap(months, current);
        assertEquals((current + 1) + " month", ((TextView) info.findViewById(R.id.tv_start_month)).getText().toString());
    }

    @Test
    public void theCountryAndCurrencyPickersHandOverTheTappedRow() {
        // DetailActivity only serves as a FragmentActivity to host the dialogs.
        FragmentActivity host = (FragmentActivity) (controller = Robolectric.buildActivity(DetailActivity.class)).setup().get();
        Gson gson = new Gson();
        ArrayList<CountryIndexBean> countries = new ArrayList<>(Arrays.asList(gson.fromJson(
                "[{\"name\":\"Malaysia\"},{\"name\":\"Singapore\",\"selected\":true}]", CountryIndexBean[].class)));
        SelectCountryDialog country = SelectCountryDialog.newInstance(countries);
        List<CountryIndexBean> picked = new ArrayList<>();
        country.setOnSelectedListener(picked::add);
        country.show(host.getSupportFragmentManager(), "SelectCountryDialog");
        tap(shownList(host), 0);
        assertEquals("Malaysia", picked.get(0).getName());
        assertTrue(countries.get(0).isSelected());
        assertFalse(countries.get(1).isSelected());
        // After a tap the dialog is no longer added to its host, so it has dismissed itself.
        assertFalse(country.isAdded());

        ArrayList<SettingInfoBean.CountryCoinBean> coins = new ArrayList<>(Arrays.asList(gson.fromJson(
                "[{\"symbol\":\"$\",\"name\":\"USD\"},{\"symbol\":\"RM\",\"name\":\"MYR\"},{\"symbol\":\"\u20ac\",\"name\":\"EUR\"}]",
                SettingInfoBean.CountryCoinBean[].class)));
        SelectCurrencyDialog currency = SelectCurrencyDialog.newInstance(coins);
        List<SettingInfoBean.CountryCoinBean> coin = new ArrayList<>();
        currency.setOnSelectedListener(coin::add);
        currency.show(host.getSupportFragmentManager(), "SelectCountryDialog");
        RecyclerView list = shownList(host);
        // Each currency row shows its symbol and name separated by a space.
        assertEquals("RM MYR", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_country_name)).getText().toString());
        tap(list, 2);
        assertEquals("EUR", coin.get(0).getName());
        // Tapping the third row, EUR, stores "3" under the "coin" preference.
        assertEquals("3", SharedPreferencesUtil.getData("coin", ""));
    }
}
