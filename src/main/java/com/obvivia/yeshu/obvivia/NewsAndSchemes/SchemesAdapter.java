/*
 * Shows each Schemes item as a row with its image and heading, using the pesticides_one_view row
 * layout. The adapter keeps the list reference it is given. Each bind loads the row's image with
 * Glide and sets the heading. A tap on a row's root layout passes the row position, root view and
 * that scheme to the OnCLickInterface listener, which decides what happens next.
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

public class SchemesAdapter extends RecyclerView.Adapter<SchemesAdapter.ViewHolder> {
    ArrayList<Schemes> datalist;
    OnCLickInterface listerner;
    Context context;

    public SchemesAdapter(Context appContext, ArrayList<Schemes> datalist, OnCLickInterface listerner) {
        this.context = appContext;
        this.datalist = datalist;
        this.listerner = listerner;
    }

    @Override
    public SchemesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets RecyclerView attach the row
        // itself, while the parent's layout params still apply.
        View v = LayoutInflater.from(context).inflate(R.layout.pesticides_one_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recycled holders are rebound here, so bindItems must set every view and leave no value
        // from a previous row.
        holder.bindItems(datalist.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are created or bound.
        if (datalist != null) {
            return datalist.size();
        } else return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_root;
        TextView tvpesticideName;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            tvpesticideName = itemView.findViewById(R.id.pesticideName);
            image = itemView.findViewById(R.id.image_view);
            // Only the root layout gets the listener, so onClick sees only that view's ID.
            ll_root.setOnClickListener(this);
        }

        public void bindItems(Schemes datum) {
            Glide.with(itemView.getContext()).load(datum.getNwImage())
                    .placeholder(R.drawable.playstore_logo)
                    .into(image);
            tvpesticideName.setText(datum.getNheading());
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ll_root:
                    // The position is read when the tap happens, so it points at the item now at
                    // that place in datalist. An empty string fills the unused text argument.
                    listerner.onButtonClick(getAdapterPosition(), v.getRootView(), datalist.get(getAdapterPosition()), "");
                    break;
            }
        }
    }


}
