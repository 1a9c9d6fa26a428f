/*
 * Shows a row of text labels as selectable filter chips and reports each tap to a listener. The
 * adapter keeps one checkedPosition that all holders share. Binding paints the chip at that
 * position highlighted and every other chip plain. A click highlights the tapped chip at once,
 * asks the adapter to redraw the old one, stores the new position, then passes the position, root
 * view and label to onFilterItemClick.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyviewHolder> {

    Context context;
    onFilterClickListener listerner;
    ArrayList<String> arrayList;
    /**
     * Starts at 0, so the first label appears selected before any tap.
     */
    private int checkedPosition = 0;


    public FilterAdapter(Context context, ArrayList<String> arrayList, onFilterClickListener listerner) {
        this.context = context;
        this.arrayList = arrayList;
        this.listerner = listerner;

    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_view, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {
        holder.bindItemsCrops(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (arrayList != null) {
            return arrayList.size();
        } else {
            return 0;
        }
    }

    public class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView txt_product_type;

        MyviewHolder(View itemView) {
            super(itemView);
            txt_product_type = itemView.findViewById(R.id.txt_product_type);
            txt_product_type.setOnClickListener(this);

        }

        public void bindItemsCrops(String name) {
            // With -1 no chip is highlighted, so every row gets the bordered background and black
            // text.
            if (checkedPosition == -1) {
                txt_product_type.setBackgroundResource(R.drawable.rectborder);
                txt_product_type.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                // Compared with the holder's current adapter position, so recycled views take the
                // right colours each time they are rebound.
                if (checkedPosition == getAdapterPosition()) {
                    txt_product_type.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    txt_product_type.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    txt_product_type.setBackgroundResource(R.drawable.rectborder);
                    txt_product_type.setTextColor(context.getResources().getColor(R.color.black));
                }
            }

            txt_product_type.setText(name);

        }

        @Override
        public void onClick(View view) {
            txt_product_type.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            txt_product_type.setTextColor(context.getResources().getColor(R.color.white));
            // Tapping the already selected chip skips the redraw but still notifies the listener.
            // The old position is refreshed before it is overwritten, and the refresh runs after
            // checkedPosition changes, so that chip no longer matches and is drawn plain.
            if (checkedPosition != getAdapterPosition()) {
                notifyItemChanged(checkedPosition);
                checkedPosition = getAdapterPosition();
            }

            listerner.onFilterItemClick(checkedPosition, view.getRootView(), arrayList.get(getAdapterPosition()));
        }
    }
}
