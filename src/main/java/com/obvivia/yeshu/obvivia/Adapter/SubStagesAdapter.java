/*
 * Shows a list of Substages items as rows, each with a name and one image, and hands row clicks to
 * an OnCLickInterface listener. The adapter inflates pesticides_one_view for each row and passes
 * the position and the shared list to MyviewHolder.bindItems, which fills the views. Each holder
 * listens for clicks on its root layout and forwards the clicked item, looked up again in the same
 * list, to the listener.
 */
package com.obvivia.yeshu.obvivia.Adapter;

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
import com.obvivia.yeshu.obvivia.LatestModel.Substages;
import com.obvivia.yeshu.obvivia.PD.OnCLickInterface;
import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;

public class SubStagesAdapter extends RecyclerView.Adapter<SubStagesAdapter.MyviewHolder> {
    Context context;

    OnCLickInterface listerner;

    int cropId;

    /**
     * Held by reference and read both at bind time and at click time; a null list gives zero rows.
     */
    ArrayList<Substages> datalist;

    public SubStagesAdapter(Context context, ArrayList<Substages> datalist,OnCLickInterface listerner) {
        this.context = context;
        this.datalist = datalist;
        this.listerner = listerner;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pesticides_one_view, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        holder.bindItems(position,datalist);
    }

    @Override
    public int getItemCount() {
        if (datalist != null) {
            return datalist.size();
        }
        return 0;
    }

    /**
     * The holder registers itself as the click handler of its root layout once, at creation, so a
     * recycled holder keeps a single listener.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvpesticideName;
        ImageView image;

        LinearLayout ll_root;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            tvpesticideName = itemView.findViewById(R.id.pesticideName);
            image = itemView.findViewById(R.id.image_view);

            ll_root.setOnClickListener(this);
        }

        void bindItems(int position, ArrayList<Substages> data){
            tvpesticideName.setText(data.get(position).getSbName());
            // With no image string, no load starts and the image of the row shown before is cleared.
            if (data.get(position).getSbImage() != null) {

                // Only the first of the comma-separated image URLs is shown
                String[] imgArray=data.get(position).getSbImage().split(",");

                Glide.with(itemView.getContext())
                        .load(imgArray[0])
                        .placeholder(R.drawable.playstore_logo)
                        .into(image);

            } else {
                Glide.with(itemView.getContext()).clear(image);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_root:
                    // The item is found by the holder's current adapter position at click time,
                    // not by the position it was bound with, and the last argument is always an
                    // empty string.
                    listerner.onButtonClick(cropId,v, datalist.get(getAdapterPosition()),"");
                    break;
            }

        }
    }
}
