/*
 * Walks the pesticide screens under Robolectric, from category list to crop list, pest list and
 * pest details, with the stub server supplying the data. open builds each screen, optionally from
 * the intent the previous screen recorded, and when given a list id waits until that list has an
 * adapter. Rows are laid out and read through Harness.row and Harness.text. The language is set
 * through ChangeLangActivity.setLocal before the first screen, and the After method restores
 * English, so a Telugu run does not leak into later tests. Further tests cover Up navigation, an
 * empty saved language, an error answer, and the end of the slider's timer thread.
 */
package com.obvivia.yeshu.obvivia.PD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvivia.yeshu.obvivia.Harness;
import com.obvivia.yeshu.obvivia.PDModel.Screen3;
import com.obvivia.yeshu.obvivia.R;
import com.obvivia.yeshu.obvivia.Ui.ChangeLangActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pesticides: categories, their crops, a crop's pests, a pest's images and bullet lists; Up to the category. */
@RunWith(RobolectricTestRunner.class)
public class PesticidesTest {
    /**
     * The Robolectric application, whose preferences and resources setLocal changes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Harness.useStubServer();
    }

    @After
    public void restoreLocale() {
        Harness.restoreLocale();
    }

    @Test
    public void pesticidesInEnglishAndTelugu() {
        // names holds, in order: the first category, the eighth category, the first and second
        // crops, the first pest and its type. The last two arguments are the full diagnosis text
        // and the start of the life-cycle text.
        flow("en", new String[]{"Vegetables", "Spices", "Tomato", "Brinjal", "Fruit Borer", "Insect"},
                "•Round holes on fruits\n•Larvae feed inside fruits\n", "•Eggs hatch in 3-5 days\n•Larva stage 2-3 weeks\n");
        // The Telugu run reads the same positions, so the data must list items in the same order
        // in both languages.
        flow("te", new String[]{"కూరగాయలు", "సుగంధ ద్రవ్యాలు", "టమాట", "వంకాయ", "కాయ తొలుచు పురుగు", "పురుగు"},
                "•కాయలపై గుండ్రని రంధ్రాలు\n•లార్వాలు కాయ లోపల తింటాయి\n", "•గుడ్లు 3-5 రోజుల్లో పొదుగుతాయి\n•లార్వా దశ 2-3 వారాలు\n");
    }

    private void flow(String lang, String[] names, String diagnosis, String lifeCycle) {
        // The language is set before the first screen is built, so every screen in this flow
        // starts under it.
        new ChangeLangActivity().setLocal(lang, app);
        Activity one = open(PesticidesScreenOne.class, null, R.id.pesticidesone_recycler);
        RecyclerView categories = one.findViewById(R.id.pesticidesone_recycler);
        assertEquals(8, Harness.count(categories));
        // Harness.row scrolls to the position first, so row 7 can be read even if it lies beyond
        // the rows laid out initially.
        assertEquals(names[1], Harness.text(Harness.row(categories, 7), R.id.pesticideName));
        Harness.row(categories, 0).performClick();

        // The click above recorded an intent on the first screen rather than starting the second,
        // so the second is built from that intent.
        Activity two = open(PesticidesScreenTwo.class, shadowOf(one).getNextStartedActivity(), R.id.pesticidestwo_recycler);
        assertEquals(names[0], two.getTitle().toString());
        RecyclerView crops = two.findViewById(R.id.pesticidestwo_recycler);
        assertEquals(2, Harness.count(crops));
        assertEquals(names[3], Harness.text(Harness.row(crops, 1), R.id.pesticideName));
        Harness.row(crops, 0).performClick();

        // Passing 0 skips the list wait, so the pests list must already be filled when setup
        // returns; otherwise Harness.count fails.
        Activity three = open(PesticidesScreenThree.class, shadowOf(two).getNextStartedActivity(), 0);
        assertEquals(names[2], three.getTitle().toString());
        RecyclerView pests = three.findViewById(R.id.pesticidesthree_recycler);
        assertEquals(2, Harness.count(pests));
        assertEquals(names[4], Harness.text(Harness.row(pests, 0), R.id.pesticideName));
        Harness.row(pests, 0).performClick();

        Activity four = open(PesticidesFour.class, shadowOf(three).getNextStartedActivity(), 0);
        // The pest's two images must give two slider pages and two indicator tabs.
        assertEquals(2, ((ViewPager) four.findViewById(R.id.slider_viewpager)).getAdapter().getCount());
        assertEquals(2, ((TabLayout) four.findViewById(R.id.indicator)).getTabCount());
        RecyclerView details = four.findViewById(R.id.pesticidesfour_recycler);
        // The two buttons switch the same details list between two row layouts, so row 0 is laid
        // out and read again after each click.
        four.findViewById(R.id.btn_practice).performClick();
        assertEquals(diagnosis, Harness.text(Harness.row(details, 0), R.id.diagnosisName));
        four.findViewById(R.id.btn_practice2).performClick();
        View second = Harness.row(details, 0);
        assertEquals(names[5], Harness.text(second, R.id.tv_typeName));
        // The life-cycle and practice fields are checked only by their start, leaving the rest of
        // those texts free.
        assertTrue(Harness.text(second, R.id.tv_lifeCycleName).startsWith(lifeCycle));
        for (int id : new int[]{R.id.culturalName, R.id.physicalName, R.id.biologicalName, R.id.chemicalName}) {
            assertTrue(Harness.text(second, id).startsWith("•"));
        }
    }

    @Test
    public void upFromThePestsReopensTheSavedCategory() {
        new ChangeLangActivity().setLocal("en", app);
        Activity one = open(PesticidesScreenOne.class, null, R.id.pesticidesone_recycler);
        RecyclerView categories = one.findViewById(R.id.pesticidesone_recycler);
        // Row 5 is the category that, by the asserts below, is titled Commercial Crops and holds
        // only Cotton.
        Harness.row(categories, 5).performClick();
        Activity two = open(PesticidesScreenTwo.class, shadowOf(one).getNextStartedActivity(), R.id.pesticidestwo_recycler);
        Harness.row((RecyclerView) two.findViewById(R.id.pesticidestwo_recycler), 0).performClick();
        Activity three = open(PesticidesScreenThree.class, shadowOf(two).getNextStartedActivity(), 0);
        assertEquals("Cotton", three.getTitle().toString());

        // Robolectric does not record navigateUpTo, so the test starts the intent Up sends
        assertTrue(shadowOf(three).clickMenuItem(android.R.id.home));
        // Up's intent carries no CropName, so the reopened crop list must come from the category
        // saved when it was tapped, not from the intent.
        Intent up = ((androidx.appcompat.app.AppCompatActivity) three).getSupportParentActivityIntent();
        assertNull(up.getStringExtra("CropName"));
        Activity again = open(PesticidesScreenTwo.class, up, R.id.pesticidestwo_recycler);
        assertEquals("Commercial Crops", again.getTitle().toString());
        RecyclerView crops = again.findViewById(R.id.pesticidestwo_recycler);
        // A single crop, Cotton, shows that the category from row 5 was reopened, not the first
        // one.
        assertEquals(1, Harness.count(crops));
        assertEquals("Cotton", Harness.text(Harness.row(crops, 0), R.id.pesticideName));
    }

    @Test
    public void withNoLanguageChosenTheListsAreEnglish() {
        // with no language chosen, the start saves an empty one
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("My_Lang", "").commit();
        // An empty saved language must still give the English names.
        Activity one = open(PesticidesScreenOne.class, null, R.id.pesticidesone_recycler);
        RecyclerView categories = one.findViewById(R.id.pesticidesone_recycler);
        assertEquals("Vegetables", Harness.text(Harness.row(categories, 0), R.id.pesticideName));
        Harness.row(categories, 0).performClick();
        Activity two = open(PesticidesScreenTwo.class, shadowOf(one).getNextStartedActivity(), R.id.pesticidestwo_recycler);
        assertEquals("Brinjal", Harness.text(Harness.row((RecyclerView) two.findViewById(R.id.pesticidestwo_recycler), 1), R.id.pesticideName));
    }

    @Test
    public void anErrorAnswerClosesTheDialogAndLeavingStopsTheSlider() {
        new ChangeLangActivity().setLocal("en", app);
        // With no files given, every request answers 404, and the categories screen must still
        // close its loading dialog.
        Harness.withData(() -> {
            Robolectric.buildActivity(PesticidesScreenOne.class).setup();
            Harness.waitForDialogsClosed();
        });
        // each visit to a pest starts a slider timer thread, which ends when the screen is left
        Screen3 pest = new Screen3();
        // Two comma-separated image names give the pest screen two pages to slide between.
        pest.setImages("a.png,b.png");
        // java.util.Timer names its thread Timer-N by default, so comparing this count before and
        // after shows whether the screen's timer thread has ended.
        long before = timerThreads();
        Robolectric.buildActivity(PesticidesFour.class, new Intent(app, PesticidesFour.class).putExtra("data", pest)).setup().pause().stop().destroy();
        // Polls rather than checking once, because a cancelled Timer's thread exits shortly after
        // the cancel, not at the same moment.
        Harness.waitUntil("slider timer ended", () -> timerThreads() <= before);
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    private static Activity open(Class<? extends Activity> type, Intent intent, int list) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // A list id of 0 means the caller needs no list filled before it goes on.
        if (list != 0) {
            Harness.waitUntil(type.getSimpleName() + " data",
                    () -> ((RecyclerView) activity.findViewById(list)).getAdapter() != null);
        }
        return activity;
    }
}
