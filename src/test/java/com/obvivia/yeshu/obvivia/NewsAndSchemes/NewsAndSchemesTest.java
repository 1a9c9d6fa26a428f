/*
 * Exercises the news-and-schemes screen and its content screen, with the stub server supplying
 * each state's news and schemes. chooseState finds the given tab's fragment among those held by
 * the activity's fragment manager. It then picks the state on that fragment's spinner and waits
 * until the list reaches an exact row count. open then taps a row by its heading and builds the
 * content screen from the intent the tap recorded. The last test uses Harness to stall the server
 * while a screen is closed, then to serve an error, an empty list and news without schemes,
 * waiting each time for the dialogs to close.
 */
package com.obvivia.yeshu.obvivia.NewsAndSchemes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvivia.yeshu.obvivia.Harness;
import com.obvivia.yeshu.obvivia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** News and schemes tile: the two tabs, the state filter, the content screen and its share button. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndSchemesTest {

    /**
     * The last test replaces this, so chooseState and open always work on the most recently built
     * screen.
     */
    private NewsAndSchemes activity;

    @Before
    public void setUp() {
        Harness.useStubServer();
        activity = Robolectric.buildActivity(NewsAndSchemes.class).setup().get();
    }

    /** Chooses the state in the tab's fragment and returns the rows listed, laid out. */
    private RecyclerView chooseState(Class<? extends Fragment> tab, String state, int rows) {
        // The tab's fragment must already exist, or page stays null and the lookups below throw;
        // if several match, the last one found is used.
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) page = f.getView();
        }
        Spinner spinner = page.findViewById(R.id.state_spin);
        RecyclerView rv = page.findViewById(R.id.recycler_news);
        // The spinner has no adapter until the states arrive, so the adapter is the readiness
        // signal.
        Harness.waitUntil("states of " + tab.getSimpleName(), () -> spinner.getAdapter() != null);
        assertEquals("Select State", spinner.getAdapter().getItem(0));
        // Matches by text; if the state is absent, nothing is selected and the row wait below
        // times out after ten seconds.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (state.equals(spinner.getAdapter().getItem(i))) spinner.setSelection(i);
        }
        // Waiting for an exact count, not just any adapter, keeps rows from an earlier state from
        // passing the check.
        Harness.waitUntil(state + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        // Layout creates the row views; headings and open read child views, not the adapter.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    /**
     * Reads only the child views that the layout in chooseState created.
     */
    private static HashSet<String> headings(RecyclerView rv) {
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            set.add(((TextView) rv.getChildAt(i).findViewById(R.id.pesticideName)).getText().toString());
        }
        return set;
    }

    /** Taps the row with the heading and opens the content screen with the Intent it sent. */
    private NewsSchemesContentActivity open(RecyclerView rv, String heading) {
        // If no heading matches, nothing is clicked, no intent is recorded, and the lines below
        // fail.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (heading.equals(((TextView) row.findViewById(R.id.pesticideName)).getText().toString())) {
                row.findViewById(R.id.ll_root).performClick();
            }
        }
        // The started intent is recorded on the hosting activity, so it is read there rather than
        // from the fragment.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsSchemesContentActivity.class.getName(), intent.getComponent().getClassName());
        NewsSchemesContentActivity content = Robolectric.buildActivity(NewsSchemesContentActivity.class, intent).setup().get();
        // The tapped heading must become the collapsing toolbar's title, which ties the opened
        // screen to that row.
        assertEquals(heading, ((CollapsingToolbarLayout) content.findViewById(R.id.toolbar_layout)).getTitle().toString());
        return content;
    }

    private static String text(NewsSchemesContentActivity content, int id) {
        return ((TextView) content.findViewById(id)).getText().toString();
    }

    @Test
    public void stateNewsOpenTheirContentWhichSharesAsPlainText() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // The tabs use custom views, so each label is read from custom_text rather than from the
        // tab's own text.
        assertEquals("News", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.custom_text)).getText());
        assertEquals("Schemes", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.custom_text)).getText());

        RecyclerView rv = chooseState(NewsFragment.class, "Telangana", 2);
        assertEquals(new HashSet<>(Arrays.asList("Paddy procurement centres open", "Cold wave alert for farmers")), headings(rv));
        NewsSchemesContentActivity content = open(rv, "Cold wave alert for farmers");
        // Each point is expected to start with a bullet and end with a newline, the last one
        // included.
        assertEquals("\u2022Cover nurseries at night\n\u2022Irrigate lightly in the evening\n", text(content, R.id.tv_content));
        assertEquals("Last Updated on : 12-12-2026", text(content, R.id.tv_date));

        // Robolectric records the chooser instead of showing it; the share intent is carried
        // inside it under EXTRA_INTENT.
        content.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
    }

    @Test
    public void secondTabListsTheStateSchemes() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Selecting the second tab lets the schemes fragment be created before chooseState
        // searches for it.
        tabs.getTabAt(1).select();
        RecyclerView rv = chooseState(SchemesFragment.class, "Andhra Pradesh", 2);
        assertEquals(new HashSet<>(Arrays.asList("Free crop insurance", "Subsidy on drip irrigation")), headings(rv));
        NewsSchemesContentActivity content = open(rv, "Subsidy on drip irrigation");
        assertEquals("\u202290% subsidy for small farmers\n\u2022Apply at the horticulture office\n", text(content, R.id.tv_content));
        // Schemes use a different date prefix from news, "in :" rather than "on : ".
        assertEquals("Last Updated in :20-11-2026", text(content, R.id.tv_date));
    }

    @Test
    public void leavingEarlyOrAnErrorOrEmptyAnswerClosesTheDialogsWithoutACrash() throws InterruptedException {
        // answers that come after the screen is left are dropped
        Harness.withServerStalled(() -> Robolectric.buildActivity(NewsAndSchemes.class).setup().pause().stop().destroy());
        // the server answers in turn, so once a screen opened later is answered, the left one was too
        activity = Robolectric.buildActivity(NewsAndSchemes.class).setup().get();
        // Both tabs of the new screen must be answered, which also proves the destroyed screen's
        // stalled request was answered after it left.
        chooseState(NewsFragment.class, "Telangana", 2);
        // This state has a single scheme.
        chooseState(SchemesFragment.class, "Telangana", 1);
        // The pause and the idle let any late callback for the destroyed screen reach the main
        // looper, where a crash would surface in this test.
        Thread.sleep(200);
        Harness.idle();
        // an error status, an empty list, and news with no schemes entry
        for (String answer : new String[]{null, "[]", "[{\"data\":{\"Nschemes\":[{\"News\":[]}]}}]"}) {
            // Each answer gets a fresh data folder, and the property that points the server at it
            // is cleared once the step ends.
            Harness.withData(() -> {
                Robolectric.buildActivity(NewsAndSchemes.class).setup();
                Harness.waitForDialogsClosed();
            }, answer == null ? "none.json" : "news_schemes.json", answer == null ? "" : answer);
        }
    }
}
