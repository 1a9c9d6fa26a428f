/*
 * Robolectric tests that follow a user from launch through the language screen to the dashboard.
 * launch() builds SplashActivity and returns the intent it started. The first test changes only
 * permissions and saved preferences between launches, so each change shows up as a different
 * target or set of extras. The Hyderabad geocoder shadow is active only in that test. Every test
 * uses the shared Application, and the locale is put back after each one because the language test
 * switches it.
 */
package com.obvivia.yeshu.obvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.BuyAndSell.BuyAndSellActivity;
import com.obvivia.yeshu.obvivia.CropInsurance.CropInsurance;
import com.obvivia.yeshu.obvivia.NewsAndSchemes.NewsAndSchemes;
import com.obvivia.yeshu.obvivia.PD.PesticidesScreenOne;
import com.obvivia.yeshu.obvivia.StatesModule.CropStatesActivity;
import com.obvivia.yeshu.obvivia.Ui.ChangeLangActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The launcher's routing, the language choice and the dashboard's tiles. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private Application app;

    /** The device's geocoder: every fix lies in Hyderabad. */
    @Implements(Geocoder.class)
    public static class HyderabadGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.ENGLISH);
            address.setLocality("Hyderabad");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void getApp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void restoreLanguage() {
        // The language test saves Telugu and applies it, so the locale is restored after every
        // test to keep the next test in English.
        Harness.restoreLocale();
    }

    /**
     * The splash is expected to finish as soon as setup completes. getNextStartedActivity then
     * hands back the intent it fired, which the callers check for a target and extras.
     */
    private Intent launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    @Config(shadows = HyderabadGeocoder.class)
    public void launcherRoutesByAgreementAndLogin() {
        // No permission: no place and 0.0.
        Intent next = launch();
        // Without the location permission the place extra is the empty string and "lan" is 0.0.
        // The -1 default would show up if the extra were missing.
        assertEquals(ChangeLangActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("Location"));
        assertEquals(0.0, next.getDoubleExtra("lan", -1), 0);

        // Grants the permission and plants a GPS last-known fix, so the next launch reads
        // 17.385/78.486 and the geocoder shadow turns it into Hyderabad.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(17.385);
        fix.setLongitude(78.486);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        next = launch();
        assertEquals(ChangeLangActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hyderabad", next.getStringExtra("Location"));
        // ChangeLangActivity receives the longitude under "lan", but SignActivity and
        // DashBoardActivity receive it under "lang", as the later assertions show.
        assertEquals(17.385, next.getDoubleExtra("lat", 0), 0);
        assertEquals(78.486, next.getDoubleExtra("lan", 0), 0);

        // Agreed, and a saved name without a phone is still logged out.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agreed", true).commit();
        // Agreement is kept in the default preferences and the login in the "Login" file. A
        // username alone still routes to SignActivity.
        app.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("username", "Ravi").commit();
        next = launch();
        assertEquals(SignActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hyderabad", next.getStringExtra("Location"));
        assertEquals(78.486, next.getDoubleExtra("lang", 0), 0);

        app.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("phone", "9876543210").commit();
        // Clearing the static username means the check below proves the splash loaded "Ravi" from
        // the Login preferences on this launch.
        UserData.username = null;
        next = launch();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hyderabad", next.getStringExtra("Location"));
        assertEquals(17.385, next.getDoubleExtra("lat", 0), 0);
        assertEquals(78.486, next.getDoubleExtra("lang", 0), 0);
        assertEquals("Ravi", UserData.username);
    }


    /**
     * A row counts as ticked when its imageView is visible, so this checks which language the list
     * marks as chosen.
     */
    private static boolean ticked(RecyclerView rv, int position) {
        return Harness.row(rv, position).findViewById(R.id.imageView).getVisibility() == View.VISIBLE;
    }

    @Test
    public void choosingTeluguSavesItAndOpensSignInInTelugu() {
        Intent start = new Intent(app, ChangeLangActivity.class)
                .putExtra("Location", "Hyderabad").putExtra("lat", 17.385).putExtra("lan", 78.486);
        ChangeLangActivity activity = Robolectric.buildActivity(ChangeLangActivity.class, start).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("English", Harness.text(Harness.row(rv, 0), R.id.textView));
        assertEquals("Telugu", Harness.text(Harness.row(rv, 1), R.id.textView));
        // The list starts with English ticked. Clicking the Telugu row must move the tick, not add
        // a second one.
        assertTrue(ticked(rv, 0) && !ticked(rv, 1));

        Harness.row(rv, 1).performClick();
        assertTrue(ticked(rv, 1) && !ticked(rv, 0));

        // Continue saves "te" as My_Lang in the "settings" file, sets agreed, finishes, and passes
        // the place and coordinates on, with "lan" renamed to "lang".
        activity.findViewById(R.id.btn_continue).performClick();
        assertEquals("te", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("My_Lang", ""));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("agreed", false));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hyderabad", next.getStringExtra("Location"));
        assertEquals(17.385, next.getDoubleExtra("lat", 0), 0);
        assertEquals(78.486, next.getDoubleExtra("lang", 0), 0);

        SignActivity sign = Robolectric.buildActivity(SignActivity.class, next).setup().get();
        // Building SignActivity from the forwarded intent shows its title in Telugu, which proves
        // the saved language is applied to the next screen.
        assertEquals("లాగిన్", ((TextView) sign.findViewById(R.id.sign)).getText().toString());
    }

    @Test
    public void dashboardShowsPlaceAndEachTileOpensItsModule() {
        Harness.useStubServer();
        Intent start = new Intent(app, DashBoardActivity.class)
                .putExtra("Location", "Hyderabad").putExtra("lat", 17.385).putExtra("lang", 78.486);
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class, start).setup().get();
        Harness.idle();
        // The label and UserData.userLocation are both read after Harness.idle, so the place
        // passed in the intent is expected in both.
        assertEquals("Hyderabad", ((TextView) activity.findViewById(R.id.txt_location)).getText().toString());
        assertEquals("Hyderabad", UserData.userLocation);

        // The order must match the dashboard's tile order. Each click is checked against the
        // activity started by that click alone, because getNextStartedActivity removes the intent
        // it returns.
        Class<?>[] modules = {MandiActivity.class, CropStatesActivity.class, PesticidesScreenOne.class,
                NewsAndSchemes.class, CropInsurance.class, BuyAndSellActivity.class, SoilActivity.class};
        RecyclerView rv = activity.findViewById(R.id.recycler_dashboard);
        assertEquals(modules.length, rv.getAdapter().getItemCount());
        assertEquals("Market Rates", ((TextView) Harness.row(rv, 0).findViewById(R.id.dashboard_title)).getText().toString());
        for (int i = 0; i < modules.length; i++) {
            Harness.row(rv, i).performClick();
            assertEquals(modules[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
