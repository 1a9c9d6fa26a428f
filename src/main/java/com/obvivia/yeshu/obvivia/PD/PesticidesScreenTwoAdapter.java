/*
 * Binds a list of Crop objects to tiles that show each crop's name and image. A tapped tile is
 * reported to the OnCLickInterface given at construction, together with its adapter position, the
 * tile's root view and its Crop. The activity that creates this adapter uses those three values to
 * open the crop's detail screen.
 */
package com.obvivia.yeshu.obvivia.PD;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvivia.yeshu.obvivia.PDModel.Crop;
import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;

public class PesticidesScreenTwoAdapter extends RecyclerView.Adapter<PesticidesScreenTwoAdapter.MyviewHolder> {
    Context context;
    ArrayList<Crop> datalist;

    OnCLickInterface listerner;

    public PesticidesScreenTwoAdapter(Context context,  ArrayList<Crop> datalist, OnCLickInterface listerner) {
        this.context = context;
        this.datalist = datalist;

        this.listerner = listerner;
    }


    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.pesticides_two_view, parent, false);
        return new MyviewHolder(v);
    }

    @Override
    public void onBindViewHolder(PesticidesScreenTwoAdapter.MyviewHolder holder, int position) {
        holder.bindItems(position, datalist);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of failing in size().
        if (datalist != null)
            return datalist.size();
        else
        return 0;
    }

    public class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvpesticideName;
        LinearLayout ll_root;
        ImageView image;

        public MyviewHolder(View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            tvpesticideName = itemView.findViewById(R.id.pesticideName);
            image = itemView.findViewById(R.id.image_view);
            // The listener is set once per holder and serves every item the holder is later bound
            // to, because onClick looks the item up at tap time.
            ll_root.setOnClickListener(this);


        }


        public void bindItems(final int position, final ArrayList<Crop> datalist) {

            tvpesticideName.setText(datalist.get(position).getCropName());

            // Glide shows the bundled placeholder until the crop image loads.
            Glide.with(itemView.getContext())
                    .load(datalist.get(position).getCropImage())
                    .placeholder(R.drawable.playstore_logo)
                    .into(image);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_root) {
                // The position is read at tap time. The Crop comes from the adapter's datalist
                // field, not the list passed to bindItems. The empty string fills the from
                // argument.
                listerner.onButtonClick(getAdapterPosition(), v.getRootView(), datalist.get(getAdapterPosition()),"");
            }

        }
    }
}
