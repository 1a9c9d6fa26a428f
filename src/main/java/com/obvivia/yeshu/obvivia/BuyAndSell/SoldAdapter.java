/*
 * Shows sold posts in a RecyclerView. Each row inflates item_post_view and loads firstImage with
 * Glide, showing a placeholder until it is ready. It fills in the user, product, price and
 * location. It then turns the date field into a white sold label on the sold background. The
 * language code given to the constructor decides which spelling of the sold status is matched.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;

public class SoldAdapter extends RecyclerView.Adapter<SoldAdapter.ViewHolder> {

    Context context;
    ArrayList<AddPost> arrayList;
    /**
     * "en" selects the English "Sold" comparison; any other value selects the localized spelling.
     */
    String lang;

    public SoldAdapter(Context context, ArrayList<AddPost> arrayList,String lang) {
        this.context = context;
        this.arrayList = arrayList;
        this.lang = lang;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_post_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bindItemsCrops(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView  image_view;
        TextView  userName,productName,price,locationName,
                date,txt_intrCount;
        LinearLayout ll_root,ll_intrPeople;
        LinearLayout ll_location;
        RelativeLayout rl_background;

        private String productStatus;


        public ViewHolder(View itemView) {
            super(itemView);

            image_view = itemView.findViewById(R.id.image_view);
            userName = itemView.findViewById(R.id.userName);
            productName = itemView.findViewById(R.id.productName);
            price = itemView.findViewById(R.id.price);
            locationName = itemView.findViewById(R.id.locationName);
            date = itemView.findViewById(R.id.date);
            ll_root = itemView.findViewById(R.id.ll_root);
            ll_intrPeople = itemView.findViewById(R.id.ll_intrPeople);
            ll_location = itemView.findViewById(R.id.ll_location);
            txt_intrCount = itemView.findViewById(R.id.txt_intrCount);
            rl_background = itemView.findViewById(R.id.rl_background);

        }

        /**
         * Fills one row from the post; the sold label text comes from the existing rule below,
         * while the colour and background are set on every bind.
         */
        public void bindItemsCrops(final AddPost item) {

            Glide.with(itemView.getContext()).load(item.firstImage).placeholder(R.drawable.playstore_logo).into(image_view);
            userName.setText(item.username);
            productName.setText(item.productName);
            price.setText(item.price);
            locationName.setText(item.location);

            // "en" compares against English "Sold"; any other lang compares against the localized
            // spelling. On no match, the row shows the current language's "sold" text, never the
            // text a recycled row held before.
            date.setText(R.string.sold);
            if(lang.equals("en")){
                if (item.getProductStatus().equals("Sold")){
                    date.setText(item.getProductStatus());
                }
            }
            else{
                if (item.getProductStatus().equals("అమ్మినవి")){
                    date.setText(item.getProductStatus());
                }

            }

            // Applied on every bind so that recycled rows always get the same sold styling.
            date.setTextColor(context.getResources().getColor(R.color.white));
            rl_background.setBackgroundResource(R.drawable.sold_background);

        }

    }

}
