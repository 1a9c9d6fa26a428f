/*
 * Shows News items as rows inflated from pesticides_one_view, each with an image loaded by Glide
 * and the heading as text. A tap on a row's root layout goes to the OnCLickInterface given at
 * construction. It passes the row's position, the root view, the News at that position and an
 * empty flag.
 */
package com.obvivia.yeshu.obvivia.NewsAndSchemes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvivia.yeshu.obvivia.PD.OnCLickInterface;
import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    ArrayList<News> datalist;
    OnCLickInterface listerner;
    Context context;

    public NewsAdapter(Context context, ArrayList<News> datalist, OnCLickInterface listerner) {
        this.context = context;
        this.datalist = datalist;
        this.listerner = listerner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.pesticides_one_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindItems(datalist.get(position));
    }

    @Override
    public int getItemCount() {
        if (datalist != null)
            return datalist.size();
        else
            return 0;
    }

    /**
     * Not static, so a holder can read the adapter's datalist and listerner when it is clicked.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvpesticideName;
        LinearLayout ll_root;
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            ll_root = view.findViewById(R.id.ll_root);
            tvpesticideName = view.findViewById(R.id.pesticideName);
            image = view.findViewById(R.id.image_view);
            // The listener is set once per holder; a reused holder keeps it and looks up its
            // position only when tapped.
            ll_root.setOnClickListener(this);


        }

        public void bindItems(final News data) {

            // The placeholder shows until Glide finishes loading the image URL.
            Glide.with(itemView.getContext())
                    .load(data.getNwImage())
                    .placeholder(R.drawable.playstore_logo)
                    .into(image);

            tvpesticideName.setText(data.getNheading());
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The position is read at click time, so it matches the row's current place; the same
            // index picks the News that is passed along.
            if (viewId == R.id.ll_root)
                listerner.onButtonClick(getAdapterPosition(), v.getRootView(), datalist.get(getAdapterPosition()), "");

        }
    }
}
