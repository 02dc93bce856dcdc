/*
 * Robolectric tests of the screens reached from the profile tab of the home screen: account
 * details, the user's entries, suggestions, the how-to-play page, the wallet and withdrawals.
 * Every test logs in through the launcher with the Screens helpers, then moves between screens by
 * clicking and calling follow. follow takes the next intent the app started and builds that
 * activity, so each follow must come after the click that starts it. Answers come from the one
 * StubServer of this JVM. Its kept arrays let a test read back what the app posted, and until runs
 * the main looper while the app's requests finish.
 */
package com.valvino;

import static com.valvino.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvino.Databse.SharedPrefManager;
import com.valvino.MatchSummary.How_to_Play;
import com.valvino.Misc.Activity_My_Account;
import com.valvino.Misc.help_Us_To_Improve;
import com.valvino.Misc.my_Wallet;
import com.valvino.Misc.withdrawlRequest;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Logs in, opens the profile tab and taps one of its buttons; gives the screen it opens. */
    private static Activity open(String email, String password, int button) throws Exception {
        Activity home = logIn(email, password);
        // The profile buttons are looked up in home's own view tree, so the tab must be selected
        // before click, which asserts that the button exists.
        tab(home, R.id.navigation_profile);
        click(home, button);
        // The activity is built with setup, so it has run through onCreate to onResume before the
        // caller reads its views.
        return follow();
    }

    /**
     * until counts null as "not yet", so an empty amount field keeps it polling until the wallet
     * answer has filled it in; after 400 rounds it fails with an AssertionError.
     */
    private static String shownBalance(Activity wallet) {
        return until(() -> text(wallet, R.id.wallet_amount).isEmpty() ? null : text(wallet, R.id.wallet_amount));
    }

    /**
     * This walks depth first and adds each TextView's text followed by '|', so an empty TextView
     * still adds its separator: texts "a", "b" and "" give "a|b||". Views that are neither
     * TextView nor ViewGroup add nothing.
     */
    private static void texts(View view, StringBuilder into) {
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void myAccountShowsTheUser() throws Exception {
        Activity account = open("asha@example.com", "asha123", R.id.my_account);
        assertTrue(account instanceof Activity_My_Account);
        assertEquals("Asha", text(account, R.id.account_name));
        assertEquals("asha@example.com", text(account, R.id.account_email));
        assertEquals("9876500001", text(account, R.id.account_contact));
    }

    @Test
    public void myEntriesListWhatTheUserEnteredAndNoOneElses() throws Exception {
        // This makes one entry: the first match, the second category, the first team and the first
        // prize tier. Each follow takes the screen that the click before it started.
        clickRow(logIn("kiran@example.com", "kiran123").findViewById(R.id.matchListView), 0);
        clickRow(follow().findViewById(R.id.game_categories_recycle), 1);
        click(follow(), R.id.team1);
        clickRow(follow().findViewById(R.id.priceListView), 0);
        Activity form = follow();
        type(form, R.id.payment_address, "7 Hill Road");
        click(form, R.id.pay_amount);
        // ok first waits for the alert and then presses its OK button. The screen the app starts
        // after that is home, which is where the profile tab is.
        ok();
        Activity home = follow();
        tab(home, R.id.navigation_profile);
        click(home, R.id.my_bat);
        Activity entries = follow();
        assertTrue(entries instanceof Activity_Bet_Tab);
        RecyclerView list = entries.findViewById(R.id.bet_recycle);
        // until treats Boolean.FALSE like null, so this waits until the RecyclerView has laid out
        // at least one row.
        until(() -> list.getChildCount() > 0);
        StringBuilder shown = new StringBuilder();
        texts(list, shown);
        // Two rows are expected, one for a player pick and one for a team pick, both for match
        // 1001. Each row gives three texts, the last one empty.
        assertEquals("Steve Smith|1001||India|1001||", shown.toString());
    }

    @Test
    public void suggestionNeedsTextAndIsSent() throws Exception {
        Activity help = open("asha@example.com", "asha123", R.id.title_suggestion);
        assertTrue(help instanceof help_Us_To_Improve);
        // With the field empty, the send button has to set an error on the field, which error
        // reads back.
        click(help, R.id.send_suggestion);
        assertEquals("Please enter your suggestion", error(help, R.id.suggestion_text));
        type(help, R.id.suggestion_text, "Show the live score on the home tab");
        click(help, R.id.send_suggestion);
        assertEquals("Thank you for your suggestion", message());
        // kept gives the server's own array, so the last element is the latest post. A user_id of
        // "1" is the id that SignInTest expects this login to store.
        JSONArray kept = StubServer.start().kept("suggestions");
        assertEquals("Show the live score on the home tab", kept.getJSONObject(kept.length() - 1).getString("suggestion"));
        assertEquals("1", kept.getJSONObject(kept.length() - 1).getString("user_id"));
        ok();
        // After the thank-you alert is closed, the suggestion screen finishes itself.
        assertTrue(help.isFinishing());
    }

    @Test
    public void howToPlayOpensThePage() throws Exception {
        Activity howTo = open("asha@example.com", "asha123", R.id.how_toplay_youtube);
        assertTrue(howTo instanceof How_to_Play);
        WebView page = howTo.findViewById(R.id.how_to_play_best_vs_best);
        // getLastLoadedUrl returns the URL last passed to the WebView; the space in the page's
        // path is expected percent-encoded as %20.
        assertEquals("http://stepcoins.example/How%20to%20Play/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void walletAndShopShowTheBalance() throws Exception {
        Activity wallet = open("kiran@example.com", "kiran123", R.id.my_wallet);
        assertTrue(wallet instanceof my_Wallet);
        assertEquals("300", shownBalance(wallet));
        // The shop button is reached by a second full login and is expected to open the same
        // my_Wallet screen with the same balance.
        Activity shop = open("kiran@example.com", "kiran123", R.id.title_shop);
        assertTrue(shop instanceof my_Wallet);
        assertEquals("300", shownBalance(shop));
    }

    @Test
    public void withdrawChecksFieldsThenLowersTheBalance() throws Exception {
        Activity wallet = open("ravi@example.com", "ravi123", R.id.my_wallet);
        // The balance is read from the screen rather than fixed, because each accepted withdrawal
        // lowers the amount the server keeps for this user.
        BigDecimal balance = new BigDecimal(shownBalance(wallet));
        click(wallet, R.id.withdraw);
        Activity form = follow();
        assertTrue(form instanceof withdrawlRequest);
        // toPlainString never uses exponent notation, so the text on screen is compared with
        // digits such as "300", not "3E+2".
        assertEquals(balance.toPlainString(), text(form, R.id.walletA));
        // The fields are checked in order: amount, bank name, account number and IFSC code. Each
        // press reports the first empty one, so the test fills them in one at a time.
        click(form, R.id.sendRequest);
        assertEquals("Please enter Amount", error(form, R.id.mwithdrawlAmount));
        type(form, R.id.mwithdrawlAmount, "40");
        click(form, R.id.sendRequest);
        assertEquals("Please enter Bank Name", error(form, R.id.mBankName));
        type(form, R.id.mBankName, "State Bank");
        click(form, R.id.sendRequest);
        assertEquals("Please enter Account Number", error(form, R.id.mAccountNumber));
        type(form, R.id.mAccountNumber, "123456789");
        click(form, R.id.sendRequest);
        assertEquals("Please enter IFSC Code", error(form, R.id.mIfscNumber));
        type(form, R.id.mIfscNumber, "SBIN0000001");
        click(form, R.id.sendRequest);
        assertEquals("Your withdrawal request has been sent", message());
        ok();
        Activity after = follow();
        assertTrue(after instanceof my_Wallet);
        // The amount of 40 is expected off the shown balance: a balance of 500 must show "460"
        // when the app returns to the wallet.
        assertEquals(balance.subtract(new BigDecimal(40)).toPlainString(), shownBalance(after));
    }

    /** As when the system starts the app's process anew: no one has read the signed-in user yet. */
    private static void newProcess() {
        // Clearing the static field drops the SharedPrefManager instance held in memory.
        ReflectionHelpers.setStaticField(SharedPrefManager.class, "mInstance", null);
    }

    @Test
    public void withdrawAboveTheBalanceIsRefused() throws Exception {
        // The login also starts without a cached instance, as after a process restart.
        newProcess();
        Activity wallet = open("ravi@example.com", "ravi123", R.id.my_wallet);
        // One more than the shown balance, for example "301" for 300, so the server must refuse
        // the request.
        String above = new BigDecimal(shownBalance(wallet)).add(BigDecimal.ONE).toPlainString();
        click(wallet, R.id.withdraw);
        // The process restarts on the withdrawal screen, which the system then makes first.
        newProcess();
        // This builds the withdrawal form only after the instance was cleared, so the form starts
        // without a cached instance.
        Activity form = follow();
        type(form, R.id.mwithdrawlAmount, above);
        type(form, R.id.mBankName, "State Bank");
        type(form, R.id.mAccountNumber, "123456789");
        type(form, R.id.mIfscNumber, "SBIN0000001");
        click(form, R.id.sendRequest);
        assertEquals("Your wallet balance is less than the amount", message());
    }
}
