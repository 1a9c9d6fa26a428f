/*
 * Shows a short forecast list in which each row holds a day label, a min/max text and an icon
 * chosen from a condition code. The data arrive as three parallel string lists indexed by row
 * position: days sets the row count and the other two are read at the same index. onBindViewHolder
 * fills WeatherHolder's three views and maps the condition code to a drawable through a chain of
 * case-insensitive comparisons.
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

import java.util.ArrayList;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.WeatherHolder>{

    /**
     * Its size alone sets the row count, so cloud and min_max need at least as many entries, or
     * binding a row throws IndexOutOfBoundsException.
     */
    private ArrayList<String> days;
    private ArrayList<String> cloud;
    private ArrayList<String> min_max;
    private Context context;

    public WeatherAdapter(Context context, ArrayList<String> days, ArrayList<String> cloud, ArrayList<String> min_max) {
        this.context = context;
        this.days = days;
        this.cloud = cloud;
        this.min_max = min_max;
    }

    @NonNull
    @Override
    public WeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.weatherrecyitem, parent, false);
        return new WeatherHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherHolder holder, int position) {
        holder.days_tv.setText(days.get(position));
        holder.min_max_tv.setText(min_max.get(position));
        // Codes are compared ignoring case, so "RAIN" or "Rain" both pick rainnewwhite, and each
        // cloud entry must be non-null because equalsIgnoreCase is called on it; a code matching
        // none of the branches sets no image, so a recycled row keeps the icon it showed before.
        if (cloud.get(position).equalsIgnoreCase("clear-day")){
            holder.cloudIv.setImageResource(R.drawable.clear_day);
        }
        else if (cloud.get(position).equalsIgnoreCase("clear-night")){
            holder.cloudIv.setImageResource(R.drawable.clear_night);
        }
        else if (cloud.get(position).equalsIgnoreCase("rain")){
            holder.cloudIv.setImageResource(R.drawable.rainnewwhite);
        }
        else if (cloud.get(position).equalsIgnoreCase("snow")){
            holder.cloudIv.setImageResource(R.drawable.snow);
        }
        else if (cloud.get(position).equalsIgnoreCase("sleet")){
            holder.cloudIv.setImageResource(R.drawable.sleet);
        }
        else if (cloud.get(position).equalsIgnoreCase("wind")){
            holder.cloudIv.setImageResource(R.drawable.wind);
        }
        else if (cloud.get(position).equalsIgnoreCase("fog")){
            holder.cloudIv.setImageResource(R.drawable.foggy);
        }
        else if (cloud.get(position).equalsIgnoreCase("cloudy")){
            holder.cloudIv.setImageResource(R.drawable.cloudy);
        }
        else if (cloud.get(position).equalsIgnoreCase("partly-cloudy-day")){
            holder.cloudIv.setImageResource(R.drawable.partly_cloudy_day);
        }
        else if (cloud.get(position).equalsIgnoreCase("partly-cloudy-night")){
            holder.cloudIv.setImageResource(R.drawable.partly_cloudy_night);
        }
        else if (cloud.get(position).equalsIgnoreCase("mostly-cloudy-day")){
            holder.cloudIv.setImageResource(R.drawable.mostly_cloudy);
        }
    }

    @Override
    public int getItemCount() {
        // A null days list gives an empty list, and then the other two lists are never read.
        if (days != null){
            return days.size();
        }
        return 0;
    }

    public class WeatherHolder extends RecyclerView.ViewHolder {

        TextView days_tv, min_max_tv;
        ImageView cloudIv;

        /**
         * The three views are looked up once per holder, so binding only sets their contents.
         */
        WeatherHolder(@NonNull View itemView) {
            super(itemView);
            days_tv = itemView.findViewById(R.id.tv_weathertime);
            min_max_tv = itemView.findViewById(R.id.tv_demotxt);
            cloudIv = itemView.findViewById(R.id.iv_demoimg);
        }
    }
}
