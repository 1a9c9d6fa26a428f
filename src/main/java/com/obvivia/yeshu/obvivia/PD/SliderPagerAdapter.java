/*
 * Pager adapter that builds each page on demand as a center-cropped ImageView that Glide loads
 * from the slide at that position, and removes the view again when the pager drops the page.
 */
package com.obvivia.yeshu.obvivia.PD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Image slider pages: one ImageView per Slide, filled with Glide from the slide's image address.
 */
public class SliderPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Slide> slides;

    public SliderPagerAdapter(Context context, List<Slide> slides) {
        this.context = context;
        this.slides = slides;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(slides.get(position).getImage()).into(imageView);
        container.addView(imageView);
        // The view itself is the page key, which isViewFromObject matches by identity.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list is read live, so a change to it shows only after notifyDataSetChanged.
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
