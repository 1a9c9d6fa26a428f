/*
 * Drives the phone sign-in screen under Robolectric with Firebase auth and database, starting each
 * test from a cleared database and an intent that carries a location, latitude and longitude. The
 * test reads the sent code from the newest log entry tagged SMS, so it can type a wrong code and
 * then the right one. After the right code, the test checks the saved login preferences, the users
 * record read back through Harness.read, and the intent that opens the dashboard. Other tests
 * check the field errors, a rejected number, and the link to the terms screen.
 */
package com.obvivia.yeshu.obvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Phone sign-in through the Firebase stand-ins, and the terms screen it links to. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    private SignActivity activity;

    @Before
    public void openSignIn() {
        // Clears all stored data, so the users record read later can only come from this test.
        FirebaseDatabase.getInstance().getReference().removeValue();
        // The "lang" extra holds the longitude; the test expects it passed unchanged to the
        // dashboard and saved as longitude.
        Intent start = new Intent().putExtra("Location", "Hyderabad").putExtra("lat", 17.385).putExtra("lang", 78.486);
        activity = Robolectric.buildActivity(SignActivity.class, start).setup().get();
        // Runs whatever the screen posted during setup before the test starts typing.
        Harness.idle();
    }

    /** loadLocale with no saved language sets the root locale. */
    @After
    public void restoreLocale() {
        Harness.restoreLocale();
    }

    /**
     * Sets the text directly, without key events.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets the click's posted work finish, so toasts and state changes
        // are in place before the asserts.
        Harness.idle();
    }

    @Test
    public void rightCodeSignsInAndOpensDashboard() {
        // Counting first makes the SMS check independent of entries already in the log.
        int before = ShadowLog.getLogsForTag("SMS").size();
        type(R.id.ed_username, "Ravi");
        type(R.id.ed_userphnum, "9876543210");
        click(R.id.sub);
        assertEquals(View.GONE, activity.findViewById(R.id.sub).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mTextField).getVisibility());
        assertEquals("OTP sent", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.sign).isEnabled());
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        assertEquals(before + 1, sms.size());
        // The code is the first six characters of the new entry.
        String code = sms.get(before).msg.substring(0, 6);

        // The countdown ticks whole seconds and brings the button back after 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five of the thirty seconds have passed, so the field shows 25.
        assertEquals("25", ((TextView) activity.findViewById(R.id.mTextField)).getText().toString());
        // Twenty-six more seconds bring the total to 31, past the thirty-second end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sub).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mTextField).getVisibility());

        // Types any six-digit code other than the real one, using 111111 only when the real code
        // is 000000.
        type(R.id.otps, code.equals("000000") ? "111111" : "000000");
        click(R.id.sign);
        assertEquals("Incorrect OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(R.id.otps, code);
        click(R.id.sign);
        assertEquals("Correct OTP", ShadowToast.getTextOfLatestToast());
        // A correct code must leave the user marked as logged in.
        assertFalse(new Preference(activity).isLogout());
        SharedPreferences login = activity.getSharedPreferences("Login", 0);
        assertEquals("9876543210", login.getString("phone", ""));
        // The latitude, a double in the start intent, is saved as the text "17.385".
        assertEquals("17.385", login.getString("lat", ""));
        assertEquals("Ravi", UserData.username);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Harness.read runs the main looper until the database answers; the record is keyed by the
        // signed-in user's uid.
        Map<?, ?> saved = Harness.read("users/" + uid).getValue(Map.class);
        assertEquals(uid, saved.get("id"));
        assertEquals("Ravi", saved.get("username"));
        assertEquals("9876543210", saved.get("mobilenumber"));
        assertEquals("17.385", saved.get("latitude"));
        assertEquals("78.486", saved.get("longitude"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hyderabad", next.getStringExtra("Location"));
        assertEquals(17.385, next.getDoubleExtra("lat", 0), 0);
        assertEquals(78.486, next.getDoubleExtra("lang", 0), 0);
        // The screen must finish itself after starting the dashboard.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAndRejectedNumberSendNoCode() {
        int before = ShadowLog.getLogsForTag("SMS").size();
        click(R.id.sub);
        // Fields are checked one at a time: with both empty, only the username error is asserted.
        assertEquals("Enter Username", ((EditText) activity.findViewById(R.id.ed_username)).getError().toString());
        type(R.id.ed_username, "Ravi");
        click(R.id.sub);
        assertEquals("Enter Mobile Number", ((EditText) activity.findViewById(R.id.ed_userphnum)).getError().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sub).getVisibility());

        // A five-digit number is rejected when the code is sent, and the test expects a toast
        // whose text starts with the screen's error prefix.
        type(R.id.ed_userphnum, "12345");
        click(R.id.sub);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exeception :"));
        // Sign stays disabled, and no SMS entry is logged.
        assertFalse(activity.findViewById(R.id.sign).isEnabled());
        assertEquals(before, ShadowLog.getLogsForTag("SMS").size());
    }

    @Test
    public void termsLinkOpensTermsAndPrivacyText() {
        click(R.id.rules);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), next.getComponent().getClassName());
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, next).setup().get();
        // The terms screen must show both sections in one text view, terms first.
        String text = ((TextView) terms.findViewById(R.id.txt_terms)).getText().toString();
        assertTrue(text.startsWith("Terms and Conditions") && text.contains("Privacy Policy"));
        assertEquals("Terms and Conditions and Privacy Policy", terms.getTitle().toString());
    }
}
