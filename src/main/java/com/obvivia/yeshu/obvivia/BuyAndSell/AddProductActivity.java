/*
 * Collects one product post from a form, checks it and writes it to the realtime database.
 * onCreate reads the place and the serialized category list from the intent, keeps each category
 * name once in two parallel lists (names for the spinner, ids beside them) and sends taps on the
 * date field and save button to onClick. The date field opens a picker that writes the chosen day
 * into ed_date in sdf's pattern. The save button runs savePost, which validates the fields and
 * builds an AddPost from them and the lists at the spinner's position, then writes it and closes
 * the screen.
 */
package com.obvivia.yeshu.obvivia.BuyAndSell;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.UserData;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The sell form. Categories come from the "Products" extra (null before BuyAndSellActivity has
 * loaded them). Saving writes one AddPost under BuySellPosts/<push key> and returns to the list.
 */
public class AddProductActivity extends AppCompatActivity implements View.OnClickListener {
    Spinner spinner_category;
    EditText ed_product_name, ed_price, ed_quantity, ed_units, ed_date, ed_description;
    Button btn_save;
    ArrayList<Buyandsell> productsArrayList;
    /**
     * Parallel lists: categoryIds.get(i) is the product id of the first Buyandsell whose category
     * is categories.get(i), so both are always added to together and read at the same index.
     */
    ArrayList<String> categories, categoryIds;
    /**
     * Place name from the "Location" extra, copied onto each saved post; null when the extra is
     * absent.
     */
    String location;
    /**
     * Holds the last picked day so the picker reopens on it; it starts at the current time.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * PostAdapter parses the available-until date with this pattern in the default locale, so
     * it is written the same way.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("MMM/dd/yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        setTitle(R.string.add_product_title);
        spinner_category = findViewById(R.id.spinner_category);
        ed_product_name = findViewById(R.id.ed_product_name);
        ed_price = findViewById(R.id.ed_price);
        ed_quantity = findViewById(R.id.ed_quantity);
        ed_units = findViewById(R.id.ed_units);
        ed_date = findViewById(R.id.ed_date);
        ed_description = findViewById(R.id.ed_description);
        btn_save = findViewById(R.id.btn_save);

        location = getIntent().getStringExtra("Location");
        // A missing extra gives null, which leaves the spinner empty, so savePost then stops at
        // the category check.
        productsArrayList = (ArrayList<Buyandsell>) getIntent().getSerializableExtra("Products");

        // BuyAndSellActivity appends a copy of the last category, so names are taken once each,
        // in the order they arrive.
        categories = new ArrayList<>();
        categoryIds = new ArrayList<>();
        if (productsArrayList != null) {
            for (int i = 0; i < productsArrayList.size(); i++) {
                String category = productsArrayList.get(i).getProductcatgeory();
                // Example: categories A, B, B arrive; the third is skipped, so categories is [A,
                // B] with the ids of the first A and the first B. Null names are dropped and add
                // no id.
                if (category != null && !categories.contains(category)) {
                    categories.add(category);
                    categoryIds.add(productsArrayList.get(i).getProductID());
                }
            }
        }
        // The adapter is given the categories list itself, so it shows exactly the names collected
        // above.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_category.setAdapter(dataAdapter);

        ed_date.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_date:
                // monthOfYear is zero-based like Calendar.MONTH, so it is set unchanged; 2 means
                // March in both.
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        ed_date.setText(sdf.format(myCalendar.getTime()));
                        // Clears the required-field error that savePost may have put on this
                        // field.
                        ed_date.setError(null);
                    }
                };
                // Opens on myCalendar's day: today at first, the last pick after that.
                new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_save:
                savePost();
                break;
        }
    }

    /**
     * Every field is required. The first empty one gets an error and nothing is written.
     */
    private void savePost() {
        // Checked in this order, so with both price and date empty only price is marked and
        // focused.
        EditText[] fields = {ed_product_name, ed_price, ed_quantity, ed_units, ed_date, ed_description};
        for (EditText field : fields) {
            // Whitespace-only text counts as empty.
            if (field.getText().toString().trim().equals("")) {
                field.setError(getString(R.string.add_field_required));
                field.requestFocus();
                return;
            }
        }
        int position = spinner_category.getSelectedItemPosition();
        // Catches an empty spinner, where the selected position is -1, before any database work.
        if (position < 0 || position >= categories.size()) {
            Toast.makeText(this, R.string.add_select_category, Toast.LENGTH_SHORT).show();
            return;
        }

        // push() makes the new key on the device, so the id is known before anything is written.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("BuySellPosts").push();
        AddPost addPost = new AddPost();
        // The key is stored inside the post as well as being its path.
        addPost.id = reference.getKey();
        addPost.uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        addPost.username = UserData.username;
        addPost.location = location;
        addPost.productType = categories.get(position);
        addPost.productId = categoryIds.get(position);
        addPost.productName = ed_product_name.getText().toString().trim();
        addPost.price = ed_price.getText().toString().trim();
        addPost.quantity = ed_quantity.getText().toString().trim();
        addPost.units = ed_units.getText().toString().trim();
        addPost.date = ed_date.getText().toString().trim();
        addPost.description = ed_description.getText().toString().trim();
        // Posted day uses the same pattern as the available-until date.
        addPost.postedDate = sdf.format(new Date());
        // BuyAndSellActivity orders by "time"; milliseconds keep string and number order alike.
        addPost.time = String.valueOf(System.currentTimeMillis());
        // The list screens treat anything but "Sold" as active; the sold status is written in
        // the same way from R.string.sold.
        addPost.productStatus = getString(R.string.active);
        // The write is not awaited; the screen closes at once and the write finishes in the
        // background with no message on failure.
        reference.setValue(addPost);
        finish();
    }
}
