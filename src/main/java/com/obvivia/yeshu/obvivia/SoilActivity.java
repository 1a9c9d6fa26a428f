/*
 * Loads the soil testing lab records once and shows them in a vertical list. onCreate shows a
 * loading dialog and starts the request; the response callback fills six parallel lists, one entry
 * per record, and attaches the adapter. The dialog is dismissed in the success callback and again
 * by the queue's finished listener, whose checks make the second call harmless.
 */
package com.obvivia.yeshu.obvivia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obvivia.yeshu.obvivia.Adapter.SoilAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the soil testing labs from the data.gov.in resource, one row per record.
 */
public class SoilActivity extends AppCompatActivity {
    RecyclerView recycler_soil;
    /**
     * Parallel lists: index i of each belongs to the same record.
     */
    ArrayList<String> name, sublab, state, dist, labtype, pno;
    private TransparentDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soil);
        setTitle(R.string.soil_labs);
        recycler_soil = findViewById(R.id.recycler_soil);
        recycler_soil.setLayoutManager(new LinearLayoutManager(this));

        // Shows the refresh drawable until the request ends.
        pd = new TransparentDialog(this, R.drawable.refresh);
        pd.show();
        getLabs();
    }

    /**
     * Fills the six lists SoilAdapter reads by index. A missing key gives an empty text.
     */
    private void getLabs() {
        String host = System.getProperty("obvivia.datagov.url", "https://api.data.gov.in");
        // One request for up to 1000 records from offset 0; records beyond that are not fetched.
        String url = host + "/resource/soil-testing-labs?api-key=YOUR_API_KEY&format=json&offset=0&limit=1000";

        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // A missing "records" array throws and is caught below, so no adapter is set.
                    JSONArray records = new JSONObject(s).getJSONArray("records");
                    name = new ArrayList<>();
                    sublab = new ArrayList<>();
                    state = new ArrayList<>();
                    dist = new ArrayList<>();
                    labtype = new ArrayList<>();
                    pno = new ArrayList<>();
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = records.getJSONObject(i);
                        // optString gives "" for a missing key, so all six lists keep the same
                        // length.
                        name.add(record.optString("lab_name"));
                        sublab.add(record.optString("sub_lab"));
                        state.add(record.optString("state"));
                        dist.add(record.optString("district"));
                        labtype.add(record.optString("lab_type"));
                        pno.add(record.optString("phone"));
                    }
                    // Built only after every record has parsed; one bad record leaves the list
                    // empty and the dialog to the finished listener.
                    SoilAdapter adapter = new SoilAdapter(SoilActivity.this, name, sublab, state, dist, labtype, pno);
                    recycler_soil.setAdapter(adapter);
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("" + volleyError);
            }
        });
        RequestQueue queue = Volley.newRequestQueue(SoilActivity.this);
        queue.add(request);
        // Runs after success and after error, so the dialog also closes when the request fails.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // The null and isShowing checks let this run after the success path has already
                // dismissed the dialog.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }
}
