/*
 * Lists soil labs from six parallel string lists, one list per field, all indexed by the same
 * position. Each row shows the lab's name, sub-lab, state, district, lab type and phone number.
 * The row count comes from the name list alone. The holder only looks up the six views, and the
 * adapter fills them.
 */
package com.obvivia.yeshu.obvivia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;

public class SoilAdapter extends RecyclerView.Adapter<SoilAdapter.SoilHolder> {

    final Context context;
    final ArrayList<String> name;
    final ArrayList<String> sublab;
    final ArrayList<String> state;
    final  ArrayList<String> dist;
    final  ArrayList<String> labtype;
    final  ArrayList<String> pno;



    /**
     * The lists are kept, not copied. Entry i of each list belongs to the same lab, so all six
     * must stay aligned and at least as long as name.
     */
    public SoilAdapter(Context context, ArrayList<String> name, ArrayList<String> sublab, ArrayList<String> state, ArrayList<String> dist, ArrayList<String> labtype, ArrayList<String> pno) {

        this.context=context;
        this.name=name;
        this.sublab=sublab;
        this.state=state;
        this.dist=dist;
        this.labtype=labtype;
        this.pno=pno;

    }

    @NonNull
    @Override
    public SoilHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.soil_item,parent,false);
        return new SoilHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SoilAdapter.SoilHolder holder, int position) {

        // The text views do not follow their field names: sublab goes into the address view and
        // labtype into the block view.
        holder.address.setText(sublab.get(position));
        holder.lab1.setText(name.get(position));
        holder.state1.setText(state.get(position));
        holder.dist1.setText(dist.get(position));
        holder.block.setText(labtype.get(position));
        holder.pnos.setText(pno.get(position));

    }

    @Override
    public int getItemCount() {
        // name alone sets the count; a shorter second list throws IndexOutOfBoundsException when
        // rows are bound.
        if (name!=null)
        return name.size();
        else return 0;
    }

    public class SoilHolder extends RecyclerView.ViewHolder {
         final TextView lab1;
         final TextView block;
         final TextView dist1;
         final TextView state1;
         final TextView address;
         final TextView pnos;

        public SoilHolder(@NonNull View itemView) {
            super(itemView);
            lab1 = itemView.findViewById(R.id.labname_tv);
            block=itemView.findViewById(R.id.block_tv);
            dist1=itemView.findViewById(R.id.district_tv);
            state1=itemView.findViewById(R.id.state_tv);
            address=itemView.findViewById(R.id.address_tv);
            pnos=itemView.findViewById(R.id.phone_tv);
        }
    }


}
