/*
 * Drives the market-rates screens under Robolectric against the local stub server, whose data
 * decides which states, districts, markets and commodities the spinners offer. Each test first
 * waits for the state spinner to get an adapter, then picks entries one level at a time. After
 * each pick, choose waits until the next spinner is visible and holds exactly its placeholder plus
 * the expected entries. The first test follows submit into MandiViewActivity and compares its
 * rows, the second checks the toast that names the first level left unchosen, and the third checks
 * that the markets offered depend on the chosen state.
 */
package com.obvivia.yeshu.obvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Market rates tile: MandiActivity's four cascading spinners and MandiViewActivity's list. */
@RunWith(RobolectricTestRunner.class)
public class MandiActivityTest {

    /**
     * Rebuilt by setUp for every test, so spinner selections never carry over from one test to the
     * next.
     */
    private MandiActivity activity;

    @Before
    public void setUp() {
        // Must come before the activity is built, because setup() can already send the first
        // request; repeated calls start the server only once.
        Harness.useStubServer();
        activity = Robolectric.buildActivity(MandiActivity.class).setup().get();
    }

    /**
     * The state spinner gets an adapter only after the records arrive, so this is the earliest
     * point at which the first level can be read.
     */
    private void loaded() {
        Harness.waitUntil("mandi records", () -> activity.stateSpin.getAdapter() != null);
    }

    /**
     * Reads entries through the adapter's toString rather than through views, so it works whether
     * or not the spinner has been laid out.
     */
    private static List<String> items(Spinner spinner) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            list.add(spinner.getAdapter().getItem(i).toString());
        }
        return list;
    }

    /** Picks an entry by its text and checks the next spinner shows, placeholder first, the given entries. */
    private static void choose(Spinner spinner, String item, Spinner next, String placeholder, String... expected) {
        // The next spinner is filled after this selection, not during it, so the check below polls
        // the main looper instead of reading at once.
        spinner.setSelection(items(spinner).indexOf(item));
        // The size must be expected.length + 1: with two expected districts, the spinner must hold
        // exactly three items, which rules out extra or stale entries left from an earlier choice.
        Harness.waitUntil("next spinner after " + item, () -> next.getAdapter() != null
                && next.getVisibility() == View.VISIBLE && items(next).size() == expected.length + 1
                && new HashSet<>(items(next)).containsAll(java.util.Arrays.asList(expected)));
        // Only the placeholder's position is checked, because the other entries are compared as a
        // set.
        assertEquals(placeholder, items(next).get(0));
    }

    @Test
    public void choosingAllFourLevelsListsTheMatchingRecords() {
        // The local answer may arrive within setup(), so the dialog is checked as shown, then gone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The loading dialog must have been shown, but the answer may already have closed it, so
        // only its presence in the shown list is checked.
        assertTrue(dialog instanceof TransparentDialog && ShadowDialog.getShownDialogs().contains(dialog));
        loaded();
        assertFalse(dialog.isShowing());
        assertEquals("Select State", items(activity.stateSpin).get(0));
        // Skips index 0, the placeholder, and compares the rest as a set, so the order the server
        // sends does not matter.
        Set<String> states = new HashSet<>(items(activity.stateSpin).subList(1, items(activity.stateSpin).size()));
        assertEquals(new HashSet<>(java.util.Arrays.asList("Telangana", "Andhra Pradesh", "Karnataka", "Chhattisgarh")), states);

        choose(activity.stateSpin, "Telangana", activity.distSpin, "Select District", "Warangal", "Khammam");
        choose(activity.distSpin, "Warangal", activity.markSpin, "Select Market", "Warangal", "Jangaon");
        choose(activity.markSpin, "Warangal", activity.commSpin, "Select Commodity", "Cotton", "Chilli Red");
        // Commodity is the last level, so there is no next spinner to wait on; the test waits for
        // submit to appear instead.
        activity.commSpin.setSelection(items(activity.commSpin).indexOf("Cotton"));
        Harness.waitUntil("submit", () -> activity.submit.getVisibility() == View.VISIBLE);
        activity.submit.performClick();

        // Robolectric records the started intent instead of launching it, so the list screen is
        // built by hand from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MandiViewActivity.class.getName(), intent.getComponent().getClassName());
        MandiViewActivity view = Robolectric.buildActivity(MandiViewActivity.class, intent).setup().get();
        RecyclerView rv = view.findViewById(R.id.recycle_mandi);
        // Measuring and laying out is what creates the row views; without it getChildCount would
        // stay at 0.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(2, rv.getChildCount());
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            StringBuilder text = new StringBuilder();
            // Each row is flattened into its eight field texts joined by '|', so a row compares as
            // one string and the two rows compare as a set in any order.
            for (int id : new int[]{R.id.tv_itemname, R.id.tv_itemmodel, R.id.tv_marketname, R.id.tv_state,
                    R.id.tv_stockdate, R.id.tv_minprice, R.id.tv_maxprice, R.id.tv_modeprice}) {
                text.append(((TextView) row.findViewById(id)).getText()).append('|');
            }
            rows.add(text.toString());
        }
        Set<String> expected = new HashSet<>();
        expected.add("Cotton|Medium Staple|Warangal|Telangana|16/12/2026|6000|6600|6350|");
        expected.add("Cotton|Long Staple|Warangal|Telangana|16/12/2026|6800|7400|7100|");
        assertEquals(expected, rows);
    }

    @Test
    public void submitNamesTheFirstLevelStillOnItsPlaceholder() {
        // Every spinner is still on its placeholder here, yet submit appears; each click below
        // must refuse, naming the highest level not yet chosen.
        loaded();
        // The placeholder selections cascade down to the commodity spinner, which shows submit.
        Harness.waitUntil("submit", () -> activity.submit.getVisibility() == View.VISIBLE);
        activity.submit.performClick();
        assertEquals("Please select State", ShadowToast.getTextOfLatestToast());
        choose(activity.stateSpin, "Telangana", activity.distSpin, "Select District", "Warangal", "Khammam");
        activity.submit.performClick();
        assertEquals("Please select District", ShadowToast.getTextOfLatestToast());
        choose(activity.distSpin, "Khammam", activity.markSpin, "Select Market", "Khammam");
        activity.submit.performClick();
        assertEquals("Please select Market", ShadowToast.getTextOfLatestToast());
        choose(activity.markSpin, "Khammam", activity.commSpin, "Select Commodity", "Chilli Red", "Maize");
        activity.submit.performClick();
        assertEquals("Please select Commodity", ShadowToast.getTextOfLatestToast());
        // None of the four refused clicks may start the list screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDistrictNamedAlikeInTwoStatesOffersOnlyTheChosenStatesMarkets() {
        loaded();
        // Besides its placeholder, the market spinner must hold exactly one entry, so markets from
        // a district of the same name in another state would fail the size check.
        choose(activity.stateSpin, "Karnataka", activity.distSpin, "Select District", "Belgaum", "Kolar", "Bijapur");
        choose(activity.distSpin, "Bijapur", activity.markSpin, "Select Market", "Bijapur");
        choose(activity.markSpin, "Bijapur", activity.commSpin, "Select Commodity", "Onion");
    }
}
