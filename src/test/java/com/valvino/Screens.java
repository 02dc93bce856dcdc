package com.valvino;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** Drives the app as a user would: from the launcher, through the screens it starts. */
final class Screens {

    private Screens() {
    }

    /** Starts the stand-ins and the launcher activity of the manifest. */
    static Activity launch() throws Exception {
        // start builds the server once and reinstalls the redirect, so stubs.port points at it
        // each time.
        StubServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // start needs an explicit component, so the launcher intent is resolved to one here.
        launcher.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).getComponentInfo().getComponentName());
        return start(launcher);
    }

    /** Starts the activity that the app asked for last, as the system would. */
    static Activity follow() throws Exception {
        Intent intent = until(() -> applicationShadow().getNextStartedActivity());
        return start(intent);
    }

    static Intent nextStarted() {
        return until(() -> applicationShadow().getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        // The intent must name a component; an implicit intent has none, and this throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper and the clock until the app gives a value, as its background work ends. */
    static <T> T until(Supplier<T> value) {
        // The limit is 400 rounds: 20 s of looper clock and about 10 s of real sleep before it
        // gives up.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T found = value.get();
            // Null and Boolean.FALSE mean not yet. Any other value is returned, an empty string
            // too.
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            try {
                // The real sleep lets the app's background threads, such as network calls, make
                // progress between looper runs.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app did not get there");
    }

    /** The message of the alert_layout dialog that shows now. */
    static String message() {
        Dialog dialog = until(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // Only a showing alert built from a layout with R.id.error counts; any other dialog is
            // waited past.
            return latest != null && latest.isShowing() && latest.findViewById(R.id.error) != null ? latest : null;
        });
        return ((TextView) dialog.findViewById(R.id.error)).getText().toString();
    }

    static void ok() {
        // This waits for the dialog first, so the click below never meets a missing or hidden one.
        message();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonOk).performClick();
        // Idling runs what the OK handler posts, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Idling runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    static ShadowApplication applicationShadow() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Selects a tab of home's bottom navigation. */
    static void tab(Activity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen and gives the home screen. */
    static Activity logIn(String email, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        click(login, R.id.signin);
        return follow();
    }

    /** The row at a position of a ListView or RecyclerView, once the app has filled it. */
    static View row(View list, int position) {
        // Waits until the adapter has more items than position, i.e. the row exists in the data.
        until(() -> list instanceof RecyclerView
                ? ((RecyclerView) list).getAdapter() != null && ((RecyclerView) list).getAdapter().getItemCount() > position
                : ((ListView) list).getAdapter() != null && ((ListView) list).getAdapter().getCount() > position);
        // A fixed 1080 x 8000 px layout makes rows bind without a window. A row below 8000 px is
        // never laid out and gives null; with 100 px rows that is beyond row 80.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        }
        // ListView children are counted from the first visible row, not from position 0.
        return ((ListView) list).getChildAt(position - ((ListView) list).getFirstVisiblePosition());
    }

    static void clickRow(View list, int position) {
        View row = row(list, position);
        if (list instanceof ListView) {
            ((ListView) list).performItemClick(row, position, position);
        } else {
            row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while every host the app calls answers with the given body instead. */
    static void whileServersAnswer(String body, Steps steps) throws Exception {
        // A latch of zero answers at once.
        whileServersAnswer(body, new CountDownLatch(0), steps);
    }

    /** How many requests the servers of whileServersAnswer have had. */
    static final AtomicInteger asked = new AtomicInteger();

    /**
     * The same, with each answer held back until the latch opens, for 10 seconds at the most: less
     * than the app waits for an answer.
     */
    static void whileServersAnswer(String body, CountDownLatch answer, Steps steps) throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            asked.incrementAndGet();
            try {
                // await's result is ignored: after 10 s the answer goes even if the latch never
                // opened.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body.getBytes());
            }
        });
        broken.start();
        try {
            whileServersAt(broken.getAddress().getPort(), steps);
        } finally {
            // In finally, so the server stops even when the steps fail.
            broken.stop(0);
        }
    }

    /**
     * Runs the steps while no host the app calls can be reached, as when offline, then waits for the
     * app to take its progress dialog down and say in a toast that the request failed.
     */
    static void offlineFails(Steps steps) throws Exception {
        int closed;
        // The port is bound and released at once, so at the time it is chosen nothing listens on
        // it and connections are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        whileServersAt(closed, () -> {
            steps.run();
            // The latest dialog right after the steps is taken to be the app's progress dialog.
            Dialog progress = ShadowDialog.getLatestDialog();
            until(() -> !progress.isShowing() && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Some error Occured"));
        });
    }

    private static void whileServersAt(int at, Steps steps) throws Exception {
        // Precondition: stubs.port must already be set, by launch or StubServer.start. A null here
        // makes the restore in finally throw.
        String port = System.getProperty("stubs.port");
        // The redirect reads this property on every connection, so only connections opened from
        // here on go to the new port.
        System.setProperty("stubs.port", String.valueOf(at));
        try {
            steps.run();
        } finally {
            System.setProperty("stubs.port", port);
        }
    }
}
