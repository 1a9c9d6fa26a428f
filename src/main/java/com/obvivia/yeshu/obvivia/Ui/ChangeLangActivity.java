/*
 * Language picker screen that lists English and Telugu through SingleAdapter; when onClick runs it
 * applies the chosen locale, marks "agreed" in the default preferences and forwards the incoming
 * location extras to SignActivity. setLocal and loadLocale share the "settings" file: setLocal
 * saves the language code under "My_Lang", and loadLocale reads it back and applies it again. The
 * other public helpers turn pesticide, buy/sell and crop stage data into Gson JSON in separate
 * preference files, and nothing in this class calls them.
 */
package com.obvivia.yeshu.obvivia.Ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.Adapter.SingleAdapter;
import com.obvivia.yeshu.obvivia.BuyAndSell.AddPost;
import com.obvivia.yeshu.obvivia.LatestModel.Crop;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.SignActivity;
import com.obvivia.yeshu.obvivia.model.ChangeLanModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

public class ChangeLangActivity extends AppCompatActivity {

    /**
     * The adapter receives this still-empty list in onCreate; createList later replaces the field
     * and passes the filled list through setLanguages.
     */
    private ArrayList<ChangeLanModel> changelanglist = new ArrayList<ChangeLanModel>();
    private SingleAdapter adapter;

    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_lang);
        setTitle("Choose Your Language");

        Log.d("Change","onCreate Called");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new SingleAdapter(this,changelanglist);
        recyclerView.setAdapter(adapter);

        // Must come after the adapter is created, because createList calls adapter.setLanguages.
        createList();
    }

    private void createList(){
        // Each entry starts unselected (false), and its label comes from the current locale's
        // string resources.
        changelanglist = new ArrayList<>();

        changelanglist.add(new ChangeLanModel(getResources().getString(R.string.english), false));
        changelanglist.add(new ChangeLanModel(getResources().getString(R.string.telugu), false));


        adapter.setLanguages(changelanglist);
    }

    /**
     * Sets both the JVM default locale and the locale of the context's resources, then saves the
     * code. For example, "te" becomes new Locale("te") and "My_Lang" = "te".
     */
    public void setLocal(String lang, Context context) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.apply();
    }
    //Stores the position and name of the selected crop for pesticides
    public void setPesticidesData(Context context, int position, String selcrop) {
        SharedPreferences.Editor editor = context.getSharedPreferences("pesticides", MODE_PRIVATE).edit();
        editor.putInt("position", position);
        editor.putString("cropname", selcrop);
        editor.apply();
    }

    //Stores English buy/sell post data
    public void setBuySellDataEng(Context context, AddPost addPost, String tag, String status){
        SharedPreferences.Editor editor = context.getSharedPreferences("BuySellPostEng", MODE_PRIVATE).edit();
        Gson gson = new Gson();
        editor.putString("BuySellEngList", gson.toJson(addPost));
        // The caller's tag is stored under "Lang" and status under "Status", next to the JSON of
        // the single post.
        editor.putString("Lang", tag);
        editor.putString("Status", status);
        editor.apply();
    }
    //Stores English buy/sell product list
    public void setBuySellMyProductEng(Context context, ArrayList<AddPost> mypostList, String status){
        SharedPreferences.Editor editor = context.getSharedPreferences("BuySellPostProductEng", MODE_PRIVATE).edit();
        Gson gson = new Gson();
        editor.putString("BuySellMyProEngList", gson.toJson(mypostList));
        // In this helper the status argument is the value stored under "Lang".
        editor.putString("Lang", status);
        editor.apply();
    }

    public void setCropStagesDataEng(Context context, ArrayList<Crop> list, String status){
        // Telugu lists go to the same keys in "cropStagesTel", so each language keeps its own
        // saved stage list.
        SharedPreferences.Editor editor = context.getSharedPreferences("cropStagesEng", MODE_PRIVATE).edit();
        Gson gson = new Gson();
        editor.putString("StageList", gson.toJson(list));
        editor.putString("Lang", status);
        editor.apply();
    }

    public void setCropStagesDataTel(Context context, ArrayList<Crop> list, String status){
        SharedPreferences.Editor editor = context.getSharedPreferences("cropStagesTel", MODE_PRIVATE).edit();
        Gson gson = new Gson();
        editor.putString("StageList", gson.toJson(list));
        editor.putString("Lang", status);
        editor.apply();
    }


    /**
     * When nothing was saved, the getString default is passed straight to setLocal. Any exception
     * is caught and discarded, so a failure leaves the locale as it was.
     */
    public void loadLocale(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("settings", MODE_PRIVATE);
            String language = prefs.getString("My_Lang", "");
            setLocal(language, context);
        }catch (Exception e){
            e.getMessage();
        }
    }

    /** Applies the selected language and opens the sign-in screen */
    public void onClick(View view) {

        //get selected text from adapter
        String lang = null;

        // With no selection the locale stays the same, but the code below still sets "agreed" and
        // opens SignActivity.
        if(adapter.getSelected() !=null){
            lang = adapter.getSelected().getName();

                // The labels are compared against strings from the current resources, the same
                // source createList used to build them, so the match holds only while the locale
                // is unchanged between the two steps.
                if (lang.equals(getString(R.string.english))) {
                    setLocal("en", ChangeLangActivity.this);
                }
                if (lang.equals(getString(R.string.telugu))) {
                    setLocal("te", ChangeLangActivity.this);
                }
        }

            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            mPrefs.getBoolean("agreed", false); // get value of boolean variable from key "agreed". if there is no value against the key, it will return false.
            SharedPreferences.Editor editor = mPrefs.edit();
            // Set to true on every click, whether or not a language was chosen.
            editor.putBoolean("agreed", true); // set boolean value true against key "agreed"
            editor.apply(); // apply changes made to preferences
            editor.commit();

        String location = getIntent().getStringExtra("Location");
        // Missing extras become 0.0. The value read as "lan" is sent on below under the key
        // "lang".
        Double lat = getIntent().getDoubleExtra("lat",0);
        Double lan = getIntent().getDoubleExtra("lan",0);
            Intent intent = new Intent(this, SignActivity.class);
            intent.putExtra("Location",location);
            intent.putExtra("lat",lat);
            intent.putExtra("lang",lan);
            startActivity(intent);
            // Closing this screen means Back from SignActivity does not return to the picker.
            finish();
    }

}
