/*
 * Robolectric tests of signing in and signing up: the launcher screen, logging in and the user
 * that login keeps, field checks and refusals, the forgot-password and terms screens, and the
 * Google button. Each test begins with launch, which resolves the manifest's launcher activity. It
 * goes on with click, type and follow, and with the message and ok pair that reads and then closes
 * the app's alert dialog. Refusals are checked through the text of that alert, and field checks
 * through the error set on the field.
 */
package com.valvino;

import static com.valvino.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.valvino.Databse.SharedPrefManager;
import com.valvino.MatchSummary.TermsActivity;
import com.valvino.Misc.ActivityForgot;
import com.valvino.Misc.ActivityLogin;
import com.valvino.Misc.Activity_Signup;
import com.valvino.Model.userLoginPOJO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void startShowsTheLoginScreen() throws Exception {
        Activity start = launch();
        assertTrue(start instanceof ActivityLogin);
        // isShown is true only when the view and all its ancestors are visible, so these checks
        // fail if the login form is hidden at start.
        assertTrue(start.findViewById(R.id.login_email).isShown());
        assertTrue(start.findViewById(R.id.signin).isShown());
    }

    @Test
    public void logInOpensHomeAndKeepsTheUser() throws Exception {
        Activity home = logIn("asha@example.com", "asha123");
        assertTrue(home instanceof Bottom_Navigation_Activity);
        // The user is read back through SharedPrefManager, which is where a successful login is
        // expected to store it. ProfileTest relies on this id of 1.
        userLoginPOJO user = SharedPrefManager.getInstance(home).getUser();
        assertEquals(1, user.getId());
        assertEquals("Asha", user.getFirstname());
        assertEquals("asha@example.com", user.getEmail());
        assertEquals("9876500001", user.getContact());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        Activity login = launch();
        // The checks are ordered: an empty email is reported first, and the password is only
        // checked once an email is typed.
        click(login, R.id.signin);
        assertEquals("Please enter your email", error(login, R.id.login_email));
        type(login, R.id.login_email, "asha@example.com");
        click(login, R.id.signin);
        assertEquals("Please enter your password", error(login, R.id.login_password));
        type(login, R.id.login_password, "wrong");
        click(login, R.id.signin);
        // A wrong password reaches the server, and its refusal is shown in the alert, not as a
        // field error.
        assertEquals("Invalid email or password", message());
        ok();
        // Closing that alert is expected to start the login screen again.
        assertTrue(follow() instanceof ActivityLogin);
    }

    @Test
    public void forgotPasswordShowsSupportThenLogin() throws Exception {
        click(launch(), R.id.forgotPassword);
        assertTrue(follow() instanceof ActivityForgot);
        // The forgot screen shows its support alert as soon as it starts; pressing OK leads back
        // to login.
        assertTrue(message().startsWith("You need to contact support"));
        ok();
        Activity login = follow();
        assertTrue(login instanceof ActivityLogin);
        click(login, R.id.forgotPassword);
        Activity forgot = follow();
        message();
        // Cancelling the alert with Back, instead of pressing OK, leaves the forgot screen open,
        // so its own login_again button can be tested.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        click(forgot, R.id.login_again);
        assertTrue(follow() instanceof ActivityLogin);
    }

    @Test
    public void signUpThenLogInAndTakenEmailIsRefused() throws Exception {
        click(launch(), R.id.notHaveAccount);
        Activity signup = follow();
        assertTrue(signup instanceof Activity_Signup);
        click(signup, R.id.signup);
        // Only the first empty field is reported, although all four are blank here.
        assertEquals("Please enter your first name", error(signup, R.id.signup_firstname));
        type(signup, R.id.signup_firstname, "Meera");
        type(signup, R.id.signup_email, "meera@example.com");
        type(signup, R.id.signup_contact, "9876500009");
        type(signup, R.id.signup_password, "meera123");
        click(signup, R.id.signup);
        assertEquals("Registered successfully, please log in", message());
        ok();
        assertTrue(follow() instanceof ActivityLogin);
        // A successful login with the new account shows that the registration reached the server's
        // user list.
        Activity home = logIn("meera@example.com", "meera123");
        assertEquals("Meera", SharedPrefManager.getInstance(home).getUser().getFirstname());

        click(launch(), R.id.notHaveAccount);
        signup = follow();
        type(signup, R.id.signup_firstname, "Other");
        // This email is already in the server's users, so the registration is refused.
        type(signup, R.id.signup_email, "ravi@example.com");
        type(signup, R.id.signup_contact, "1");
        type(signup, R.id.signup_password, "x");
        click(signup, R.id.signup);
        assertEquals("This email is already registered", message());
        ok();
        // The earlier intents were already taken by launch and the follow calls, so an intent left
        // in the queue here would mean the refusal opened a screen.
        assertNull(applicationShadow().getNextStartedActivity());
    }

    @Test
    public void termsOpenFromSignUpAndClose() throws Exception {
        click(launch(), R.id.notHaveAccount);
        click(follow(), R.id.terms_and_conditions);
        Activity terms = follow();
        assertTrue(terms instanceof TermsActivity);
        click(terms, R.id.terms);
        // The terms button is expected to finish the activity rather than start another one.
        assertTrue(terms.isFinishing());
    }

    @Test
    public void googleButtonStartsTheSignInIntent() throws Exception {
        ViewGroup button = launch().findViewById(R.id.google_sign_in);
        // The Google button is a ViewGroup, and the click goes to its first child.
        button.getChildAt(0).performClick();
        // nextStarted only takes the intent and does not start it, so only the target class name
        // is compared.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                nextStarted().getComponent().getClassName());
    }
}
