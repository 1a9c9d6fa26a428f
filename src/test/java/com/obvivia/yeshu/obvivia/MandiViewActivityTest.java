package com.obvivia.yeshu.obvivia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obvivia.yeshu.obvivia.model.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** MandiViewActivity, opened through its real layout and theme, lists the records it is given. */
@RunWith(RobolectricTestRunner.class)
public class MandiViewActivityTest {

    private static final String[][] RECORDS = {
            {"Telangana", "Warangal", "Warangal", "Cotton", "Medium Staple", "16/12/2026", "6000", "6600", "6350"},
            {"Andhra Pradesh", "Guntur", "Tenali", "Turmeric", "Finger", "15/12/2026", "11000", "12800", "12000"}};
    private static final String[] KEYS = {"state", "district", "market", "commodity", "variety", "arrival_date",
            "min_price", "max_price", "modal_price"};

    @Test
    public void showsOneRowPerRecord() {
        ArrayList<Record> records = new ArrayList<>();
        for (String[] values : RECORDS) {
            StringBuilder json = new StringBuilder("{");
            for (int k = 0; k < KEYS.length; k++) {
                json.append(k > 0 ? "," : "").append('"').append(KEYS[k]).append("\":\"").append(values[k]).append('"');
            }
            records.add(new Gson().fromJson(json.append('}').toString(), Record.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MandiViewActivity.class)
                .putExtra("Result", records);
        MandiViewActivity activity = Robolectric.buildActivity(MandiViewActivity.class, intent).setup().get();

        RecyclerView rv = activity.findViewById(R.id.recycle_mandi);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(2, rv.getChildCount());
        int[] ids = {R.id.tv_state, 0, R.id.tv_marketname, R.id.tv_itemname, R.id.tv_itemmodel, R.id.tv_stockdate,
                R.id.tv_minprice, R.id.tv_maxprice, R.id.tv_modeprice};
        for (int r = 0; r < 2; r++) {
            View row = rv.getChildAt(r);
            for (int k = 0; k < ids.length; k++) {
                if (ids[k] != 0) {
                    assertEquals(KEYS[k], RECORDS[r][k], ((TextView) row.findViewById(ids[k])).getText().toString());
                }
            }
        }
    }
}
