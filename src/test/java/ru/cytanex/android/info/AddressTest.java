/*
 * Robolectric test of the branch and ATM list. With location permission granted and GPS enabled,
 * it feeds a single fix to the screen and waits for the list. It then checks the row order, the
 * nearest row's distance, the expanded row's schedule, and that tapping the phone link dials the
 * number.
 */
package ru.cytanex.android.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.AddressActivity;
import ru.cytanex.android.ui.adapters.LandObjectAdapter;
import ru.cytanex.android.ui.fragments.AddressFragment;
import ru.cytanex.api.model.Terminal;

/** Branches and ATMs nearest first from the device's location, a schedule, a call. */
@RunWith(BankTestRunner.class)
public class AddressTest {

    @Test
    public void listsOfficesNearestFirstAndDialsOne() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Permission and GPS are set up before the screen opens, so both are already in place when
        // it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        AddressActivity screen = InfoSteps.open(InfoSteps.landing(), R.id.button_address, AddressActivity.class);
        AddressFragment fragment = AppTest.fragment(screen, AddressFragment.class);
        // The fix is given only after the fragment exists. These coordinates are expected to lie
        // within 200 of the first listed address.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7520);
        here.setLongitude(37.5940);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        ListView list = screen.findViewById(R.id.list);
        // The adapter is set only once the list has been built, so it is null until then.
        AppTest.waitUntil(() -> list.getAdapter() != null, 20000);
        LandObjectAdapter adapter = (LandObjectAdapter) list.getAdapter();
        Terminal nearest = adapter.getItem(0);
        assertEquals("ул. Арбат, д. 10", nearest.address);
        assertEquals("Невский пр-т, д. 20", adapter.getItem(adapter.getCount() - 1).address);
        assertTrue(nearest.distance < 200);

        // setPanelChange(0) is applied to the first row. A manual measure and a layout at 1080 by
        // 4000 then make the ListView create its child views, without which getChildAt(0) has
        // nothing to return.
        adapter.setPanelChange(0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView schedule = list.getChildAt(0).findViewById(R.id.item_job_schedule);
        assertTrue(schedule.getText().toString(), schedule.getText().toString().contains("ПН - ПТ: 9:00 - 19:00"));
        TextView phones = list.getChildAt(0).findViewById(R.id.item_contacts);
        Spanned spanned = (Spanned) phones.getText();
        // Clicking the first ClickableSpan in the contacts text is what should start the dial
        // intent.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(phones);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:8 800 000-00-00", dial.getData().toString());
        // The expression is null when the error layout isn't visible, so the assertion fails, with
        // the message "error", only when that layout is shown.
        assertNull(fragment.getActivity().findViewById(R.id.layout_error).getVisibility() == View.VISIBLE ? "error" : null);
    }
}
