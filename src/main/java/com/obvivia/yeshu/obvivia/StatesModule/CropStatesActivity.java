/*
 * Lets the user pick crops to follow through their growth stages. onCreate chooses Telugu or
 * English from the saved setting and loads that language's saved crops from preferences. It then
 * fetches the crop list from the API asynchronously. The response handler merges saved field dates
 * into the fetched crops and shows them in a three-column grid. The Next button puts the adapter's
 * selected crops into a Bundle, stores the language in Constants.LANGUAGE and opens
 * StagesActivity, which reads both.
 */
package com.obvivia.yeshu.obvivia.StatesModule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.Adapter.CropsStagesAdapter;
import com.obvivia.yeshu.obvivia.Constants;
import com.obvivia.yeshu.obvivia.LatestModel.Crop;
import com.obvivia.yeshu.obvivia.LatestModel.CropStates;
import com.obvivia.yeshu.obvivia.PD.ApiClient;
import com.obvivia.yeshu.obvivia.PD.ApiInterface;
import com.obvivia.yeshu.obvivia.PD.OnCLickInterface;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.TransparentDialog;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CropStatesActivity extends AppCompatActivity implements OnCLickInterface {

    RecyclerView cropStatesRecycler;
    MaterialButton btn_next;
    CropsStagesAdapter cropsStagesAdapter;
    ArrayList<Crop> crops;
    Call<List<CropStates>> call;
    private int pos;
    private TransparentDialog pd;
    ArrayList<Crop> savedCrops;
    /**
     * Blank Crop used only in the merge below, where its isChecked() value is negated and set on
     * each merged entry.
     */
    Crop crop;
    ArrayList<Crop> addAllCropsList;
    TextView dateOfCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_states);
        setTitle(R.string.cropcare);
        cropStatesRecycler = findViewById(R.id.cropStatesRecycler);
        btn_next = findViewById(R.id.btn_next);

        crops = new ArrayList<>();
        addAllCropsList = new ArrayList<>();
        crop = new Crop();
        ApiInterface apiInterface = ApiClient.getTestClient().create(ApiInterface.class);
        // This loading dialog is dismissed in both onResponse and onFailure.
        pd = new TransparentDialog(this, R.drawable.refresh);
        pd.show();
        // The stored language is "te" or "en"; any other value, such as the empty one saved when
        // none was chosen, counts as "en". The two branches assign call, which is enqueued below.
        String getlang = getSharedPreferences("settings", Context.MODE_PRIVATE).getString("My_Lang", "").equals("te") ? "te" : "en";
        // getlang is always "te" or "en", so exactly one of the two branches runs and call is set
        // before it is enqueued.
        if (getlang.equals("te")) {
            call = apiInterface.getCropStatesTelugu();
            savedCrops = new ArrayList<>();
            // Each language keeps its saved crops in its own preference file under "StageList". An
            // empty string means nothing was saved, and savedCrops stays an empty list.
            SharedPreferences preferences = getSharedPreferences("cropStagesTel", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = preferences.getString("StageList", "");
            Type type = new TypeToken<ArrayList<Crop>>() {
            }.getType();
            if (json != null && !json.equals("")) {
                savedCrops = gson.fromJson(json, type);
            }
        }
        // Same steps as the Telugu branch, using the English endpoint and the "cropStagesEng"
        // preference file.
        if (getlang.equals("en")) {
            call = apiInterface.getCropStatesEnglish();
            savedCrops = new ArrayList<>();
            SharedPreferences preferences = getSharedPreferences("cropStagesEng", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = preferences.getString("StageList", "");
            Type type = new TypeToken<ArrayList<Crop>>() {
            }.getType();
            if (json != null && !json.equals("")) {
                savedCrops = gson.fromJson(json, type);
            }

        }

        // Retrofit runs the request off the main thread and delivers these callbacks on Android's
        // main thread, so the views can be updated inside them.
        call.enqueue(new Callback<List<CropStates>>() {
            @Override
            public void onResponse(Call<List<CropStates>> call, Response<List<CropStates>> response) {
                pd.dismiss();
                List<CropStates> cropStates = response.body();

                if (cropStates != null) {
                    // Each pass replaces crops instead of appending, so only the last CropStates
                    // element counts. With two elements, the crops of index 1 are shown. A null
                    // body leaves the empty list created in onCreate.
                    for (int i = 0; i < cropStates.size(); i++) {
                        if (response.body() != null) {
                            crops = response.body().get(i).getData().getCrop();
                        }
                    }

                }
                if (savedCrops != null) {
                    if (savedCrops.size() > 0) {
                        // Saved crops are appended after the fetched ones, so for a shared id the
                        // fetched entry has the lower index i and the saved one the higher index
                        // j.
                        crops.addAll(savedCrops);
                        // Merge saved crops into the fetched ones: copy the field date onto the first entry and drop the duplicate
                        for (int i = 0; i < crops.size(); i++) {
                            for (int j = i + 1; j < crops.size(); j++) {
                                // Ids are trimmed before comparing, so a fetched "12 " matches a
                                // saved "12".
                                if (crops.get(i).getCropId().trim().equals(crops.get(j).getCropId().trim())) {
                                    // A duplicate whose date is null is not removed, so the crop
                                    // stays in the list twice.
                                    if(crops.get(j).getDateOfField() !=null) {
                                        crops.get(i).setDateOfField(crops.get(j).getDateOfField());
                                        crops.get(i).setChecked(!crop.isChecked());
                                        // The list shrinks here, and both loop bounds re-read
                                        // crops.size() on every pass.
                                        crops.remove(crops.get(j));
                                    }
                                }
                            }
                        }
                    }
                }
                GridLayoutManager manager = new GridLayoutManager(CropStatesActivity.this, 3);
                cropStatesRecycler.setLayoutManager(manager);
                // cropsStagesAdapter is assigned only here, after a response arrives, and the Next
                // handler below reads its selection.
                cropsStagesAdapter = new CropsStagesAdapter(CropStatesActivity.this, crops, CropStatesActivity.this, true);
                cropStatesRecycler.setAdapter(cropsStagesAdapter);
            }

            @Override
            public void onFailure(Call<List<CropStates>> call, Throwable t) {
                pd.dismiss();
                // On failure no adapter is set, so the grid stays empty.
                Toast.makeText(CropStatesActivity.this, "Response Fetching Failed", Toast.LENGTH_LONG).show();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cropsStagesAdapter.getSelected().size() > 0) {
                    // The selected crops are copied into a new ArrayList, which putSerializable
                    // accepts as a Serializable value.
                    ArrayList<Crop> cropList = new ArrayList<>();
                    Bundle bundle;
                    for (int i = 0; i < cropsStagesAdapter.getSelected().size(); i++) {
                        cropList.add(cropsStagesAdapter.getSelected().get(i));
                    }
                    Intent intent = new Intent(CropStatesActivity.this, StagesActivity.class);
                    bundle = new Bundle();
                    // StagesActivity reads this list from the "BUNDLE" extra under the key
                    // "CropsList".
                    bundle.putSerializable("CropsList", cropList);
                    intent.putExtra("BUNDLE", bundle);
                    // This is set before startActivity because StagesActivity chooses its data
                    // source from Constants.LANGUAGE in onCreate.
                    Constants.LANGUAGE = getlang;
                    startActivity(intent);
                } else
                    Toast.makeText(CropStatesActivity.this, R.string.noSelection, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Both callbacks are empty on this screen. The selection is read from the adapter only when
     * Next is pressed.
     */
    @Override
    public void onButtonClick(int position, View v, Object t, String name) {

    }

    @Override
    public void onStagesClick(int position, View v, Object obj) {

    }
}
