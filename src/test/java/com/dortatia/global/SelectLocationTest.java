/*
 * Checks the place picker at each of its three levels and the error panels of the place and region
 * pickers, using TestServer. pick() starts the server, builds the picker with the given extras,
 * waits for the list to be filled, checks its row count and taps one row. It then returns the
 * intent the picker finished with; the tap alone must set RESULT_OK.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatia.global.activity.SelectLocationActivity;
import com.dortatia.global.activity.SelectRegionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectLocationTest {

    /**
     * Collects every screen opened by a test so that tearDown can destroy them all.
     */
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.destroyAll();
    }

    /** Opens the picker with the launcher's extras, waits for the list and taps row position. */
    private Intent pick(Intent extras, int rows, int position) throws Exception {
        // Started inside pick() because this class has no @Before method.
        TestServer.start();
        SelectLocationActivity places = screens.open(SelectLocationActivity.class, extras);
        RecyclerView list = places.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(rows, list.getAdapter().getItemCount());
        CustomersTest.layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        return shadowOf(places).getResultIntent();
    }

    @Test
    public void eachLevelListsItsPlacesAndATapReturnsOne() throws Exception {
        // Type "1" lists four countries; row 1 returns id "2", Singapore.
        Intent country = pick(new Intent().putExtra("type", "1"), 4, 1);
        assertEquals("2", country.getStringExtra("country_id"));
        assertEquals("Singapore", country.getStringExtra("country_name"));

        // Type "2" with a country id lists that country's states; row 1 returns 102, Penang.
        Intent state = pick(new Intent().putExtra("type", "2").putExtra("country_id", "1"), 2, 1);
        assertEquals("102", state.getStringExtra("state_id"));
        assertEquals("Penang", state.getStringExtra("state_name"));

        // Type "3" also needs the state id; a city comes back with its coordinates as strings.
        Intent city = pick(new Intent().putExtra("type", "3").putExtra("country_id", "1").putExtra("state_id", "101"), 2, 1);
        assertEquals("1002", city.getStringExtra("city_id"));
        assertEquals("Shah Alam", city.getStringExtra("city_name"));
        assertEquals("3.0733", city.getStringExtra("lat"));
        assertEquals("101.5185", city.getStringExtra("lng"));
    }

    @Test
    public void aFailedRequestShowsTheErrorPanel() throws Exception {
        TestServer.start();
        // Both paths fail before either screen is built, so each screen must show its error panel.
        TestServer.server.failing.addAll(Arrays.asList("/api/v1_2/house/get_place", "/api/plus/get_region"));
        TestServer.awaitErrorPanel(screens.open(SelectLocationActivity.class, new Intent().putExtra("type", "1")));
        TestServer.awaitErrorPanel(screens.open(SelectRegionActivity.class, new Intent()));
    }
}
