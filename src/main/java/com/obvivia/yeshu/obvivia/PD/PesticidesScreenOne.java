/*
 * Fetches the pesticide crop list and shows it. A TransparentDialog spins while the request runs.
 * enqueue runs the request in the background, and Retrofit delivers the callback on the main
 * thread, where the views can be touched. On a response with a body, the eight crop slots go into
 * a RecyclerAdapter; on failure the error is only logged and the list stays empty.
 */
package com.obvivia.yeshu.obvivia.PD;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.TransparentDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PesticidesScreenOne extends AppCompatActivity {
    RecyclerView pesticidesone_recycler;
    RecyclerAdapter recyclerAdapter;
    Call<PesticidesDAO> call;
    private TransparentDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesticides_screen_one);
        setTitle(R.string.PESTICIDES);
        pesticidesone_recycler = findViewById(R.id.pesticidesone_recycler);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        pd = new TransparentDialog(this, R.drawable.refresh);
        pd.show();
        // Language comes from the "My_Lang" setting. "te" fetches the Telugu list and "en" the
        // English one, as does any other value, such as the empty one saved when none was chosen.
        String selectLang = getSharedPreferences("settings", MODE_PRIVATE).getString("My_Lang", "");
        if (selectLang.equals("te")) {
            call = apiInterface.getPesticidesOne();
        }
        else {
            call = apiInterface.getPesticidesOneEnglish();
        }
        call.enqueue(new Callback<PesticidesDAO>() {
            @Override
            public void onResponse(Call<PesticidesDAO> call, Response<PesticidesDAO> response) {
                // Dismissed first in both callbacks so the spinner clears on any outcome,
                // including an error response whose body is null and so shows nothing.
                pd.dismiss();
                if (response.body() != null) {
                    Log.d("Response", response.body().toString());
                    // Crops has fixed slots read by get1 to get8, so the list always holds eight
                    // entries in that order, whatever each slot contains.
                    PesticidesDAO.Crops crops = response.body().getData().getCrops();
                    ArrayList<Object> crop = new ArrayList<>();
                    crop.add(crops.get1());
                    crop.add(crops.get2());
                    crop.add(crops.get3());
                    crop.add(crops.get4());
                    crop.add(crops.get5());
                    crop.add(crops.get6());
                    crop.add(crops.get7());
                    crop.add(crops.get8());
                    // The layout manager and adapter are attached only once data arrives.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PesticidesScreenOne.this);
                    pesticidesone_recycler.setLayoutManager(linearLayoutManager);
                    recyclerAdapter = new RecyclerAdapter(PesticidesScreenOne.this, crop);
                    pesticidesone_recycler.setAdapter(recyclerAdapter);


                }
            }

            @Override
            public void onFailure(Call<PesticidesDAO> call, Throwable t) {
                pd.dismiss();
                Log.d("TAG", "Response = " + t.toString());

            }
        });
    }
}
