/*
 * Shows a list of insurance companies fetched from the server, and opens a status-check link when
 * the root layout is tapped. onCreate sets up the views, shows a TransparentDialog and enqueues
 * the Retrofit request. The callback dismisses the dialog on success and on failure alike. When a
 * response has a body, the activity builds the RecyclerView's layout manager and a
 * CropInsuranceAdapter from the CBInsurance list it pulled out, so the list stays empty until data
 * arrives and after a failure.
 */
package com.obvivia.yeshu.obvivia.CropInsurance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.Constants;
import com.obvivia.yeshu.obvivia.PD.ApiClient;
import com.obvivia.yeshu.obvivia.PD.ApiInterface;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.TransparentDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CropInsurance extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recycler_cropInsurance;
    ArrayList<CBInsurance> cbInsurances;
    private TransparentDialog pd;
    Call<List<CropInsuranceDO>> call;
    CropInsuranceAdapter cropInsuranceAdapter;
    LinearLayout ll_root;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_insurance);
        setTitle(R.string.cropinsurance);
        recycler_cropInsurance=findViewById(R.id.recycler_cropInsurance);
        ll_root=findViewById(R.id.ll_root);
        // The activity itself is the listener, and onClick tells views apart by their id.
        ll_root.setOnClickListener(this);
        ApiInterface apiService =
                ApiClient.getTestClient().create(ApiInterface.class);
        pd = new TransparentDialog(this, R.drawable.refresh);
        pd.show();
        call = apiService.getCropInsuranceData();
        call.enqueue(new Callback<List<CropInsuranceDO>>() {
            @Override
            public void onResponse(Call<List<CropInsuranceDO>> call, Response<List<CropInsuranceDO>> response) {
                pd.dismiss();
                if (response.body() !=null)
                {
                    Log.d("Response", response.body().toString());
                    // Each pass replaces cbInsurances, so only the last element's list is shown: a
                    // body of three elements displays the third element's companies. An empty body
                    // skips the loop, leaves cbInsurances null and yields an adapter that reports
                    // zero items.
                    for(int i=0;i<response.body().size();i++)
                    {
                        cbInsurances = response.body().get(i).getData().getCBInsurance();

                    }

                    LinearLayoutManager layoutManager = new LinearLayoutManager(CropInsurance.this);
                    recycler_cropInsurance.setLayoutManager(layoutManager);
                    cropInsuranceAdapter = new CropInsuranceAdapter(CropInsurance.this,cbInsurances);
                    recycler_cropInsurance.setAdapter(cropInsuranceAdapter);

                }

            }

            @Override
            public void onFailure(Call<List<CropInsuranceDO>> call, Throwable t) {
                pd.dismiss();
                Log.d("TAG","Response = "+t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the root layout reacts; the URI from Constants goes to whichever app handles
        // ACTION_VIEW.
        if (viewId==R.id.ll_root)
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Constants.CROPINSURANCECHEKINGSTATUS)));
    }
}
