package com.valvino;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import stubs.StubServer;

/** Drives the app as a user would: from the launcher, through the screens it starts. */
final class Screens {

    private Screens() {
    }

    /** Starts the stand-ins and the launcher activity of the manifest. */
    static Activity launch() throws Exception {
        StubServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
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
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the app gives a value, as its background work ends. */
    static <T> T until(Supplier<T> value) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            try {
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
            return latest != null && latest.isShowing() && latest.findViewById(R.id.error) != null ? latest : null;
        });
        return ((TextView) dialog.findViewById(R.id.error)).getText().toString();
    }

    static void ok() {
        message();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    static ShadowApplication applicationShadow() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Logs in through the login screen and gives the home screen. */
    static Activity logIn(String email, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        click(login, R.id.signin);
        return follow();
    }
}
