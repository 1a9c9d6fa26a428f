package com.obvivia.yeshu.obvivia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obvivia.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the local stand-in server the app's settings point at, and a bounded wait on the main looper. */
public final class Harness {
    private static StubServer server;

    private Harness() {
    }

    /** Starts the stand-in server once for this class loader and points the app's remote addresses at it. */
    public static synchronized void useStubServer() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            StubServer.useFor(server.port());
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out around row i, as scrolling to it would, and returns that row's view. */
    public static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /**
     * Runs the step with the stand-in server reading a fresh data folder that holds only the given
     * files (name, text pairs): any other file answers 404, and a null text makes a folder in the
     * file's place, which the server can't read, so it drops the connection.
     */
    public static void withData(Runnable step, String... files) {
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("stubdata");
            for (int i = 0; i < files.length; i += 2) {
                java.nio.file.Path file = dir.resolve(files[i]);
                if (files[i + 1] == null) {
                    java.nio.file.Files.createDirectory(file);
                } else {
                    java.nio.file.Files.write(file, files[i + 1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            System.setProperty("obvivia.stubs.data", dir.toString());
            step.run();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        } finally {
            System.clearProperty("obvivia.stubs.data");
        }
    }

    /**
     * Runs the step while the stand-in server, which reads one request at a time, is held on a
     * request left half sent, so no request made in the step is answered before it ends.
     */
    public static void withServerStalled(Runnable step) {
        try (java.net.Socket stall = new java.net.Socket("127.0.0.1", server.port())) {
            stall.getOutputStream().write("GET /stall HTTP/1.1\r\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            Thread.sleep(200);
            step.run();
        } catch (java.io.IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until no dialog that was shown is still on screen. */
    public static void waitForDialogsClosed() {
        waitUntil("dialogs closed", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Puts back the English locale that a test's language change leaves in the JVM and the app's resources. */
    public static void restoreLocale() {
        Locale.setDefault(Locale.ENGLISH);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(Locale.ENGLISH);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** Reads a path of the database stand-in once; null when nothing is stored there. */
    public static DataSnapshot read(String path) {
        final DataSnapshot[] got = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                got[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitUntil("read " + path, () -> got[0] != null);
        return got[0].getValue(Object.class) == null ? null : got[0];
    }
}
