/*
 * Shows a list of crops, each row with a name, an image and a date label, in one of two modes
 * fixed at construction. When clickable, tapping a row or its date opens a date picker: OK stores
 * the chosen date as MMM/dd/yyyy text on the crop and marks it checked, and Clear unchecks it.
 * getSelected then collects the checked crops. When not clickable, taps are handed to the
 * OnCLickInterface listener with the row's position, root view and crop. The adapter changes the
 * crop objects in the list it was given, so the caller sees every date and check made here.
 */
package com.obvivia.yeshu.obvivia.Adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvivia.yeshu.obvivia.LatestModel.Crop;
import com.obvivia.yeshu.obvivia.PD.OnCLickInterface;
import com.obvivia.yeshu.obvivia.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CropsStagesAdapter extends RecyclerView.Adapter<CropsStagesAdapter.MyviewHolder> {
    ArrayList<Crop> datalist;
    OnCLickInterface listerner;
    Context context;
    /**
     * Picks the mode for every row: true opens the date pickers, false forwards taps to listerner.
     */
    boolean clickable;

    public CropsStagesAdapter(Context context, ArrayList<Crop> datalist, OnCLickInterface listerner, boolean clickable) {
        this.context = context;
        this.datalist = datalist;
        this.listerner = listerner;
        this.clickable = clickable;
    }

    @NonNull
    @Override
    public CropsStagesAdapter.MyviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_cropstages, viewGroup, false);
        return new CropsStagesAdapter.MyviewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull CropsStagesAdapter.MyviewHolder myviewHolder, int position) {
        // Binding goes through the holder so its listeners can reach the bound crop and the shared
        // datalist.
        Crop crop = datalist.get(position);
        myviewHolder.bindItemsCrops(crop);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty RecyclerView rather than throwing.
        if (datalist != null) {
            return datalist.size();
        } else {
            return 0;
        }
    }

    public class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCropName;
        CircleImageView image;
        AppCompatTextView date_field;
        LinearLayout ll_root;
        CardView date_card;
        LinearLayout date_root;

        /**
         * Held per view holder and starting at the current time, it keeps the last date picked
         * through this holder, so the next dialog opens on it; a recycled holder carries that date
         * over to whatever crop it binds next.
         */
        Calendar myCalendar = Calendar.getInstance();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_root:
                    break;
            }
        }

        MyviewHolder(@NonNull View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            tvCropName = itemView.findViewById(R.id.cropName);
            image = itemView.findViewById(R.id.image_view);
            date_field = itemView.findViewById(R.id.date_field);
            date_card = itemView.findViewById(R.id.date_card);
            date_root = itemView.findViewById(R.id.date_root);
            // bindItemsCrops sets its own listeners on ll_root and date_field, replacing these
            // two. date_card keeps this one, whose switch has no case for it.
            ll_root.setOnClickListener(this);
            date_card.setOnClickListener(this);
            date_field.setOnClickListener(this);
        }

        /**
         * Set only by the OK buttons just before they call the date listener, and reset by that
         * listener, so a date is applied only when it follows an OK press.
         */
        private boolean isOkayClicked;

        public void bindItemsCrops(Crop crop) {
            tvCropName.setText(crop.getCropname());

            Glide.with(itemView.getContext())
                    .load(crop.getCropimage())
                    .placeholder(R.drawable.playstore_logo)
                    .into(image);
            // A checked row with a date shows the date itself when editable and the "view" label
            // when read-only. Any other row shows the placeholder.
            date_field.setText(context.getString(R.string.choose_date));
            if (crop.isChecked()) {
                if (crop.getDateOfField()!=null&&clickable)
                    date_field.setText(crop.getDateOfField());
            }
            if (crop.isChecked()) {
                if (crop.getDateOfField()!=null&&!clickable)
                    date_field.setText(context.getString(R.string.view));
            }
            // Built on each bind so it captures this row's crop. Example: month index 2 and day 5
            // format as "Mar/05/" followed by the four-digit year, with Locale.US keeping the
            // English month abbreviation whatever the device language.
            DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
                if (isOkayClicked) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "MMM/dd/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                    date_field.setText(sdf.format(myCalendar.getTime()));
                    crop.setChecked(true);
                    // The same text goes onto the list entry at the holder's current position, in
                    // the pattern StagesViewAdapter parses back with Locale.US.
                    datalist.get(getAdapterPosition()).setDateOfField(date_field.getText().toString());
                }
                // Clearing the flag here, whether or not a date was applied, means any later call
                // that does not come from OK changes nothing.
                isOkayClicked = false;
            };
            // In clickable mode a tap on the row builds a fresh dialog each time, opened at
            // myCalendar's date, with a green custom title and three custom buttons.
            if (clickable)
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView title = new TextView(context);
                        title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        title.setPadding(10, 10, 10, 10);
                        title.setGravity(Gravity.CENTER);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        title.setText(context.getString(R.string.date_preparation));
                        title.setTextColor(Color.WHITE);
                        title.setBackgroundColor(context.getColor(R.color.material_lightGreen_a700));
                        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.setCustomTitle(title);
                        // OK reads the picker's current values and calls the date listener
                        // directly, raising the flag first so the listener accepts them.
                        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    isOkayClicked = true;
                                    DatePicker datePicker = datePickerDialog.getDatePicker();
                                    date.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                                }

                            }
                        });
                        // Both branches below leave the list entry unchecked: a checked crop gets
                        // !true, and an unchecked one keeps false. The stored date text is left as
                        // it was, but with the crop unchecked the next bind shows the placeholder.
                        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, context.getString(R.string.clear), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEUTRAL) {
                                    isOkayClicked = false;
                                    date_field.setText(context.getString(R.string.choose_date));
                                    if (crop.isChecked())
                                        datalist.get(getAdapterPosition()).setChecked(!crop.isChecked());
                                    else
                                        datalist.get(getAdapterPosition()).setChecked(crop.isChecked());
                                }
                            }
                        });
                        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    dialog.dismiss();
                                    isOkayClicked = false;
                                }
                            }
                        });
                        datePickerDialog.show();
                    }
                });
            // Builds the same dialog as the row tap. The difference is that this dialog's Clear
            // and Cancel buttons do not reset isOkayClicked.
            if (clickable)
                date_field.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView title = new TextView(context);
                        title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        title.setPadding(10, 10, 10, 10);
                        title.setGravity(Gravity.CENTER);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        title.setText(context.getString(R.string.date_preparation));
                        title.setTextColor(Color.WHITE);
                        title.setBackgroundColor(context.getColor(R.color.material_lightGreen_a700));
                        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.setCustomTitle(title);
                        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    isOkayClicked = true;
                                    DatePicker datePicker = datePickerDialog.getDatePicker();
                                    date.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                                }

                            }
                        });
                        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, context.getString(R.string.clear), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEUTRAL) {
                                    date_field.setText(context.getString(R.string.choose_date));
                                    if (crop.isChecked())
                                        datalist.get(getAdapterPosition()).setChecked(!crop.isChecked());
                                    else
                                        datalist.get(getAdapterPosition()).setChecked(crop.isChecked());
                                }
                            }
                        });
                        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        datePickerDialog.show();
                    }
                });
            // In read-only mode both the row and its date label report the tap to the listener
            // with an empty string as the last argument. No dialog is shown and nothing is changed
            // here.
            if (!clickable) {
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listerner.onButtonClick(getAdapterPosition(), v.getRootView(), datalist.get(getAdapterPosition()), "");
                    }
                });
                date_field.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listerner.onButtonClick(getAdapterPosition(), v.getRootView(), datalist.get(getAdapterPosition()), "");
                    }
                });
            }
        }
    }

    /**
     * Returns the checked crops in list order as a new list, so the caller can modify it without
     * touching the adapter. It is empty when nothing is checked.
     */
    public ArrayList<Crop> getSelected() {
        ArrayList<Crop> selected = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).isChecked()) {
                selected.add(datalist.get(i));
            }
        }
        return selected;
    }
}
