/*
 * Shows each Screen3 as a row with its pest or disease name and first image, and forwards row taps
 * to the OnCLickInterface listener together with the tapped item. The click listener is set once
 * per holder, and the item is looked up at tap time, so a recycled holder reports whatever it
 * currently shows.
 */
package com.obvivia.yeshu.obvivia.PD;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvivia.yeshu.obvivia.PDModel.Screen3;
import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;

public class PesticidesScreenThreeAdapter extends RecyclerView.Adapter<PesticidesScreenThreeAdapter.MyviewHolder> {
    ArrayList<Screen3> datalist;
    Context context;
    int cropId;
    OnCLickInterface listerner;

    public PesticidesScreenThreeAdapter(Context context, ArrayList<Screen3> list, OnCLickInterface listerner) {
        this.context = context;
        this.datalist = list;
        this.listerner = listerner;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.pesticides_one_view, viewGroup, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int i) {
        holder.bindItems(i, datalist);
    }

    @Override
    public int getItemCount() {
        return (datalist != null ? datalist.size() : 0);
    }

    public class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvpesticideName;
        ImageView image;
        LinearLayout ll_root;

        public MyviewHolder(View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);

            tvpesticideName = itemView.findViewById(R.id.pesticideName);
            image = itemView.findViewById(R.id.image_view);
            // The holder itself handles the click, so no listener is made per bind.
            ll_root.setOnClickListener(this);
        }

        void bindItems(int i, ArrayList<Screen3> datalist) {

            tvpesticideName.setText(datalist.get(i).getPestorDisease());
            // Rows with null images skip loading and clear the picture of the row shown before.
            if (datalist.get(i).getImages() != null) {
                // Only the first of the comma-separated image URLs is shown.
                String[] url = datalist.get(i).getImages().split(",");
                // Glide ties the load to the ImageView, replacing any earlier request of a
                // recycled row, and the placeholder shows until the image arrives. For
                // "a.jpg,b.jpg" only a.jpg loads.
                Glide.with(itemView.getContext())
                        .load(url[0])
                        .placeholder(R.drawable.playstore_logo)
                        .into(image);
            } else {
                Glide.with(itemView.getContext()).clear(image);
            }

        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_root) {
                // getAdapterPosition gives the row's current place in the list, not the one it had
                // when bound.
                listerner.onButtonClick(cropId, view, datalist.get(getAdapterPosition()), "");
            }
        }
    }
}
