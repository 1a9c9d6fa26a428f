/*
 * Robolectric tests of crop care from the crops grid through stages, substages and content, then
 * back to the saved crops, in English and Telugu. Each screen is built from the intent the
 * previous screen started, so every step depends on the extras the step before it sent. Dates are
 * picked through the real DatePickerDialog and read back from the rows. Every test switches the
 * language first and restores the locale afterwards. The stub server is set up before each test.
 */
package com.obvivia.yeshu.obvivia.StatesModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvivia.yeshu.obvivia.Harness;
import com.obvivia.yeshu.obvivia.LatestModel.Crop;
import com.obvivia.yeshu.obvivia.PD.PesticidesScreenOne;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.Ui.ChangeLangActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** Crop care: crops grid, field dates, stages with their dates, substages, content; saved crops. */
@RunWith(RobolectricTestRunner.class)
public class CropCareTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Harness.useStubServer();
    }

    @After
    public void restoreLocale() {
        Harness.restoreLocale();
    }

    /**
     * The same flow runs twice, and the second run sees the dates saved by the first. Only the
     * expected crop, stage, substage and content strings change with the language.
     */
    @Test
    public void cropCareInEnglishAndTelugu() throws Exception {
        flow("en", "Paddy", "Cotton", "Nursery", "Seed treatment", "1) Soak the seed for 24 hours\n");
        flow("te", "వరి", "పత్తి", "నారుమడి", "విత్తన శుద్ధి", "1) విత్తనాన్ని 24 గంటలు నానబెట్టండి\n");
    }

    private void flow(String lang, String paddy, String cotton, String stage, String substage, String line1) throws Exception {
        // setLocal is called on an activity built with new, so the flow can switch language
        // without starting the language screen.
        new ChangeLangActivity().setLocal(lang, app);
        CropStatesActivity states = open(CropStatesActivity.class, null);
        RecyclerView grid = states.findViewById(R.id.cropStatesRecycler);
        assertEquals(2, Harness.count(grid));
        assertEquals(cotton, Harness.text(Harness.row(grid, 1), R.id.cropName));
        String paddyDate = pick(Harness.row(grid, 0), 2025, Calendar.MARCH, 5);
        String cottonDate = pick(Harness.row(grid, 1), 2025, Calendar.JUNE, 20);
        // Dates show as MMM/dd/yyyy. For example, 2025-03-05 reads "Mar/05/2025" in English.
        assertEquals("Mar/05/2025", paddyDate);
        assertEquals("Jun/20/2025", Harness.text(Harness.row(grid, 1), R.id.date_field));

        states.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(states).getNextStartedActivity();
        StagesActivity stages = Robolectric.buildActivity(StagesActivity.class, next).setup().get();
        RecyclerView chosen = stages.findViewById(R.id.stages_recycler);
        assertEquals(2, Harness.count(chosen));
        // The second chosen crop shows the View label in place of a date until it is opened, while
        // the first row is clicked.
        assertEquals(app.getString(R.string.view), Harness.text(Harness.row(chosen, 1), R.id.date_field));
        Harness.row(chosen, 0).performClick();
        assertEquals(paddyDate, ((TextView) stages.findViewById(R.id.dateOfFieldPreparation)).getText().toString());
        RecyclerView stageList = stages.findViewById(R.id.stages_view);
        assertEquals(4, Harness.count(stageList));
        assertEquals(stage, Harness.text(Harness.row(stageList, 0), R.id.stageName));
        // The expected date is parsed in US English and formatted in the current locale, so the
        // Telugu run compares against Telugu month names. May 19 is 75 days after the Mar 5 field
        // date: 26 days to Mar 31, then 30 more to Apr 30, then 19.
        SimpleDateFormat shown = new SimpleDateFormat("MMM/dd/yyyy");
        assertEquals(shown.format(new SimpleDateFormat("MMM/dd/yyyy", Locale.US).parse("May/19/2025")),
                Harness.text(Harness.row(stageList, 2), R.id.time_interval));
        assertEquals(app.getString(R.string.past), Harness.text(Harness.row(stageList, 2), R.id.time));

        Harness.row(stageList, 0).performClick();
        SubStagesActivity subs = open(SubStagesActivity.class, shadowOf(stages).getNextStartedActivity());
        assertEquals(stage, subs.getTitle().toString());
        RecyclerView subList = subs.findViewById(R.id.subStages_recycler);
        assertEquals(2, Harness.count(subList));
        Harness.row(subList, 0).performClick();
        SubStagesContentActivity content = open(SubStagesContentActivity.class, shadowOf(subs).getNextStartedActivity());
        String body = Harness.text(content, R.id.tv_content);
        assertEquals(substage, ((CollapsingToolbarLayout)
                content.findViewById(R.id.toolbar_layout)).getTitle().toString());
        // Compares the text up to and including the first newline.
        assertEquals(line1, body.substring(0, body.indexOf('\n') + 1));
        // split drops trailing empty strings, so 2 means two non-empty lines whether or not the
        // body ends in a newline.
        assertEquals(2, body.split("\n").length);
        subs.findViewById(R.id.gotoPd).performClick();
        assertEquals(PesticidesScreenOne.class.getName(), shadowOf(subs).getNextStartedActivity().getComponent().getClassName());

        // Up from the substages opens a StagesActivity without the bundle: it shows the saved crops
        // (Robolectric does not record navigateUpTo, so the test starts the intent Up sends)
        assertTrue(shadowOf(subs).clickMenuItem(android.R.id.home));
        Intent up = subs.getSupportParentActivityIntent();
        // The Up intent carries no BUNDLE extra, and without it StagesActivity lists the saved
        // crops rather than a freshly chosen set.
        assertNull(up.getBundleExtra("BUNDLE"));
        StagesActivity saved = Robolectric.buildActivity(StagesActivity.class, up).setup().get();
        RecyclerView savedCrops = saved.findViewById(R.id.stages_recycler);
        assertEquals(2, Harness.count(savedCrops));
        Harness.row(savedCrops, 1).performClick();
        // Opening the second saved crop shows the date picked for cotton, so both dates were
        // stored, not just the last one.
        assertEquals(cottonDate, ((TextView) saved.findViewById(R.id.dateOfFieldPreparation)).getText().toString());

        // Opening crop care again merges both saved dates into the fetched crops, which count as chosen
        CropStatesActivity reopened = open(CropStatesActivity.class, null);
        RecyclerView again = reopened.findViewById(R.id.cropStatesRecycler);
        assertEquals(2, Harness.count(again));
        assertEquals(paddyDate, Harness.text(Harness.row(again, 0), R.id.date_field));
        assertEquals(cottonDate, Harness.text(Harness.row(again, 1), R.id.date_field));
        reopened.findViewById(R.id.btn_next).performClick();
        ArrayList<?> sent = (ArrayList<?>) shadowOf(reopened).getNextStartedActivity()
                .getBundleExtra("BUNDLE").getSerializable("CropsList");
        // After reopening, both crops are sent as chosen with their saved dates. Cotton carries 3
        // stages, against paddy's 4.
        assertEquals(2, sent.size());
        assertEquals(cottonDate, ((Crop) sent.get(1)).getDateOfField());
        assertEquals(3, ((Crop) sent.get(1)).getStages().length);
    }

    @Test
    public void nextWithoutADateToastsNoSelection() {
        new ChangeLangActivity().setLocal("en", app);
        CropStatesActivity states = open(CropStatesActivity.class, null);
        RecyclerView grid = states.findViewById(R.id.cropStatesRecycler);
        states.findViewById(R.id.btn_next).performClick();
        // Pressing Next with no crop dated toasts noSelection and starts nothing.
        assertEquals(app.getString(R.string.noSelection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(states).getNextStartedActivity());
        // a date chosen and then cleared is no selection either
        pick(Harness.row(grid, 0), 2025, Calendar.MARCH, 5);
        // the dated row's holder, rebound to an unchecked crop as scrolling does, shows no date
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) grid.getAdapter()).onBindViewHolder(holder, 1);
        assertEquals(app.getString(R.string.choose_date), Harness.text(holder.itemView, R.id.date_field));
        ((RecyclerView.Adapter) grid.getAdapter()).onBindViewHolder(holder, 0);
        Harness.row(grid, 0).performClick();
        ((DatePickerDialog) ShadowDatePickerDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_NEUTRAL).performClick();
        Harness.idle();
        assertEquals(app.getString(R.string.choose_date), Harness.text(Harness.row(grid, 0), R.id.date_field));
        // The toast is reset so the next check sees a new noSelection toast, not the one from
        // before the date was picked.
        ShadowToast.reset();
        states.findViewById(R.id.btn_next).performClick();
        assertEquals(app.getString(R.string.noSelection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(states).getNextStartedActivity());
    }

    @Test
    public void stageIsPastCurrentOrUpcomingByItsDate() {
        new ChangeLangActivity().setLocal("en", app);
        String[] marks = {app.getString(R.string.past), app.getString(R.string.current), app.getString(R.string.upcoming)};
        for (int i = 0; i < 3; i++) {
            // Paddy's Transplanting is 25 days after the field date: yesterday, today, tomorrow
            Calendar field = Calendar.getInstance();
            // Transplanting falls 25 days after the field date. With i = 0, 1, 2 the offsets are
            // -26, -25 and -24, putting Transplanting yesterday, today and tomorrow, which give
            // past, current and upcoming. The first stage stays past in every round.
            field.add(Calendar.DATE, -26 + i);
            CropStatesActivity states = open(CropStatesActivity.class, null);
            RecyclerView grid = states.findViewById(R.id.cropStatesRecycler);
            pick(Harness.row(grid, 0), field.get(Calendar.YEAR), field.get(Calendar.MONTH), field.get(Calendar.DAY_OF_MONTH));
            states.findViewById(R.id.btn_next).performClick();
            StagesActivity stages = Robolectric.buildActivity(StagesActivity.class,
                    shadowOf(states).getNextStartedActivity()).setup().get();
            Harness.row((RecyclerView) stages.findViewById(R.id.stages_recycler), 0).performClick();
            RecyclerView stageList = stages.findViewById(R.id.stages_view);
            assertEquals("Transplanting", Harness.text(Harness.row(stageList, 1), R.id.stageName));
            assertEquals(marks[i], Harness.text(Harness.row(stageList, 1), R.id.time));
            assertEquals(marks[0], Harness.text(Harness.row(stageList, 0), R.id.time));
        }
    }

    @Test
    public void aDroppedConnectionClosesTheLoadingDialog() {
        new ChangeLangActivity().setLocal("en", app);
        // The grid is built inside Harness.withData. Once its dialogs close, the latest toast must
        // be the fetch-failure text.
        Harness.withData(() -> {
            Robolectric.buildActivity(CropStatesActivity.class).setup();
            Harness.waitForDialogsClosed();
        }, "crop_states_en.json", null);
        assertEquals("Response Fetching Failed", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the row's date picker, sets the date and presses OK; returns the date the row shows. */
    private static String pick(View row, int year, int month, int day) {
        row.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // updateDate alone sets no date on the row. The positive button fires the listener, and
        // idle lets the row show the new text before it is read.
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Harness.idle();
        return Harness.text(row, R.id.date_field);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waits until the crops grid has an adapter, meaning its data has arrived. For screens
        // without that grid, findViewById gives null and the wait ends at once.
        Harness.waitUntil(type.getSimpleName() + " data", () -> {
            RecyclerView rv = activity.findViewById(R.id.cropStatesRecycler);
            return rv == null || rv.getAdapter() != null;
        });
        return activity;
    }

}
