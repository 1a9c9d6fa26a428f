/*
 * Lists the substages of one stage received as the "CropSubStages" extra and titles the screen
 * with the stage name. Tapping a substage opens SubStagesContentActivity, and a separate button
 * opens PesticidesScreenOne.
 */
package com.obvivia.yeshu.obvivia.StatesModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.Adapter.SubStagesAdapter;
import com.obvivia.yeshu.obvivia.LatestModel.Stages;
import com.obvivia.yeshu.obvivia.LatestModel.Substages;
import com.obvivia.yeshu.obvivia.PD.OnCLickInterface;
import com.obvivia.yeshu.obvivia.PD.PesticidesScreenOne;
import com.obvivia.yeshu.obvivia.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Arrays;

public class SubStagesActivity extends AppCompatActivity implements OnCLickInterface {
    RecyclerView subStages_recycler;
    Stages substages;
    ArrayList<Substages> substagesArrayList;
    SubStagesAdapter subStagesAdapter;
    /**
     * Read from the "cropId" extra, with a default of 0, only when the stage has substages.
     */
    int cropId;
    MaterialButton gotoPd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_stages);
        subStages_recycler = findViewById(R.id.subStages_recycler);
        gotoPd = findViewById(R.id.gotoPd);

        substages = (Stages) getIntent().getSerializableExtra("CropSubStages");
        setTitle(substages.getStagename());
        // The list and adapter are set only when both the stage and its substages are non-null.
        // Otherwise the recycler gets no adapter.
        if(substages!=null) {
            if(substages.getSubstages()!=null) {
                // Copies the substages array into a resizable list for the adapter.
                substagesArrayList = new ArrayList<>(Arrays.asList(substages.getSubstages()));
                cropId = getIntent().getIntExtra("cropId", 0);
                LinearLayoutManager manager = new LinearLayoutManager(SubStagesActivity.this, LinearLayoutManager.VERTICAL, false);
                subStages_recycler.setLayoutManager(manager);
                subStagesAdapter = new SubStagesAdapter(this, substagesArrayList, this);
                subStages_recycler.setAdapter(subStagesAdapter);
            }
        }
        gotoPd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts PesticidesScreenOne without extras, so nothing about this stage is passed
                // on.
                Intent intent = new Intent(SubStagesActivity.this,PesticidesScreenOne.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onButtonClick(int position, View v, Object t, String name) {
        // t is cast to Substages and sent under "data", the key SubStagesContentActivity reads.
        // The position, view and name arguments are not used.
        Intent intent = new Intent(SubStagesActivity.this,SubStagesContentActivity.class);
        intent.putExtra("data",(Substages) t);
        startActivity(intent);
    }

    @Override
    public void onStagesClick(int position, View v, Object obj) {

    }
}
