/*
 * Shows crop stages, each dated a number of days after one field date given to the adapter. Each
 * row shows the stage's name and image, its computed date, and a label marking it as past,
 * upcoming or current compared with today. The field date is parsed from MMM/dd/yyyy with US month
 * names. A tap on a row passes the position, root view and stage to the OnCLickInterface listener.
 */
package com.obvivia.yeshu.obvivia.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvivia.yeshu.obvivia.LatestModel.Stages;
import com.obvivia.yeshu.obvivia.PD.OnCLickInterface;
import com.obvivia.yeshu.obvivia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StagesViewAdapter extends RecyclerView.Adapter<StagesViewAdapter.MyviewHolder> {
    ArrayList<Stages> datalist;
    OnCLickInterface listerner;
    Context context;
    /**
     * One MMM/dd/yyyy date for every row; each stage's date is counted from it.
     */
    String dateField;

    public StagesViewAdapter(Context context, ArrayList<Stages> datalist, OnCLickInterface listerner, String dateField) {
        this.context = context;
        this.datalist = datalist;
        this.listerner = listerner;
        this.dateField = dateField;
    }

    @NonNull
    @Override
    public StagesViewAdapter.MyviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_stages, viewGroup, false);
        return new StagesViewAdapter.MyviewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull StagesViewAdapter.MyviewHolder myviewHolder, int position) {
        // A ParseException from binding is printed, and the row keeps whatever the holder showed
        // before.
        try {
            myviewHolder.bindItemsCrops(datalist.get(position), dateField);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (datalist != null) {
            return datalist.size();
        } else {
            return 0;
        }
    }

    public class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvStageName;
        ImageView image;
        TextView date_field;
        RelativeLayout ll_root_rl;
        TextView time;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_root_rl:
                    // The stage is looked up by the holder's current adapter position when the tap
                    // happens.
                    listerner.onStagesClick(getAdapterPosition(), v.getRootView(), datalist.get(getAdapterPosition()));
                    break;
            }
        }

        MyviewHolder(@NonNull View itemView) {
            super(itemView);
            ll_root_rl = itemView.findViewById(R.id.ll_root_rl);
            tvStageName = itemView.findViewById(R.id.stageName);
            image = itemView.findViewById(R.id.image_view_stage);
            date_field = itemView.findViewById(R.id.time_interval);
            time = itemView.findViewById(R.id.time);
            ll_root_rl.setOnClickListener(this);
        }

        public void bindItemsCrops(Stages stage, String dateFiald) throws ParseException {
            tvStageName.setText(stage.getStagename());
            // the field date is stored with US month names
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM/dd/yyyy", Locale.US);
            // If the field date does not parse, cal keeps the current time, so the stage date is
            // counted from today.
            Calendar cal = Calendar.getInstance();
            try {
                Date date = simpleDateFormat.parse(dateFiald);
                cal.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // noofdays must be an integer string; a negative value moves the date back. Example: a
            // field date of Mar/01 with noofdays "10" gives Mar/11 of the same year.
            cal.add(Calendar.DATE, Integer.parseInt(stage.getNoofdays()));  // number of days to add

            // This formatter uses the default locale. Formatting and then parsing back with it
            // drops the time of day, so given is midnight of the stage date.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM/dd/yyyy");
            String stageDate = sdf.format(cal.getTime());
            date_field.setText(stageDate);
            Date given = sdf.parse(stageDate);
            // Both dates are midnight in the default time zone, so the comparisons below work on
            // whole days.
            Date today = removeTimeFromDate(new Date());
            // Exactly one of the three tests holds, so every bind overwrites any label left by a
            // recycled row.
            if (given.before(today))
            {
                time.setText(context.getString(R.string.past));
                time.setTextColor(Color.BLUE);
            }
            if (given.after(today))
            {
                time.setText(context.getString(R.string.upcoming));
                time.setTextColor(Color.parseColor("#689F38"));
            }
            if (given.equals(today))
            {
                time.setText(context.getString(R.string.current));
                time.setTextColor(Color.RED);
            }

            Glide.with(itemView.getContext())
                    .load(stage.getStageimage())
                    .placeholder(R.drawable.playstore_logo)
                    .into(image);
        }
    }

    /**
     * Returns midnight at the start of the same day in the default time zone, or null for null.
     */
    public static Date removeTimeFromDate(Date date) {

        if (date == null) {
            return null;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        }
    }
}
