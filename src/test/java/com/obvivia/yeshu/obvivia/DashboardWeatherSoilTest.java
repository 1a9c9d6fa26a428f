/*
 * Checks the dashboard's seven-day forecast and the soil-labs list after Harness.useStubServer,
 * with English saved as the language. Each test waits for the recycler to get an adapter and then
 * compares every bound row. Forecast rows are checked against fixed temperatures, icons and dates
 * counted from today. Soil rows are checked against stubs/data/soil_labs.json.
 */
package com.obvivia.yeshu.obvivia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The dashboard's forecast and the soil-labs screen it opens, both filled from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardWeatherSoilTest {

    @Before
    public void setUp() {
        Harness.useStubServer();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putString("My_Lang", "en").commit();
    }

    /**
     * The Location, lat and lang extras are given directly, so the dashboard opens for Warangal
     * without going through the earlier screens.
     */
    private static DashBoardActivity dashboard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                .putExtra("Location", "Warangal").putExtra("lat", 17.97).putExtra("lang", 79.59);
        return Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
    }

    @Test
    public void weatherRowsShowEachDayOfTheForecast() {
        final RecyclerView rv = dashboard().findViewById(R.id.recycler_weather);
        Harness.waitUntil("forecast", () -> rv.getAdapter() != null);

        // Minimum, maximum and icon for each day, in forecast order starting today.
        String[] mins = {"21", "22", "21", "21", "22", "20", "21"};
        String[] maxs = {"33", "32", "28", "30", "31", "29", "31"};
        int[] icons = {R.drawable.clear_day, R.drawable.partly_cloudy_day, R.drawable.rainnewwhite, R.drawable.cloudy,
                R.drawable.wind, R.drawable.foggy, R.drawable.mostly_cloudy};
        assertEquals(7, rv.getAdapter().getItemCount());
        // Row i must show today plus i days in EEE dd MMM form.
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("EEE dd MMM");
        for (int i = 0; i < 7; i++) {
            View row = Harness.row(rv, i);
            assertEquals(format.format(day.getTime()), Harness.text(row, R.id.tv_weathertime));
            // Each number is followed by a degree sign, e.g. 21° / 33° for the first day.
            assertEquals(mins[i] + "\u00b0 / " + maxs[i] + "\u00b0", Harness.text(row, R.id.tv_demotxt));
            ImageView icon = row.findViewById(R.id.iv_demoimg);
            // The icon is checked by the drawable resource it was created from.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** The soil tile opens SoilActivity with a plain Intent (StartFlowTest checks the tile). */
    @Test
    public void soilLabsListEachLabFromTheServer() throws Exception {
        SoilActivity soil = Robolectric.buildActivity(SoilActivity.class).setup().get();
        final RecyclerView rv = soil.findViewById(R.id.recycler_soil);
        Harness.waitUntil("labs", () -> rv.getAdapter() != null);

        // Expected values are read from stubs/data/soil_labs.json relative to the working
        // directory, so the row count and every field must match that file entry by entry.
        JSONArray labs = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/data/soil_labs.json")), StandardCharsets.UTF_8));
        assertEquals(labs.length(), rv.getAdapter().getItemCount());
        for (int i = 0; i < labs.length(); i++) {
            JSONObject lab = labs.getJSONObject(i);
            View row = Harness.row(rv, i);
            assertEquals(lab.getString("lab_name"), Harness.text(row, R.id.labname_tv));
            // sub_lab is shown in address_tv and, below, lab_type in block_tv.
            assertEquals(lab.getString("sub_lab"), Harness.text(row, R.id.address_tv));
            assertEquals(lab.getString("state"), Harness.text(row, R.id.state_tv));
            assertEquals(lab.getString("district"), Harness.text(row, R.id.district_tv));
            assertEquals(lab.getString("lab_type"), Harness.text(row, R.id.block_tv));
            assertEquals(lab.getString("phone"), Harness.text(row, R.id.phone_tv));
        }
    }
}
