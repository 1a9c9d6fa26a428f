/*
 * Lists the pest and disease entries of the crop passed as the "CropDetails" extra, titled with
 * its crop name, and acts as the click listener for its adapter. A tap on a row opens
 * PesticidesFour for that entry, while onStagesClick does nothing.
 */
package com.obvivia.yeshu.obvivia.PD;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.PDModel.Crop;
import com.obvivia.yeshu.obvivia.PDModel.Screen3;
import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;
import java.util.Arrays;

public class PesticidesScreenThree extends AppCompatActivity implements OnCLickInterface {
    RecyclerView pesticidesthree_recycler;
    ArrayList<Screen3> dataList;
    Crop data;
    int cropId;
    PesticidesScreenThreeAdapter pesticidesScreenThreeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesticides_screen_three);
        pesticidesthree_recycler = findViewById(R.id.pesticidesthree_recycler);
        data = (Crop) getIntent().getSerializableExtra("CropDetails");
        setTitle(data.getCropName());
        if (data != null) {
            // Copies the crop's Screen3 array into a list the adapter can hold.
            dataList = new ArrayList<>(Arrays.asList(data.getScreen3()));
        }
        // Falls back to 0 when the extra is absent.
        cropId = getIntent().getIntExtra("cropId", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PesticidesScreenThree.this, LinearLayoutManager.VERTICAL, false);
        pesticidesthree_recycler.setLayoutManager(linearLayoutManager);
        pesticidesScreenThreeAdapter = new PesticidesScreenThreeAdapter(PesticidesScreenThree.this, dataList, this);
        pesticidesthree_recycler.setAdapter(pesticidesScreenThreeAdapter);

    }

    @Override
    public void onButtonClick(int cropId, View view, Object data, String from) {
        // Only taps on the row root open the detail screen. The entry is sent as a Serializable
        // under "data", the key PesticidesFour reads.
        if (view.getId() == R.id.ll_root) {
            Intent i = new Intent(this, PesticidesFour.class);
            i.putExtra("data", (Screen3) data);
            startActivity(i);

        }

    }

    @Override
    public void onStagesClick(int cropId, View view, Object data) {


    }
}
