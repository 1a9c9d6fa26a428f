/*
 * Binds each AddPost to an item_post_view row, loads the first image with Glide and works out an
 * active or expired status. It compares today's date with the post's getDate(), both passed
 * through StagesViewAdapter.removeTimeFromDate. The status is stored on the ViewHolder, so a click
 * reports the status of the post the row last bound. Mode 1 passes every click with its status to
 * the OnCLickInterface, while mode 2 passes only active posts, with the whole list, to
 * onMyProductClickListener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvivia.yeshu.obvivia.Adapter.StagesViewAdapter;
import com.obvivia.yeshu.obvivia.PD.OnCLickInterface;
import com.obvivia.yeshu.obvivia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists AddPost items in mode 1 or 2. Both modes work out an active or
 * expired status from the post date. Mode 2 also shows the location, puts the status in place of
 * the date and colours the background. Each mode sends clicks to a different listener.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {

    Context context;
    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    ArrayList<AddPost> arrayList;
    OnCLickInterface listerner;
    int mode;
    /**
     * Called only in mode 2. listerner is called only in mode 1.
     */
    onMyProductClickListener onMyProductClickListener;

    public PostAdapter(Context context, ArrayList<AddPost> arrayList, OnCLickInterface onCLickInterface, int mode, onMyProductClickListener onMyProductClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listerner = onCLickInterface;
        this.mode = mode;
        this.onMyProductClickListener = onMyProductClickListener;
    }

    @NonNull
    @Override
    public PostAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_post_view, parent, false);
        return new PostAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PostAdapter.ViewHolder holder, int position) {
        holder.bindItemsCrops(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        if (arrayList != null)
            return arrayList.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image_view;
        TextView userName, productName, price, locationName, date, txt_intrCount;
        LinearLayout ll_root, ll_intrPeople, ll_location;
        RelativeLayout rl_background;
        /**
         * Set in bindItemsCrops and read in onClick. It stays null if the adapter's mode is
         * neither 1 nor 2.
         */
        private String productStatus;

        public ViewHolder(View v) {
            super(v);
            image_view = v.findViewById(R.id.image_view);
            userName = v.findViewById(R.id.userName);
            productName = v.findViewById(R.id.productName);
            price = v.findViewById(R.id.price);
            locationName = v.findViewById(R.id.locationName);
            date = v.findViewById(R.id.date);
            ll_root = v.findViewById(R.id.ll_root);
            ll_intrPeople = v.findViewById(R.id.ll_intrPeople);
            ll_location = v.findViewById(R.id.ll_location);
            txt_intrCount = v.findViewById(R.id.txt_intrCount);
            rl_background = v.findViewById(R.id.rl_background);
            ll_root.setOnClickListener(this);
        }

        public void bindItemsCrops(AddPost addPost) {
            Glide.with(itemView.getContext())
                    .load(addPost.firstImage)
                    .placeholder(R.drawable.playstore_logo).into(image_view);
            userName.setText(addPost.username);
            productName.setText(addPost.productName);
            price.setText(addPost.price);
            locationName.setText(addPost.location);
            // In mode 2 this text is replaced by the status further down.
            this.date.setText("Posted Date: "+addPost.postedDate);
            Date dateAdded = null;
            // Parses getDate() in the default locale as month abbreviation, day and year separated
            // by slashes.
            SimpleDateFormat formatter = new SimpleDateFormat("MMM/dd/yyyy");
            if (mode == 1) {
                try {
                    dateAdded = formatter.parse(addPost.getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A date of today or later counts as active, and one before today as expired, so
                // getDate() acts as the last active day. If it is tomorrow the post is active, and
                // the day after it the post is expired.
                if (StagesViewAdapter.removeTimeFromDate(new Date()).before(StagesViewAdapter.removeTimeFromDate(dateAdded)) || StagesViewAdapter.removeTimeFromDate(new Date()).equals(StagesViewAdapter.removeTimeFromDate(dateAdded))) {
                    productStatus = context.getString(R.string.active);
                }
                if (StagesViewAdapter.removeTimeFromDate(new Date()).after(StagesViewAdapter.removeTimeFromDate(dateAdded))) {
                    productStatus = context.getString(R.string.expire);
                }

            }

            if (mode == 2) {
                // Only mode 2 shows the location row.
                ll_location.setVisibility(View.VISIBLE);
                Date dateAddedList = null;
                try {
                    dateAddedList = formatter.parse(addPost.getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Same rule as mode 1, and it also sets the matching background.
                if (StagesViewAdapter.removeTimeFromDate(new Date()).before(StagesViewAdapter.removeTimeFromDate(dateAddedList)) || StagesViewAdapter.removeTimeFromDate(new Date()).equals(StagesViewAdapter.removeTimeFromDate(dateAddedList))) {
                    productStatus = context.getString(R.string.active);
                    rl_background.setBackgroundResource(R.drawable.active_background);
                }
                if (StagesViewAdapter.removeTimeFromDate(new Date()).after(StagesViewAdapter.removeTimeFromDate(dateAddedList))) {
                    productStatus = context.getString(R.string.expire);
                    rl_background.setBackgroundResource(R.drawable.expire_background);
                }
                // In mode 2 the date field shows the status text in white.
                date.setText(productStatus);
                date.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onClick(View v) {
            if (mode == 2) {
                // Goes on only when the status equals one of these two literal strings. A click on
                // any other status does nothing.
                if (productStatus.equals("Active") || productStatus.equals("యాక్టీవ్")) {
                    onMyProductClickListener.onProductClick(getAdapterPosition(), v.getRootView(), arrayList.get(getAdapterPosition()), arrayList);
                }
            }
            if (mode == 1) {
                // The position is read when the click happens, and the root view of the tapped row
                // is passed on with the post and its status.
                listerner.onButtonClick(getAdapterPosition(), v.getRootView(), arrayList.get(getAdapterPosition()), productStatus);

            }
        }
    }
}
