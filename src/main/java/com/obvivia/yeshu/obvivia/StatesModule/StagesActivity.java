/*
 * Shows the chosen crops in a horizontal strip. When a crop is tapped, the screen shows its
 * field-preparation date and a vertical list of its stages. Crops come from the Bundle sent by
 * CropStatesActivity when one is present. Otherwise they come from the JSON saved in the
 * preference file for Constants.LANGUAGE. Tapping a stage opens SubStagesActivity with that stage.
 */
package com.obvivia.yeshu.obvivia.StatesModule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.Adapter.CropsStagesAdapter;
import com.obvivia.yeshu.obvivia.Adapter.StagesViewAdapter;
import com.obvivia.yeshu.obvivia.Constants;
import com.obvivia.yeshu.obvivia.LatestModel.Crop;
import com.obvivia.yeshu.obvivia.LatestModel.Stages;
import com.obvivia.yeshu.obvivia.PD.OnCLickInterface;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.Ui.ChangeLangActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class StagesActivity extends AppCompatActivity implements OnCLickInterface {
    RecyclerView stages_view, stages_recycler;
    StagesViewAdapter stagesViewAdapter;
    AppCompatTextView stages, dateOfFieldPreparation, date_tag;
    /**
     * Rebuilt from the tapped crop's stages each time a crop is tapped.
     */
    private ArrayList<Stages> stagesList;
    CropsStagesAdapter cropsStagesAdapter;

    ArrayList<Crop> crops;
    ArrayList<Crop> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stages);
        setTitle(R.string.cropcare);
        stages_view = findViewById(R.id.stages_view);
        stages_recycler = findViewById(R.id.stages_recycler);
        stages = findViewById(R.id.stages);
        dateOfFieldPreparation = findViewById(R.id.dateOfFieldPreparation);
        date_tag = findViewById(R.id.date_tag);
        crops = new ArrayList<>();

        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        // The Bundle branches are tested first. Constants.LANGUAGE must not be null for equals to
        // be called. A value other than "en" or "te" leaves crops as the empty list created above.
        if (bundle != null && Constants.LANGUAGE.equals("en")) {
             crops = (ArrayList<Crop>) bundle.getSerializable("CropsList");

            // With a Bundle, the crops shown are exactly the ones selected on the previous screen,
            // and they are also handed to ChangeLangActivity with the language.
            new ChangeLangActivity().setCropStagesDataEng(this, crops, Constants.LANGUAGE);
        } else if (bundle != null && Constants.LANGUAGE.equals("te")) {
             crops = (ArrayList<Crop>) bundle.getSerializable("CropsList");

            new ChangeLangActivity().setCropStagesDataTel(this, crops, Constants.LANGUAGE);
        } else if (Constants.LANGUAGE.equals("en")){
            SharedPreferences preferences = getSharedPreferences("cropStagesEng", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // Without a Bundle, the crops are the ones last saved under "StageList". When nothing
            // was saved the string is empty, Gson's fromJson returns null for it, and crops
            // becomes null.
            String json = preferences.getString("StageList","");
            preferences.getString("Lang", "");

            Type type = new TypeToken<ArrayList<Crop>>(){}.getType();

            crops = gson.fromJson(json,type);
        }else if (Constants.LANGUAGE.equals("te")){
            // Telugu counterpart of the branch above, reading the "cropStagesTel" preference file.
            SharedPreferences preferences = getSharedPreferences("cropStagesTel", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = preferences.getString("StageList","");
            preferences.getString("Lang", "");

            Type type = new TypeToken<ArrayList<Crop>>(){}.getType();

            crops = gson.fromJson(json,type);
        }


        LinearLayoutManager manager = new LinearLayoutManager(StagesActivity.this, LinearLayoutManager.HORIZONTAL, false);
        stages_recycler.setLayoutManager(manager);
         // The adapter is built with false here, while CropStatesActivity passes true.
         cropsStagesAdapter = new CropsStagesAdapter(StagesActivity.this, crops,  this, false);
        stages_recycler.setAdapter(cropsStagesAdapter);


    }


    @Override
    public void onButtonClick(int position, View v, Object t, String name) {
        // t is cast to Crop, so the caller must pass the tapped Crop as the third argument. A crop
        // whose stages are null leaves the date and stage panel unchanged.
        Crop crop = (Crop) t;
        if(crop.getStages()!=null) {
            String date = crop.getDateOfField();
            dateOfFieldPreparation.setText(date);
            dateOfFieldPreparation.setVisibility(View.VISIBLE);
            date_tag.setVisibility(View.VISIBLE);
            // The stages array is copied into a resizable list. Each tap replaces the layout
            // manager and the adapter.
            stagesList = new ArrayList<>(Arrays.asList(crop.getStages()));
            LinearLayoutManager manager = new LinearLayoutManager(StagesActivity.this, LinearLayoutManager.VERTICAL, false);
            stages_view.setLayoutManager(manager);
            // The date shown above is also passed to the stages adapter.
            stagesViewAdapter = new StagesViewAdapter(StagesActivity.this, stagesList, this, date);
            stages_view.setAdapter(stagesViewAdapter);
            stages.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStagesClick(int position, View v, Object obj) {
        // A null view is ignored. The position is sent as "cropId", which SubStagesActivity reads
        // with a default of 0. The stage is sent as a Serializable extra and read back with
        // getSerializableExtra.
        if(v!=null){
            Intent intent = new Intent(StagesActivity.this,SubStagesActivity.class);
            intent.putExtra("CropSubStages", (Stages) obj);
            intent.putExtra("cropId", position);
            startActivity(intent);
        }
    }
}
