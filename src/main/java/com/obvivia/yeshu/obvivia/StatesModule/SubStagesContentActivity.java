/*
 * Shows one substage passed as the "data" extra. Its name becomes the collapsing toolbar title,
 * its content is split into numbered sentences, and its image is loaded with Glide.
 */
package com.obvivia.yeshu.obvivia.StatesModule;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obvivia.yeshu.obvivia.LatestModel.Substages;
import com.obvivia.yeshu.obvivia.PD.Slide;
import com.obvivia.yeshu.obvivia.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubStagesContentActivity extends AppCompatActivity {
    Substages substages;
    AppCompatTextView tv_content;
    ArrayList<Substages> dataList;
    private List<Slide> lstSlides;
    private ViewPager sliderpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_stages_content);
        tv_content = findViewById(R.id.tv_content);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView img = findViewById(R.id.collapse);
        substages = (Substages) getIntent().getSerializableExtra("data");
        if (substages != null) {
            dataList = new ArrayList<>(Collections.singletonList(substages));
        }
        if (substages != null) {
            collapsingToolbarLayout.setTitle(substages.getSbName());
            // Show each sentence of the content as a numbered line
            String content = substages.getContent();
            // The regex splits on each literal dot, and split drops trailing empty strings. "Water
            // well. Add seed." becomes "1) Water well" and "2)  Add seed", keeping the leading
            // space. Text without a dot gives the single line "1) " followed by the whole text.
            String[] stringtoList = content.split("\\.");
            StringBuilder sbContent = new StringBuilder();
            for (int i = 0; i < stringtoList.length; i++) {
                sbContent.append(i + 1).append(") ").append(stringtoList[i]).append("\n");
            }
            tv_content.setText(sbContent.toString());
        }
        // The placeholder drawable is shown until the image from getSbImage() loads, and Glide
        // ties the request to this activity's lifecycle.
        Glide.with(this)
                .load(substages.getSbImage())
                .placeholder(R.drawable.playstore_logo)
                .into(img);

    }
}
