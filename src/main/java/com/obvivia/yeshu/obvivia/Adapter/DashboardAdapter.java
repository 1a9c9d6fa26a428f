/*
 * Shows dashboard entries as tiles, each with a title and an image, and reports which tile was
 * tapped. The holder binds a tile straight from the list and position it is given. A tap on a
 * tile's root layout passes the tile's adapter position to the DashboardListener.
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
import com.obvivia.yeshu.obvivia.DashboardListener;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.model.DashboardModel;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {

    private ArrayList<DashboardModel> arrayList;
    Context context ;
    DashboardListener listerner;


    public DashboardAdapter(Context context, ArrayList<DashboardModel> arrayList, DashboardListener listerner){
        this.arrayList = arrayList;
        this.context=context;
        this.listerner=listerner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_dashboard_view, viewGroup, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull DashboardAdapter.ViewHolder myviewHolder, int position) {
        // The holder gets the whole list and the position, and looks up the entry itself.
        myviewHolder.bindItems(position, arrayList);

    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles instead of throwing.
        if(arrayList !=null){
            return arrayList.size();
        }else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView dashboard_title;
        ImageView image_view_dashboard;
        LinearLayout ll_root;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_root= itemView.findViewById(R.id.ll_root);
            dashboard_title=itemView.findViewById(R.id.dashboard_title);
            image_view_dashboard=itemView.findViewById(R.id.image_view_dashboard);

            ll_root.setOnClickListener(this);
        }


        public void bindItems(int position, ArrayList<DashboardModel> arrayList) {
            dashboard_title.setText(arrayList.get(position).getTitle());
            // The image path is passed to Glide as an Integer, so Glide loads it as an Android
            // resource id and not as a file or URL; the placeholder shows while it loads.
            Glide.with(itemView.getContext())
                    .load(Integer.valueOf(arrayList.get(position).getImgPath()))
                    .placeholder(R.drawable.playstore_logo)
                    .into(image_view_dashboard);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_root:
                    // Only the position is reported, so the listener must keep its own reference
                    // to the list to find the entry.
                    listerner.onDashboardItemClick(getAdapterPosition());
                    break;
            }
      }
    }
}
