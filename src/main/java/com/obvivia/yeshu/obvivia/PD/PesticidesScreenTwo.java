/*
 * Shows the crops of one pesticide entry, chosen on the previous screen, as a three-column grid.
 * onCreate works out which entry was chosen. It uses the launching intent's position and CropName
 * extras, or the "pesticides" preferences when CropName is absent. It then fetches the whole entry
 * list with one request for the "te" language setting and another for any other value. When the
 * response arrives, the selected entry's id picks the crop list given to the adapter, and tapping
 * a crop opens PesticidesScreenThree.
 */
package com.obvivia.yeshu.obvivia.PD;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.PDModel.Crop;
import com.obvivia.yeshu.obvivia.PDModel.TestDAO;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.TransparentDialog;
import com.obvivia.yeshu.obvivia.Ui.ChangeLangActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PesticidesScreenTwo extends AppCompatActivity implements OnCLickInterface {
    RecyclerView pesticidestwo_recycler;
    /**
     * pos and cropname are only filled from preferences when no CropName extra arrives; otherwise
     * the intent's position and name are used instead.
     */
    String id,cropname;
    int pos;
    Call<List<TestDAO>> call;
    PesticidesScreenTwoAdapter pesticidesScreenTwoAdapter;
    /**
     * Shown before the request is enqueued and dismissed in both onResponse and onFailure, so it
     * does not outlive a finished request.
     */
    private TransparentDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pesticides_screen_two);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which selects the first entry of the downloaded
        // list.
        int position = intent.getIntExtra("position",0);
        String Name = intent.getStringExtra("CropName");

        // A non-null CropName is what RecyclerAdapter sends with each tile, and together with the
        // position it goes to ChangeLangActivity.setPesticidesData.
        if (Name!=null){
            ChangeLangActivity changeLangActivity = new ChangeLangActivity();
            changeLangActivity.setPesticidesData(this,position,Name);
        }else {
            SharedPreferences prefsettings = getSharedPreferences("pesticides", MODE_PRIVATE);
            pos = prefsettings.getInt("position", 0);
            cropname = prefsettings.getString("cropname", "");
        }

        // The fallback title is the saved crop name, which is the empty default if none was ever
        // saved.
        if (Name != null )
            setTitle(Name);
        else
            setTitle(cropname);

        pesticidestwo_recycler = findViewById(R.id.pesticidestwo_recycler);
        ApiInterface apiInterface = ApiClient.getTestClient().create(ApiInterface.class);
        pd = new TransparentDialog(PesticidesScreenTwo.this, R.drawable.refresh);
        pd.show();
        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        String appLocale = prefs.getString("My_Lang","");

        // The "My_Lang" setting chooses the endpoint: "te" and "en" each select their own request.
        // Any other value, such as the empty one saved when none was chosen, selects English.
        if (appLocale.equals("te"))
         call = apiInterface.getPesticidesTest();
        else
            call = apiInterface.getPesticidesEnglish();
        call.enqueue(new Callback<List<TestDAO>>() {
            @Override
            public void onResponse(Call<List<TestDAO>> call, Response<List<TestDAO>> response) {
                pd.dismiss();
                // An unsuccessful response only dismisses the dialog, so the grid stays empty.
                if (response.isSuccessful()) {
                    Log.d("Response", response.body().toString());
                    List<TestDAO> res = response.body();
                    // Name and position are locals captured by this anonymous callback and are
                    // never reassigned. pos is a field and is read when the response arrives.
                    if (Name != null)
                        id = res.get(position).getId();
                    if (Name == null){
                        id = res.get(pos).getId();
                    }
                    // the id of the selected entry is used as the index of its crop list
                    ArrayList<Crop> crops = res.get(Integer.parseInt(id)).getData().getCrop();

                    // Three crop tiles per row.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(PesticidesScreenTwo.this, 3);
                    pesticidestwo_recycler.setLayoutManager(layoutManager);
                     // The activity passes itself as the listener, so taps on crop tiles arrive in
                     // onButtonClick below.
                     pesticidesScreenTwoAdapter = new PesticidesScreenTwoAdapter(PesticidesScreenTwo.this,crops,PesticidesScreenTwo.this);
                    pesticidestwo_recycler.setAdapter(pesticidesScreenTwoAdapter);

                }
            }

            @Override
            public void onFailure(Call<List<TestDAO>> call, Throwable t) {
                // A network failure is only logged, and the grid stays empty.
                pd.dismiss();
                Log.d("TAG", "Response = " + t.toString());
            }
        });


    }

    /**
     * A null view is ignored. data must be a Crop. The cropId extra is the grid position, not
     * a field of the crop.
     */
    @Override
    public void onButtonClick(int position, View view, Object data, String from) {

        if (view != null) {
            Intent intent = new Intent(PesticidesScreenTwo.this,PesticidesScreenThree.class);
            intent.putExtra("CropDetails", (Crop)data);
            intent.putExtra("cropId", position);
            startActivity(intent);
        }
    }


    /**
     * Stage clicks are ignored on this screen.
     */
    @Override
    public void onStagesClick(int position, View view, Object data) {

    }
}
