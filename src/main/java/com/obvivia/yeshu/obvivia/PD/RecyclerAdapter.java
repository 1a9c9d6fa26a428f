/*
 * Binds a mixed list of objects to pesticide tiles and draws a name and image for each item that
 * is one of PesticidesDAO._1 through PesticidesDAO._8. bindItems tests the item against each of
 * these types in turn. On a match it loads the item's image with Glide, sets its name and attaches
 * a click listener. Every listener starts PesticidesScreenTwo with the tile's current adapter
 * position and its displayed name, and that screen uses the position as an index into the list it
 * downloads.
 */
package com.obvivia.yeshu.obvivia.PD;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvivia.yeshu.obvivia.R;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyviewHolder> {

    Context context;
    /**
     * Items may be of any type, but only the eight PesticidesDAO nested types are drawn by
     * bindItems.
     */
    ArrayList<Object> datalist;

    public RecyclerAdapter(Context context, ArrayList<Object> datalist) {
        this.context = context;
        this.datalist = datalist;
    }


    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.pesticides_one_view, parent, false);
        return new MyviewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter.MyviewHolder holder, int position) {
        holder.bindItems(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields no tiles.
        if (datalist != null)
            return datalist.size();
        else
            return 0;
    }

    /**
     * Unlike the holder in PesticidesScreenTwoAdapter, this holder sets its click listener on each
     * bind rather than once in its constructor.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView tvpesticideName;
        LinearLayout ll_root;
        ImageView image;

        MyviewHolder(View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            tvpesticideName = itemView.findViewById(R.id.pesticideName);
            image = itemView.findViewById(R.id.image_view);


        }


        void bindItems(final int position) {
            // The checks below are separate ifs that each repeat the same three steps for one
            // type. An item matching none of them leaves the text, image and listener as an
            // earlier bind left them.
            if (datalist.get(position) instanceof PesticidesDAO._1) {
                Glide.with(itemView.getContext()).load(((PesticidesDAO._1) datalist.get(position)).getImage()).into(image);
                tvpesticideName.setText(((PesticidesDAO._1) datalist.get(position)).getName());
                // A new listener replaces the previous one on every bind, so a recycled tile opens
                // the entry it now shows.
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // This shadows the bind position with the position at tap time, which
                        // stays correct if items move after binding.
                        int position = getAdapterPosition();
                        Intent intent = new Intent(context, PesticidesScreenTwo.class);
                        // PesticidesScreenTwo calls get on its downloaded list with this value, so
                        // the tile order here has to match that list's order. For example, the
                        // third tile sends 2 and selects res.get(2).
                        intent.putExtra("position", position);
                        // The name is read back from the TextView, so it equals what getName()
                        // returned when the tile was bound. A non-null name makes the next screen
                        // use these extras instead of its saved preferences.
                        intent.putExtra("CropName", tvpesticideName.getText().toString());
                        context.startActivity(intent);
                    }
                });

            }
            // _2 items get the same image, name and listener steps; only the cast differs.
            if (datalist.get(position) instanceof PesticidesDAO._2) {
                Glide.with(itemView.getContext()).load(((PesticidesDAO._2) datalist.get(position)).getImage()).into(image);
                tvpesticideName.setText(((PesticidesDAO._2) datalist.get(position)).getName());
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = getAdapterPosition();
                        Intent intent = new Intent(context, PesticidesScreenTwo.class);
                        intent.putExtra("position", position);
                        intent.putExtra("CropName", tvpesticideName.getText().toString());
                        context.startActivity(intent);
                    }
                });

            }
            // _3 items are handled the same way.
            if (datalist.get(position) instanceof PesticidesDAO._3) {
                Glide.with(itemView.getContext()).load(((PesticidesDAO._3) datalist.get(position)).getImage()).into(image);
                tvpesticideName.setText(((PesticidesDAO._3) datalist.get(position)).getName());
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = getAdapterPosition();
                        Intent intent = new Intent(context, PesticidesScreenTwo.class);
                        intent.putExtra("position", position);
                        intent.putExtra("CropName", tvpesticideName.getText().toString());
                        context.startActivity(intent);
                    }
                });

            }
            // _4 items follow the same pattern and send the same two extras.
            if (datalist.get(position) instanceof PesticidesDAO._4) {
                Glide.with(itemView.getContext()).load(((PesticidesDAO._4) datalist.get(position)).getImage()).into(image);
                tvpesticideName.setText(((PesticidesDAO._4) datalist.get(position)).getName());
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = getAdapterPosition();
                        Intent intent = new Intent(context, PesticidesScreenTwo.class);
                        intent.putExtra("position", position);
                        intent.putExtra("CropName", tvpesticideName.getText().toString());
                        context.startActivity(intent);
                    }
                });

            }
            // _5 items follow the same pattern.
            if (datalist.get(position) instanceof PesticidesDAO._5) {
                Glide.with(itemView.getContext()).load(((PesticidesDAO._5) datalist.get(position)).getImage()).into(image);
                tvpesticideName.setText(((PesticidesDAO._5) datalist.get(position)).getName());
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = getAdapterPosition();
                        Intent intent = new Intent(context, PesticidesScreenTwo.class);
                        intent.putExtra("position", position);
                        intent.putExtra("CropName", tvpesticideName.getText().toString());
                        context.startActivity(intent);
                    }
                });

            }
            // _6 items follow the same pattern, and the click still sends the adapter position,
            // not anything read from the item.
            if (datalist.get(position) instanceof PesticidesDAO._6) {
                Glide.with(itemView.getContext()).load(((PesticidesDAO._6) datalist.get(position)).getImage()).into(image);
                tvpesticideName.setText(((PesticidesDAO._6) datalist.get(position)).getName());
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = getAdapterPosition();
                        Intent intent = new Intent(context, PesticidesScreenTwo.class);
                        intent.putExtra("position", position);
                        intent.putExtra("CropName", tvpesticideName.getText().toString());
                        context.startActivity(intent);
                    }
                });

            }

            // _7 items follow the same pattern.
            if (datalist.get(position) instanceof PesticidesDAO._7) {
                Glide.with(itemView.getContext()).load(((PesticidesDAO._7) datalist.get(position)).getImage()).into(image);
                tvpesticideName.setText(((PesticidesDAO._7) datalist.get(position)).getName());
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = getAdapterPosition();
                        Intent intent = new Intent(context, PesticidesScreenTwo.class);
                        intent.putExtra("position", position);
                        intent.putExtra("CropName", tvpesticideName.getText().toString());
                        context.startActivity(intent);
                    }
                });

            }

            // _8 is the last type checked, and any other type is left unbound, as noted above.
            if (datalist.get(position) instanceof PesticidesDAO._8) {
                Glide.with(itemView.getContext()).load(((PesticidesDAO._8) datalist.get(position)).getImage()).into(image);
                tvpesticideName.setText(((PesticidesDAO._8) datalist.get(position)).getName());
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = getAdapterPosition();
                        Intent intent = new Intent(context, PesticidesScreenTwo.class);
                        intent.putExtra("position", position);
                        intent.putExtra("CropName", tvpesticideName.getText().toString());
                        context.startActivity(intent);
                    }
                });

            }

        }

    }
}
