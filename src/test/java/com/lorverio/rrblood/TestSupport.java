/*
 * Helpers for the Robolectric tests, with setUp called at the start of each test. It starts the
 * server once and drops the preference singleton. post talks to that server directly over HTTP.
 * idleUntil and awaitSnackbar pump the main looper while polling a condition, and snackbars walks
 * an activity's view tree for snackbar texts.
 */
package com.lorverio.rrblood;

import android.app.Activity;
import android.support.design.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorverio.rrblood.storage.SharedPreferenceManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Shared by the tests: the in-process server stand-in, fresh prefs, waiting for Volley, reading snackbars. */
public final class TestSupport {
    private static ApiServer server;

    private TestSupport() {
    }

    /** Starts the server stand-in once on the port that Maven reserved (Constant reads rrblood.api). */
    public static synchronized void setUp() throws Exception {
        // A RuntimeException from start leaves server null, so the next setUp tries to start it
        // again.
        if (server == null) {
            try {
                server = ApiServer.start(Integer.getInteger("rrblood.port"));
            } catch (RuntimeException alreadyStartedByAnotherSandbox) {
                server = null;
            }
        }
        // SharedPreferenceManager keeps the first test's preferences file: start each test from a new one.
        Field instance = SharedPreferenceManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // INSTANCE is static, so the object argument is null and only the class's field is
        // cleared.
        instance.set(null, null);
    }

    /** Posts JSON to the server stand-in, as the app does, to set up or check its data. */
    public static JSONObject post(String path, JSONObject body) throws Exception {
        // The base address comes from the rrblood.api system property, so path must begin with a
        // slash, as the callers' "/RR/..." paths do.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("rrblood.api") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token. An HTTP error
            // status makes getInputStream throw, so a failing request fails the calling test here.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** Runs the main looper until the condition holds, so Volley's answers arrive. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline. Each round checks the condition first, then runs what is queued on
        // the main looper and sleeps 10 ms so Volley's network threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** What a scroll to the end does: binds the list's last row. */
    @SuppressWarnings("unchecked")
    public static void bindLastRow(RecyclerView rows) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        // Every row is given row 0's view type, so the adapter needs at least one row, and the
        // last row must share that type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
    }

    /** Waits until a snackbar with the text shows; moves the clock on so queued snackbars get their turn. */
    public static void awaitSnackbar(Activity activity, String text) throws InterruptedException {
        idleUntil(() -> {
            // Advancing the clock 10 ms per poll lets a showing snackbar's time run out and the
            // next queued one appear.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return snackbars(activity).contains(text);
        });
    }

    /** The texts of the snackbars that the activity shows. */
    public static String snackbars(Activity activity) {
        ShadowLooper.idleMainLooper();
        // Texts are joined with newlines, so callers check with contains.
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // The walk is depth-first from the decor view, so a snackbar is found wherever it is
        // attached in the window.
        if (view.getId() == R.id.snackbar_text) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
