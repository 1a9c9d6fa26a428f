/*
 * Renders Screen3 records in one of two layouts chosen by the tag fixed at construction. Tag 1
 * shows the diagnosis, and any other tag shows type, life cycle and the cultural, physical,
 * biological and chemical entries. List-like fields arrive as '#'-separated strings, and each
 * entry becomes a bullet line. The holder looks up all seven view ids, and those absent from the
 * inflated layout come back null, so bindItems must take the same branch as onCreateViewHolder;
 * both test the same tag.
 */
package com.obvivia.yeshu.obvivia.PD;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.PDModel.Screen3;
import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;

public class PesticidesScreenFourAdapter extends RecyclerView.Adapter<PesticidesScreenFourAdapter.MyviewHolder> {
    ArrayList<Screen3> dataList;
    Context context;
    int tag;
    int cropId;


    public PesticidesScreenFourAdapter(Context context, ArrayList<Screen3> dataList, int tag) {
        this.context = context;
        this.dataList = dataList;
        this.tag = tag;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // Tag 2, or any value besides 1, selects the second layout.
        if (tag == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.pesticidesfour_firstview, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.pesticidesfour_secview, viewGroup, false);
        }

        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int i) {
        // The holder reads the list and tag passed here rather than keeping its own copies.
        holder.bindItems(i, dataList, tag);
    }

    @Override
    public int getItemCount() {

        // A null list, as when the screen got no record, yields zero rows.
        return (dataList != null ? dataList.size() : 0);

    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView diagnosisName, tv_typeName, tv_lifeCycleName, cultularName, physicalName, biologicalName, chemicalName;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            diagnosisName = itemView.findViewById(R.id.diagnosisName);
            tv_typeName = itemView.findViewById(R.id.tv_typeName);
            tv_lifeCycleName = itemView.findViewById(R.id.tv_lifeCycleName);
            cultularName = itemView.findViewById(R.id.culturalName);
            physicalName = itemView.findViewById(R.id.physicalName);
            biologicalName = itemView.findViewById(R.id.biologicalName);
            chemicalName = itemView.findViewById(R.id.chemicalName);
        }

        /**
         * Each field is split on '#', trimmed and bulleted, so "Yellow leaves # Wilting" becomes
         * "•Yellow leaves\n•Wilting\n", ending in a newline. A null field makes split throw. An
         * empty field still gives a single bare bullet, since splitting "" yields one empty entry.
         */
        protected void bindItems(int i, ArrayList<Screen3> dataList, int tag) {
            if (tag == 1) {
                String dataArr[] = dataList.get(i).getDiagnosis().split("#");

                StringBuilder s = new StringBuilder();
                for (String str : dataArr) {
                    s.append("\u2022").append(str.trim()).append( "\n");
                }

                diagnosisName.setText(s.toString());
            } else {
                // Type is shown whole, without splitting or bullets.
                tv_typeName.setText(dataList.get(i).getType());
                String typesArr[] = dataList.get(i).getLifecycle().split("#");
                StringBuilder s = new StringBuilder();
                for (String str : typesArr) {
                    s.append("\u2022").append(str.trim()).append("\n");
                }
                tv_lifeCycleName.setText(s.toString());
                // The four management fields repeat the same split-and-bullet steps, each into its
                // own TextView.
                String culturalArr[] = dataList.get(i).getCultural().split("#");
                StringBuilder s2 = new StringBuilder();
                for (String str : culturalArr) {
                    s2.append("\u2022").append(str.trim()).append("\n");
                }
                cultularName.setText(s2.toString());
                String physicalArr[] = dataList.get(i).getPhysical().split("#");
                StringBuilder s3 = new StringBuilder();
                for (String str : physicalArr) {
                    s3.append("\u2022").append(str.trim()).append("\n");
                }
                physicalName.setText(s3.toString());
                String biologicalArr[] = dataList.get(i).getBiological().split("#");
                StringBuilder s4 = new StringBuilder();
                for (String str : biologicalArr) {
                    s4.append("\u2022").append(str.trim()).append("\n");
                }
                biologicalName.setText(s4.toString());
                String chemicalArr[] = dataList.get(i).getChemical().split("#");
                StringBuilder s5 = new StringBuilder();
                for (String str : chemicalArr) {
                    s5.append("\u2022").append(str.trim()).append("\n");
                }
                chemicalName.setText(s5.toString());

            }
        }
    }


}
