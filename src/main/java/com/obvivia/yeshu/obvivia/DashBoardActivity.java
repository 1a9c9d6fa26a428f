/*
 * Home screen that shows the place handed in by the launcher, a horizontal strip of daily
 * forecasts and a two-column grid of module tiles. onCreate copies the place into UserData for
 * later screens, builds the tile list and starts the forecast request. The request fills three
 * parallel lists in its callback and only then attaches the weather adapter, so the strip stays
 * empty until the answer has parsed in full. A tap on a tile arrives through DashboardListener
 * with its position, which picks the activity to open.
 */
package com.obvivia.yeshu.obvivia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obvivia.yeshu.obvivia.Adapter.DashboardAdapter;
import com.obvivia.yeshu.obvivia.Adapter.WeatherAdapter;
import com.obvivia.yeshu.obvivia.BuyAndSell.BuyAndSellActivity;
import com.obvivia.yeshu.obvivia.CropInsurance.CropInsurance;
import com.obvivia.yeshu.obvivia.NewsAndSchemes.NewsAndSchemes;
import com.obvivia.yeshu.obvivia.PD.PesticidesScreenOne;
import com.obvivia.yeshu.obvivia.StatesModule.CropStatesActivity;
import com.obvivia.yeshu.obvivia.Ui.ChangeLangActivity;
import com.obvivia.yeshu.obvivia.model.DashboardModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Home screen: the place name, the daily forecast for lat/lang and one tile per module.
 */
public class DashBoardActivity extends AppCompatActivity implements DashboardListener {
    TextView txt_location;
    RecyclerView recycler_dashboard, recycler_weather;
    ArrayList<DashboardModel> dashboardList;
    /**
     * Parallel lists, one entry per forecast day, rebuilt on each answer.
     */
    ArrayList<String> days, cloud, min_max;
    String location;
    /**
     * Coordinates from the intent; each is 0.0 when its extra is missing, as SplashActivity sends
     * when it finds no fix.
     */
    double lat, lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangeLangActivity changeLangActivity = new ChangeLangActivity();
        changeLangActivity.loadLocale(this);
        setContentView(R.layout.activity_dash_board);

        location = getIntent().getStringExtra("Location");
        lat = getIntent().getDoubleExtra("lat", 0.0);
        lang = getIntent().getDoubleExtra("lang", 0.0);
        // Static field, so later screens read the place without an extra.
        UserData.userLocation = location;

        txt_location = findViewById(R.id.txt_location);
        recycler_dashboard = findViewById(R.id.recycler_dashboard);
        recycler_weather = findViewById(R.id.recycler_weather);
        txt_location.setText(location);

        // The click position indexes this list, so onDashboardItemClick follows the same order.
        dashboardList = new ArrayList<>();
        // Every tile gets the same icon; the drawable id is passed as text.
        String icon = String.valueOf(R.drawable.playstore_logo);
        dashboardList.add(new DashboardModel(getString(R.string.market_rates), icon));
        dashboardList.add(new DashboardModel(getString(R.string.cropcare), icon));
        dashboardList.add(new DashboardModel(getString(R.string.PESTICIDES), icon));
        dashboardList.add(new DashboardModel(getString(R.string.newsandschems), icon));
        dashboardList.add(new DashboardModel(getString(R.string.cropinsurance), icon));
        dashboardList.add(new DashboardModel(getString(R.string.buyandsell), icon));
        dashboardList.add(new DashboardModel(getString(R.string.soil_labs), icon));

        DashboardAdapter adapter = new DashboardAdapter(this, dashboardList, this);
        // Two columns, so the seven tiles fill four rows with the last one alone.
        recycler_dashboard.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_dashboard.setAdapter(adapter);

        // Horizontal strip; its adapter is only set once the forecast arrives.
        recycler_weather.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        getWeather();
    }

    /**
     * Fetches the daily forecast and fills the three lists WeatherAdapter reads by index: day
     * label, icon name and "min° / max°" rounded to whole degrees.
     */
    private void getWeather() {
        // The base address can be replaced through a system property; the public host is the
        // default.
        String host = System.getProperty("obvivia.weather.url", "https://api.darksky.net");
        // The path ends in "<lat>,<lang>" using Java's default double text, e.g. 17.385,78.4867.
        String url = host + "/forecast/YOUR_API_KEY/" + lat + "," + lang;

        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Expects {"daily": {"data": [...]}}; a missing key throws and is caught
                    // below, leaving the strip empty.
                    JSONArray data = new JSONObject(s).getJSONObject("daily").getJSONArray("data");
                    days = new ArrayList<>();
                    cloud = new ArrayList<>();
                    min_max = new ArrayList<>();
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject day = data.getJSONObject(i);
                        // time is in seconds, so it is scaled to milliseconds; 1600000000 becomes
                        // 1600000000000 and prints as weekday, day and short month in the default
                        // zone.
                        days.add(sdf.format(new Date(day.getLong("time") * 1000L)));
                        cloud.add(day.getString("icon"));
                        // Math.round gives the nearest whole degree with .5 going up: 21.5 and
                        // 33.4 give "22° / 33°".
                        min_max.add(Math.round(day.getDouble("temperatureMin")) + "\u00b0 / "
                                + Math.round(day.getDouble("temperatureMax")) + "\u00b0");
                    }
                    // Built only after the loop, so one day that fails to parse drops the whole
                    // strip, not just that day.
                    WeatherAdapter weatherAdapter = new WeatherAdapter(DashBoardActivity.this, days, cloud, min_max);
                    recycler_weather.setAdapter(weatherAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only printed; nothing is shown and the strip stays empty.
                System.out.println("" + volleyError);
            }
        });
        // A new queue is made for this single request.
        RequestQueue queue = Volley.newRequestQueue(DashBoardActivity.this);
        queue.add(request);
    }

    @Override
    public void onDashboardItemClick(int position) {
        // Stays null for a position outside 0..6, so such a tap does nothing.
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(this, MandiActivity.class);
                break;
            case 1:
                intent = new Intent(this, CropStatesActivity.class);
                break;
            case 2:
                intent = new Intent(this, PesticidesScreenOne.class);
                break;
            case 3:
                intent = new Intent(this, NewsAndSchemes.class);
                break;
            case 4:
                intent = new Intent(this, CropInsurance.class);
                break;
            case 5:
                // BuyAndSellActivity reads the place from UserData.userLocation, set above.
                intent = new Intent(this, BuyAndSellActivity.class);
                break;
            case 6:
                intent = new Intent(this, SoilActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
