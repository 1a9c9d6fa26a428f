/*
 * Shows the records passed in by MandiActivity as a vertical RecyclerView list. onCreate reads the
 * ArrayList extra under "Result" and hands it to the inner adapter. The adapter's holder looks up
 * the item layout's text views once, and the bind step copies one record's commodity, variety,
 * market, state, arrival date and three prices into them.
 */
package com.obvivia.yeshu.obvivia;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.model.Record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MandiViewActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<Record> result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandi_view);
        recyclerView = findViewById(R.id.recycle_mandi);
        setTitle(getString(R.string.market_rates));
        // This is null when the activity starts without that extra. In that case getItemCount
        // returns 0 and no rows are drawn.
        result = (ArrayList<Record>) getIntent().getSerializableExtra("Result");
        MandirecyAdpater mandirecyAdpater = new MandirecyAdpater(MandiViewActivity.this,result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mandirecyAdpater);

    }
    public class MandirecyAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The constructor replaces this empty list with its argument, which may be null, so
         * getItemCount checks for null.
         */
        List<Record> datas = Collections.emptyList();
        Record current;
        private LayoutInflater inflater;
        private Activity context;

        public MandirecyAdpater(Activity context, List<Record> data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.datas = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = inflater.inflate(R.layout.recyler_mandi_item,parent,false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {



                // The cast holds because onCreateViewHolder only ever returns MyHolder.
                MyHolder myHolder = (MyHolder) holder;

                myHolder.tv_itemname.setText(datas.get(position).getCommodity());
                myHolder.tv_itemmodel.setText(datas.get(position).getVariety());
                myHolder.tv_marketname.setText(datas.get(position).getMarket());
                myHolder.tv_state.setText(datas.get(position).getState());
                myHolder.tv_stockdate.setText(datas.get(position).getArrivalDate());
                myHolder.tv_minprice.setText(datas.get(position).getMinPrice());
                myHolder.tv_maxprice.setText(datas.get(position).getMaxPrice());
                myHolder.tv_modeprice.setText(datas.get(position).getModalPrice());

            }
        @Override
        public int getItemCount() {
            if (datas != null)
                return datas.size();
            else
                return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so a holder made for one
            // position is never recycled for another.
            return position;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tv_itemname,tv_itemmodel,tv_marketname,tv_stockdate,tv_mintxt,tv_minprice,tv_maxtxt,tv_maxprice,
                    tv_modtxt,tv_modeprice,tv_state;
            public MyHolder(View itemView) {
                super(itemView);

                // Each view is looked up once per holder, so binding a row does not repeat
                // findViewById.
                tv_modeprice = itemView.findViewById(R.id.tv_modeprice);
                tv_modtxt = itemView.findViewById(R.id.tv_modtxt);
                tv_maxprice = itemView.findViewById(R.id.tv_maxprice);
                tv_maxtxt = itemView.findViewById(R.id.tv_maxtxt);
                tv_minprice = itemView.findViewById(R.id.tv_minprice);
                tv_mintxt = itemView.findViewById(R.id.tv_mintxt);
                tv_stockdate = itemView.findViewById(R.id.tv_stockdate);
                tv_state = itemView.findViewById(R.id.tv_state);
                tv_marketname = itemView.findViewById(R.id.tv_marketname);
                tv_itemmodel = itemView.findViewById(R.id.tv_itemmodel);
                tv_itemname = itemView.findViewById(R.id.tv_itemname);


            }
        }
    }

}
