/*
 * Launcher that picks the first real screen and hands it the place and coordinates. onCreate runs
 * getLocation synchronously to fill placeName, lat and lang, then chooses a target from two saved
 * flags: when isLogout returns false it opens the dashboard with the saved username in UserData;
 * otherwise an unset "agreed" flag opens the language screen and a set one opens sign-in. It
 * finishes itself after starting the target.
 */
package com.obvivia.yeshu.obvivia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obvivia.yeshu.obvivia.Ui.ChangeLangActivity;

import java.util.List;
import java.util.Locale;

/**
 * Launcher without a layout. Applies the saved language, reads the last known location and its
 * place name, then opens the dashboard (signed in), the language screen (first run) or sign-in.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Defaults passed on when no location or place name is found.
     */
    String placeName = "";
    double lat = 0.0, lang = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangeLangActivity changeLangActivity = new ChangeLangActivity();
        changeLangActivity.loadLocale(this);

        getLocation();

        Intent intent;
        if (!new Preference(this).isLogout()) {
            SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            // A missing key gives "", so UserData.username is not null on this path.
            UserData.username = sharedPreferences.getString("username", "");
            intent = new Intent(this, DashBoardActivity.class);
            intent.putExtra("Location", placeName);
            intent.putExtra("lat", lat);
            intent.putExtra("lang", lang);
        } else {
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // "agreed" lives in the default preferences, not in "Login"; false or absent means
            // first run.
            if (!mPrefs.getBoolean("agreed", false)) {
                // ChangeLangActivity reads the longitude under "lan".
                intent = new Intent(this, ChangeLangActivity.class);
                intent.putExtra("Location", placeName);
                intent.putExtra("lat", lat);
                intent.putExtra("lan", lang);
            } else {
                intent = new Intent(this, SignActivity.class);
                intent.putExtra("Location", placeName);
                intent.putExtra("lat", lat);
                intent.putExtra("lang", lang);
            }
        }
        startActivity(intent);
        // Removes this screen from the back stack, so back from the target does not return here.
        finish();
    }

    /**
     * Without permission, a last known fix or an address, the name stays empty and the
     * coordinates stay 0.0.
     */
    private void getLocation() {
        // Either permission is enough; none is requested here, so without both the defaults stand.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // GPS fix first, network fix as fallback; either may be null.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null) {
                return;
            }
            lat = location.getLatitude();
            lang = location.getLongitude();

            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Blocking lookup of one address; an IOException lands in the catch below, leaving the
            // coordinates set but the name empty.
            List<Address> addresses = geocoder.getFromLocation(lat, lang, 1);
            if (addresses != null && !addresses.isEmpty()) {
                // Locality first; the first address line when the locality is missing.
                String name = addresses.get(0).getLocality();
                if (name == null) {
                    name = addresses.get(0).getAddressLine(0);
                }
                if (name != null) {
                    placeName = name;
                }
            }
        } catch (Exception e) {
            // Any failure is dropped; the values set before it stay.
            e.getMessage();
        }
    }
}
