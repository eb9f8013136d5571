/*
 * Drives the address screens of a listing under Robolectric against the test server. The region,
 * state and city pickers, the street-text screen and the map pin each report back to
 * AddAddressActivity, which gathers their extras into one saved result. Each child screen is
 * opened from the intent its parent just started, then tapped, and its finished result is handed
 * back with answer. Each parent must therefore be the screen that started the child, and the
 * answers go innermost first. A Screens instance owns every opened activity and destroys them
 * after each test, and TestServer.start runs before each.
 */
package com.dortatia.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatia.global.activity.AddAddressActivity;
import com.dortatia.global.activity.AddPlaceActivity;
import com.dortatia.global.activity.PinActivity;
import com.dortatia.global.activity.SelectCityActivity;
import com.dortatia.global.activity.SelectRegionActivity;
import com.dortatia.global.activity.SelectStateActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Holds each activity opened through open, so tearDown can destroy them all once a test ends.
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

    /** The extras SetUpListingActivity gives for a listing without an address yet. */
    private AddAddressActivity newAddress() {
        // Every address extra is set to an empty string rather than left out, matching a listing
        // that has no address yet.
        Intent intent = new Intent();
        for (String key : new String[] {"lat", "lng", "country_id", "country_name", "city_id", "city_name",
                "state_id", "state_name", "detail_address"}) {
            intent.putExtra(key, "");
        }
        return screens.open(AddAddressActivity.class, intent);
    }

    private static void tap(Activity screen, int position) {
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // The list is laid out first because a RecyclerView creates view holders only during
        // layout; before that findViewHolderForAdapterPosition has nothing to return.
        CustomersTest.layOut(rows);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void toast(Activity screen, int view, int message) {
        // Cleared first so the assertion reads the toast raised by this click, not one left from
        // an earlier step.
        ShadowToast.reset();
        screen.findViewById(view).performClick();
        // Idling the main looper lets a toast posted by the click be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Hands a finished screen's result back to the screen that started it with request. */
    private static void answer(Activity parent, Intent request, Activity child) {
        // Fails unless the child has already called finish, so a screen that never completed its
        // pick is caught here instead of passing an empty result on.
        assertTrue(child.isFinishing());
        // The child's result code and result intent are delivered to the parent as the answer to
        // the request it started.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private SelectRegionActivity regions(Intent toRegion) throws InterruptedException {
        SelectRegionActivity region = screens.open(SelectRegionActivity.class, toRegion);
        RecyclerView rows = region.findViewById(R.id.recycler_view);
        // The region list comes from the test server, so the helper returns only once the list's
        // adapter has been set.
        TestServer.waitFor(() -> rows.getAdapter() != null);
        return region;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void regionStateCityAddressAndPinComeBackTogether() throws Exception {
        AddAddressActivity address = newAddress();
        address.findViewById(R.id.tv_region).performClick();
        Intent toRegion = shadowOf(address).getNextStartedActivity();
        SelectRegionActivity region = regions(toRegion);
        tap(region, 1); // the header with the popular countries comes first, then Malaysia
        Intent toState = shadowOf(region).getNextStartedActivity();
        SelectStateActivity state = screens.open(SelectStateActivity.class, toState);
        tap(state, 0);
        Intent toCity = shadowOf(state).getNextStartedActivity();
        SelectCityActivity city = screens.open(SelectCityActivity.class, toCity);
        tap(city, 0);
        // Each picker started the next one; answers now flow back innermost first: city to state,
        // state to region, region to address.
        answer(state, toCity, city);
        answer(region, toState, state);
        // The region screen finishes with 1017 rather than RESULT_OK, both at the end of this
        // chain and when a country without states is tapped in the next test.
        assertEquals(1017, shadowOf(region).getResultCode());
        answer(address, toRegion, region);
        // The three picked names come back joined with single spaces in the region field.
        assertEquals("Malaysia Selangor Petaling Jaya", text(address, R.id.tv_region));

        // With a region but no street text yet, the pin button still refuses and asks for the
        // address first.
        toast(address, R.id.tv_location, R.string.please_write_address);
        address.findViewById(R.id.tv_address).performClick();
        Intent toPlace = shadowOf(address).getNextStartedActivity();
        AddPlaceActivity place = screens.open(AddPlaceActivity.class, toPlace);
        ((EditText) place.findViewById(R.id.et_place)).setText("12 Jalan Utama ");
        place.findViewById(R.id.tv_title_right).performClick();
        answer(address, toPlace, place);
        assertEquals("12 Jalan Utama", text(address, R.id.tv_address));

        address.findViewById(R.id.tv_location).performClick();
        Intent toPin = shadowOf(address).getNextStartedActivity();
        PinActivity pin = screens.open(PinActivity.class, toPin);
        // Idling lets the map fragment attach; the looper is idled again after getMapAsync so the
        // callback has stored the map before the camera is read.
        shadowOf(Looper.getMainLooper()).idle();
        SupportMapFragment map = (SupportMapFragment) pin.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] shown = new GoogleMap[1];
        map.getMapAsync(googleMap -> shown[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        // The map opens centred at latitude 3.1073, the starting point the pin screen is given.
        assertEquals(3.1073, shown[0].getCameraPosition().target.latitude, 1e-9);
        // the seller drags the map a little
        shown[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(3.11, 101.62)));
        shadowOf(Looper.getMainLooper()).idle();
        pin.findViewById(R.id.tv_title_right).performClick();
        answer(address, toPin, pin);
        // Once a pin is placed, the location field shows the already_select text rather than
        // coordinates.
        assertEquals(address.getString(R.string.already_select), text(address, R.id.tv_location));

        // Saving finishes with RESULT_OK and every collected extra. Here lat and lng are those of
        // the moved camera, 3.11 and 101.62, not the starting 3.1073.
        address.findViewById(R.id.tv_title_right).performClick();
        assertTrue(address.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        Intent saved = shadowOf(address).getResultIntent();
        String[][] expected = {{"country_id", "1"}, {"country_name", "Malaysia"}, {"state_id", "101"},
                {"state_name", "Selangor"}, {"city_id", "1001"}, {"city_name", "Petaling Jaya"},
                {"detail_address", "12 Jalan Utama"}, {"lat", "3.11"}, {"lng", "101.62"}};
        for (String[] pair : expected) {
            // The key is passed as the assertion message, so a failure names the extra that
            // differs.
            assertEquals(pair[0], pair[1], saved.getStringExtra(pair[0]));
        }
    }

    @Test
    public void aCountryWithoutStatesReturnsAtOnceWithItsPlace() throws Exception {
        AddAddressActivity address = newAddress();
        address.findViewById(R.id.tv_region).performClick();
        SelectRegionActivity region = regions(shadowOf(address).getNextStartedActivity());
        tap(region, 4); // Cyprus in the list of all countries
        assertEquals(1017, shadowOf(region).getResultCode());
        // A country without states finishes the region screen at once with 1017. Its state and
        // city ids come back as empty strings, and the country's own coordinates are given as lat
        // and lng.
        Intent picked = shadowOf(region).getResultIntent();
        assertEquals("4", picked.getStringExtra("country_id"));
        assertEquals("", picked.getStringExtra("state_id"));
        assertEquals("", picked.getStringExtra("city_id"));
        assertEquals("35.1264", picked.getStringExtra("lat"));
        assertEquals("33.4299", picked.getStringExtra("lng"));
    }

    @Test
    public void addressAndPinNeedARegionFirst() {
        AddAddressActivity address = newAddress();
        // While the region extras are still blank, both the street-text and pin buttons refuse
        // with the same please_select_region toast.
        toast(address, R.id.tv_address, R.string.please_select_region);
        toast(address, R.id.tv_location, R.string.please_select_region);
    }

    @Test
    public void thePlaceTextIsRequiredAndHeldTo200Characters() {
        AddPlaceActivity place = screens.open(AddPlaceActivity.class, new Intent().putExtra("address", ""));
        // Saving an empty place text is refused with the add_address toast.
        toast(place, R.id.tv_title_right, R.string.add_address);
        EditText text = place.findViewById(R.id.et_place);
        // Builds 201 characters, one past the limit.
        StringBuilder longer = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            longer.append('a');
        }
        ShadowToast.reset();
        text.setText(longer);
        // The limit acts as the text is set: the extra character is dropped, a toast shows
        // enter_upto_200, and the counter reads 200/200.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(place.getString(R.string.enter_upto_200), ShadowToast.getTextOfLatestToast());
        assertEquals(200, text.length());
        assertEquals("200/200", text(place, R.id.tv_num));
    }
}
