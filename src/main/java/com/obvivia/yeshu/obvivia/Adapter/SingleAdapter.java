/*
 * Shows a list of languages in which exactly one row carries a tick image, and returns that row's
 * entry. checkedPosition, shared by all holders, records the ticked row. A tap ticks the new row
 * at once and has the old row rebound, which hides its tick.
 */
package com.obvivia.yeshu.obvivia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.model.ChangeLanModel;

import java.util.ArrayList;

public class SingleAdapter extends RecyclerView.Adapter<SingleAdapter.SingleViewHolder> {
    /**
     * Starts at 0, so the first language is ticked until the user picks another. A value of -1
     * would hide every tick and make getSelected return null.
     */
    private int checkedPosition = 0;
    private ArrayList<ChangeLanModel> languages;
    private Context context;

    public SingleAdapter(Context context, ArrayList<ChangeLanModel> languages) {
        this.context = context;
        this.languages = languages;
    }

    /**
     * The caller's list itself becomes the data source, and every row is redrawn. checkedPosition
     * is kept, so the same index stays ticked in the new list.
     */
    public void setLanguages(ArrayList<ChangeLanModel> languages) {
        this.languages = new ArrayList<>();
        this.languages = languages;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SingleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, viewGroup, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleViewHolder singleViewHolder, int i) {
        // Rows are drawn straight from languages, so a null list throws here and in getItemCount.
        singleViewHolder.bind(languages.get(i));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public ChangeLanModel getSelected() {
        if (checkedPosition != -1) {
            return languages.get(checkedPosition);
        }
        return null;
    }


    class SingleViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;

        SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
        }

        void bind(ChangeLanModel language) {
            // Visibility is set on every bind because holders are recycled and may still show a
            // tick from another row.
            if (checkedPosition == -1) {
                imageView.setVisibility(View.GONE);
            } else {
                if (checkedPosition == getAdapterPosition()) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
            textView.setText(language.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tick is shown here at once, without waiting for a rebind of this row.
                    imageView.setVisibility(View.VISIBLE);
                    if (checkedPosition != getAdapterPosition()) {
                        // notifyItemChanged only schedules the rebind, and it runs after
                        // checkedPosition is updated below. Example: with row 0 ticked, tapping
                        // row 3 shows the tick on row 3, sets checkedPosition to 3, and row 0 then
                        // rebinds and hides its tick because 0 differs from 3.
                        notifyItemChanged(checkedPosition);
                        checkedPosition = getAdapterPosition();
                    }
                }
            });
        }
    }
}
