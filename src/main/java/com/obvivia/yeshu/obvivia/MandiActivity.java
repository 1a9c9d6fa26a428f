/*
 * Lets the user narrow one download of market price records through four linked spinners, then
 * opens the matching rows in MandiViewActivity. getAllPrices fetches the records once, stores them
 * in data and fills the state spinner. Each selection listener then rebuilds the next spinner from
 * data, in the order state, district, market, commodity. The submit button filters data on all
 * four choices. The sel* fields hold each spinner's current choice and start as placeholder
 * strings from resources; every list and the submit check compare against these placeholders, so
 * they are loaded before anything else.
 */
package com.obvivia.yeshu.obvivia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obvivia.yeshu.obvivia.model.Mandi;
import com.obvivia.yeshu.obvivia.model.Record;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MandiActivity extends AppCompatActivity {
    Spinner stateSpin,distSpin,markSpin,commSpin;
    /**
     * Every record from the last parsed response. It stays null until onResponse runs, and every
     * spinner list below is built from it.
     */
    List<Record> data;
    ArrayList<String> commodity;
    ArrayList<String>state,district,market;
    private TransparentDialog pd;
    String state1 ="";
    /**
     * Placeholder prompts shown at index 0 of each spinner. A choice that still equals its
     * placeholder means nothing was picked at that level.
     */
    String defaultDistrict = "";
    String defaultMarket = "";
    String defaultCommodity = "";
    String defaultState = "";
    String selState,selDist,selMark;
    String selComm;
    Button submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_mandi);
            defaultDistrict = getResources().getString(R.string.selectDistrict);
            defaultMarket = getResources().getString(R.string.selectMarket);
            defaultCommodity = getResources().getString(R.string.selectCommodity);
            defaultState = getResources().getString(R.string.selectstate);
            selState = defaultState;
            selDist = defaultDistrict;
            selMark = defaultMarket;
            selComm = defaultCommodity;
            submit = findViewById(R.id.mandi_submit);


            distSpin = findViewById(R.id.dist_spin);
            markSpin = findViewById(R.id.market_spin);
            commSpin = findViewById(R.id.comm_spin);
            stateSpin = findViewById(R.id.state_spin);
            setTitle(R.string.market_rates);

            // The loading dialog stays up until a response is parsed or the request finishes,
            // whichever comes first.
            pd = new TransparentDialog(this, R.drawable.refresh);

            pd.show();

            // This only starts the request, and the response arrives later on the main thread. The
            // listeners below are therefore registered before any spinner has data.
            getAllPrices();
            stateSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selState = parent.getItemAtPosition(position).toString();
                    // getDistrict gives the district spinner a new adapter and selects index 0.
                    // That can fire the district listener and cascade down, so the market and
                    // commodity lists are rebuilt for the new state.
                    getDistrict(selState);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            distSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selDist = parent.getItemAtPosition(position).toString();
                    getMarket(selDist);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            markSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selMark = parent.getItemAtPosition(position).toString();
                    getCommodity(selMark);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            commSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selComm = parent.getItemAtPosition(position).toString();
                    // The button appears on any commodity selection, the placeholder included. The
                    // click handler is what rejects a placeholder.
                    submit.setVisibility(View.VISIBLE);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run from the top level down, so the toast names the first unset
                    // level. For example, with a state chosen but the district still at its
                    // placeholder, only "Please select District" is shown.
                    if(selState.equals(defaultState)) {
                        Toast.makeText(MandiActivity.this, "Please select State", Toast.LENGTH_SHORT).show();
                    }else if(selDist.equals(defaultDistrict)){
                        Toast.makeText(MandiActivity.this, "Please select District", Toast.LENGTH_SHORT).show();
                    }else if(selMark.equals(defaultMarket)){
                        Toast.makeText(MandiActivity.this, "Please select Market", Toast.LENGTH_SHORT).show();
                    }else if(selComm.equals(defaultCommodity)){
                        Toast.makeText(MandiActivity.this, "Please select Commodity", Toast.LENGTH_SHORT).show();
                    }else{
                        // Reaching here needs a real state, which can only be picked after
                        // onResponse has set data, so data is not null in this loop. Matching uses
                        // exact string equality on all four fields, and every record with that
                        // combination is kept.
                        ArrayList<Record> result = new ArrayList<>();
                        for (int i=0;i<data.size();i++){
                            if(data.get(i).getState().equals(selState)&&data.get(i).getDistrict().equals(selDist)&&data.get(i).getMarket().equals(selMark)&&data.get(i).getCommodity().equals(selComm)){
                                result.add(data.get(i));
                            }
                        }
                        Intent intent = new Intent(MandiActivity.this,MandiViewActivity.class);
                        // The list goes under the key "Result", which MandiViewActivity reads back
                        // with getSerializableExtra, so both sides must use the same key.
                        intent.putExtra("Result",result);
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void getDistrict(String st){
        // A HashSet drops repeated district names. For example, 40 records spread over 3 districts
        // give 3 entries. The set's order is not defined, so list order can change between runs.
        Set<String> dis = new HashSet<>();
        for(int i=0;i<data.size();i++){
            if(st.equals(data.get(i).getState())){
                dis.add(data.get(i).getDistrict());
            }
        }
        district = new ArrayList<>(dis);
        // The placeholder is inserted after the set is copied, so it is at index 0 whatever order
        // the set gave.
        district.add( 0, defaultDistrict);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,district);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        distSpin.setAdapter(dataAdapter);
        // Once the listener runs for index 0, selDist is the placeholder again, so a new state
        // forces the district to be chosen again.
        distSpin.setSelection(0);
        distSpin.setVisibility(View.VISIBLE);
    }
    /**
     * Collects the distinct markets of the chosen state whose district equals the given name, with
     * the placeholder at index 0.
     */
    private void getMarket(String st){
        Set<String> dis= new HashSet<>();
        for(int i=0;i<data.size();i++){
            // Matching on selState as well keeps a district name that exists in two states from
            // pulling in the other state's markets.
            if(selState.equals(data.get(i).getState())&&st.equals(data.get(i).getDistrict())){
                dis.add(data.get(i).getMarket());
            }
        }
        market = new ArrayList<>(dis);
        market.add( 0, defaultMarket);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,market);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        markSpin.setAdapter(dataAdapter);
        markSpin.setSelection(0);
        markSpin.setVisibility(View.VISIBLE);
    }
    /**
     * Collects the distinct commodities for the given market of the chosen state and district,
     * with the placeholder at index 0.
     */
    private void getCommodity(String st){
        Set<String> dis = new HashSet<>();
        for(int i=0;i<data.size();i++){
            if(selState.equals(data.get(i).getState())&&selDist.equals(data.get(i).getDistrict())&&st.equals(data.get(i).getMarket())){
                dis.add(data.get(i).getCommodity());
            }
        }
        commodity = new ArrayList<>(dis);
        commodity.add( 0, defaultCommodity);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,commodity);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        commSpin.setAdapter(dataAdapter);
        commSpin.setSelection(0);
        commSpin.setVisibility(View.VISIBLE);
    }

    private void getAllPrices() {
            // The base address comes from the system property obvivia.datagov.url when it is set,
            // otherwise from the default host. The query asks for JSON from offset 0 with at most
            // 10000 records, so only that first page is loaded.
            String url = System.getProperty("obvivia.datagov.url", "https://api.data.gov.in") + "/resource/9ef84268-d588-465a-a308-a864a43d0070?api-key=YOUR_API_KEY&format=json&offset=0&limit=10000";


            StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        // Gson maps the whole body onto Mandi and keeps only its record list. A
                        // body that fails to parse throws into the catch below, leaving data and
                        // the spinners unchanged.
                        data = new Gson().fromJson(s, Mandi.class).getRecords();
                        Set<String> dis = new HashSet<>();
                        for(int i=0;i<data.size();i++){

                                    dis.add(data.get(i).getState());
                        }
                        state = new ArrayList<>(dis);
                        state.add(0, defaultState);
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MandiActivity.this, android.R.layout.simple_spinner_item,state);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        stateSpin.setAdapter(dataAdapter);
                        stateSpin.setVisibility(View.VISIBLE);
                        pd.dismiss();
                        stateSpin.setSelection(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    System.out.println(""+volleyError);
                }
            });
            RequestQueue queue = Volley.newRequestQueue(MandiActivity.this);
            queue.add(request);
            // This runs after success or failure, so the dialog is also dismissed when
            // onErrorResponse only prints the error.
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // The one request is done, so the queue's threads are stopped.
                    queue.stop();
                }
            });
        }
    }
