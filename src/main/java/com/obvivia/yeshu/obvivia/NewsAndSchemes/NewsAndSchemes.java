/*
 * Hosts two tabs, news and schemes, on a ViewPager linked to a TabLayout under a toolbar. The
 * inner PagerAdapter supplies the fragments and titles. After the linking, each tab's default view
 * is replaced by a custom one built from the same title strings.
 */
package com.obvivia.yeshu.obvivia.NewsAndSchemes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvivia.yeshu.obvivia.R;
import com.google.android.material.tabs.TabLayout;

public class NewsAndSchemes extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_and_schemes);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.newsandschems);
        ViewPager viewPager = findViewById(R.id.viewpager);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        // setupWithViewPager builds the tabs from the adapter's count and titles, so the custom
        // views must be set after this call.
        tab_layout.setupWithViewPager(viewPager);
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            TabLayout.Tab tabcount = tab_layout.getTabAt(i);
            if (tabcount != null) {
                tabcount.setCustomView(pagerAdapter.getTabView(i));
            }
        }



    }

     class PagerAdapter extends FragmentPagerAdapter {
         /**
          * Filled when the adapter is built in onCreate, once resources are available; its length
          * fixes the tab count at two.
          */
         String[] tabTitles = new String[]{getString(R.string.news),getString(R.string.schemes)};
         Context context;

         PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // With a count of two, only positions 0 and 1 reach here, so the default branch and
            // its null are not hit.
            switch (position) {
                case 0:
                    return new NewsFragment();
                case 1:
                    return new SchemesFragment();
                    default:
                    break;
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

         View getTabView(int position) {
            // Inflating with no parent drops the layout params declared on custom_tab's root
            // element.
            View tabView = LayoutInflater.from(NewsAndSchemes.this).inflate(R.layout.custom_tab, null);
            TextView tv_tabs = tabView.findViewById(R.id.custom_text);

            tv_tabs.setText(tabTitles[position]);
            return tabView;
        }
    }
}
