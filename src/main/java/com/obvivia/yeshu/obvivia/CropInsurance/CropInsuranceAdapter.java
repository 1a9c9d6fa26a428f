/*
 * Turns a list of CBInsurance entries into RecyclerView rows inflated from item_cropinsurance.
 * Each ViewHolder looks up its four TextViews once. bindItems copies the company name, code,
 * toll-free number and address into them whenever a row is shown for a new position.
 */
package com.obvivia.yeshu.obvivia.CropInsurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;

public class CropInsuranceAdapter extends RecyclerView.Adapter<CropInsuranceAdapter.ViewHolder> {
    ArrayList<CBInsurance> datalist;
    Context context;

    public CropInsuranceAdapter(Context context, ArrayList<CBInsurance> datalist) {
        this.context = context;
        // The list is kept by reference, so changes made to it show up only after the adapter is
        // notified.
        this.datalist = datalist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies its layout params while leaving the attaching to
        // the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_cropinsurance, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindItems(datalist.get(position));
    }

    @Override
    public int getItemCount() {
        //RETURN 0 to avoid null pointer exception
        if (datalist != null)
            return datalist.size();
        else
            return 0;
    }

    /**
     * Static, so a holder keeps no link to the adapter; everything it shows comes in through
     * bindItems.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView companyName,companyCode,tollFreeNumber,address;

        public ViewHolder(View view) {
            super(view);
            companyName=view.findViewById(R.id.company_tv);
            companyCode=view.findViewById(R.id.companyCode_tv);
            tollFreeNumber=view.findViewById(R.id.tollFree_tv);
            address=view.findViewById(R.id.address_tv);



        }

        public void bindItems(final CBInsurance insurance) {
            companyName.setText(insurance.getInsuranceCompanyName());
            companyCode.setText(insurance.getInsuranceCompanyCode());
            tollFreeNumber.setText(insurance.getTollFreeNumber());
            address.setText(insurance.getAddress());


        }
    }
}
