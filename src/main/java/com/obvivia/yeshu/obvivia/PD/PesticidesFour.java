/*
 * Shows one Screen3 record, received as the "data" extra, as an image slider built from its
 * comma-separated image URLs and a list that two buttons fill with a PesticidesScreenFourAdapter
 * in mode 1 or mode 2. A Timer turns the slider pages on the UI thread until onDestroy cancels it.
 * All of onCreate sits in one try block, so a failure such as a missing extra stops setup at that
 * point and leaves the screen partly built.
 */
package com.obvivia.yeshu.obvivia.PD;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvivia.yeshu.obvivia.PDModel.Screen3;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.TransparentDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PesticidesFour extends AppCompatActivity {
    int position;
    Button btn_managment, btn_symptoms;
    PesticidesScreenFourAdapter pesticidesScreenFourAdapter, pesticidesScreenTwoAdapter;
    /**
     * Wraps screen3 as a one-row list for the adapter; it stays null without the extra, and the
     * adapter then shows no rows.
     */
    ArrayList<Screen3> dataList;
    Screen3 screen3;
    AppCompatButton btn_practice, btn_practice2;
    RecyclerView pesticidesfour_recycler;
    private String[] args;
    private TabLayout indicator;
    private List<Slide> lstSlides;
    private ViewPager sliderpager;
    private int viewposition;
    ArrayList<Object> redantsArrayList;
    private TransparentDialog pd;
    /**
     * Held in a field so onDestroy can cancel it; its tasks run on the timer's own background
     * thread.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pesticides_four);
            pesticidesfour_recycler = findViewById(R.id.pesticidesfour_recycler);
            btn_practice = findViewById(R.id.btn_practice);
            btn_practice2 = findViewById(R.id.btn_practice2);
            screen3 = (Screen3) getIntent().getSerializableExtra("data");
            if (screen3 != null) {
                dataList = new ArrayList<>(Collections.singletonList(screen3));
            }
            btn_practice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap makes a new adapter and replaces the old one, so switching between
                    // the buttons redraws the single row in the other layout.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PesticidesFour.this, LinearLayoutManager.VERTICAL, false);
                    pesticidesfour_recycler.setLayoutManager(linearLayoutManager);
                    pesticidesScreenFourAdapter = new PesticidesScreenFourAdapter(PesticidesFour.this, dataList, 1);
                    pesticidesfour_recycler.setAdapter(pesticidesScreenFourAdapter);

                }
            });
            btn_practice2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PesticidesFour.this, LinearLayoutManager.VERTICAL, false);
                    pesticidesfour_recycler.setLayoutManager(linearLayoutManager);
                    pesticidesScreenFourAdapter = new PesticidesScreenFourAdapter(PesticidesFour.this, dataList, 2);
                    pesticidesfour_recycler.setAdapter(pesticidesScreenFourAdapter);

                }
            });

            sliderpager = findViewById(R.id.slider_viewpager);
            indicator = findViewById(R.id.indicator);
            // Slides come from one comma-separated string, so "a.jpg, b.jpg" gives two slides,
            // "a.jpg" and "b.jpg", after trimming.
            String[] str = screen3.getImages().split(",");
            lstSlides = new ArrayList<>();
            for (int j = 0; j < str.length; j++) {
                lstSlides.add(new Slide(str[j].trim()));
            }
            SliderPagerAdapter s = new SliderPagerAdapter(this, lstSlides);
            sliderpager.setAdapter(s);
            timer = new Timer();

            // The first page turn comes after 4 seconds, then one every 6 seconds.
            timer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);
            // Passing true lets the tab dots refresh when the pager's adapter changes.
            indicator.setupWithViewPager(sliderpager, true);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slider stops with the screen.
        if (timer != null) {
            timer.cancel();
        }
    }

    // Advances the slider by one page, wrapping back to the first slide.
    class SliderTimer extends TimerTask {

        @Override
        public void run() {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With 3 slides, pages 0 and 1 step forward and page 2 wraps to 0. Reading
                        // lstSlides here relies on onCreate having built it before the timer
                        // started.
                        if (sliderpager.getCurrentItem() < lstSlides.size() - 1) {
                            sliderpager.setCurrentItem(sliderpager.getCurrentItem() + 1);
                        } else {
                            sliderpager.setCurrentItem(0);
                        }
                    }
                });
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
