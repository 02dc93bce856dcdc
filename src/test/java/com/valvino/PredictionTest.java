/*
 * Robolectric tests of the prediction path that starts from the home match list. They cover a
 * match's categories, the screen each category opens, the prize tiers and the entry form, and the
 * player search and player battle screens. Tests move forward by clicking and following each
 * started activity. Steps that fetch data are also run through offlineFails first, and some tests
 * use a server answer that is not the expected data, such as an HTML page.
 */
package com.valvino;

import static com.valvino.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.valvino.Categories.Cricket_Categorie;
import com.valvino.Cricket.Top_scorer_of_cricket;
import com.valvino.Cricket.To_win_the_match;
import com.valvino.Cricket.To_win_the_toss;
import com.valvino.Cricket.Total_runs_in_match;
import com.valvino.Cricket.bowler_Of_The_Match;
import com.valvino.Cricket.cricket_Player_Detail;
import com.valvino.Cricket.cricket_predect;
import com.valvino.Cricket.cricket_predect_2;
import com.valvino.Cricket.man_Of_The_Match;
import com.valvino.Cricket.playerVsPlayer;
import com.valvino.Cricket.super_Fours;
import com.valvino.Cricket.super_Sixes;
import com.valvino.MatchSummary.Terms_and_Condition_For_Player_Battle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PredictionTest {

    /**
     * Compared by prefix, since the success message continues past this text.
     */
    private static final String ENTERED = "Congratulation! You have entered in the Comp";

    /**
     * Logs in and opens the categories of the match in the given row.
     */
    private static Activity categories(int match) throws Exception {
        clickRow(logIn("asha@example.com", "asha123").findViewById(R.id.matchListView), match);
        return follow();
    }

    /**
     * Both arguments are zero-based list positions.
     */
    private static Activity category(int match, int category) throws Exception {
        clickRow(categories(match).findViewById(R.id.game_categories_recycle), category);
        return follow();
    }

    /** From a player's stats: a prize tier, the form, and the entry. */
    private static void enterWithPlayer(Activity detail) throws Exception {
        // Submitting a player leads to the prize tiers. Tier 0 is picked, then the form needs an
        // address before payment succeeds.
        click(detail, R.id.playerSubmit);
        clickRow(follow().findViewById(R.id.priceListView), 0);
        Activity form = follow();
        assertTrue(form instanceof cricket_predect_2);
        type(form, R.id.payment_address, "12 Park Street");
        // Payment must fail while offline and then succeed on the second click.
        offlineFails(() -> click(form, R.id.pay_amount));
        click(form, R.id.pay_amount);
        assertTrue(message().startsWith(ENTERED));
    }

    @Test
    public void matchListOpensTheMatchCategories() throws Exception {
        View matches = logIn("asha@example.com", "asha123").findViewById(R.id.matchListView);
        assertEquals("India vs Australia", text(row(matches, 0), R.id.matchRow));
        assertEquals("Nepal vs Oman", text(row(matches, 2), R.id.matchRow));
        offlineFails(() -> {
            clickRow(matches, 0);
            follow();
        });
        clickRow(matches, 0);
        Activity categories = follow();
        assertTrue(categories instanceof Cricket_Categorie);
        // Row 0 carries unique id 1001 as an int extra, which is how match_fragment sends a match
        // that has not started.
        assertEquals(1001, categories.getIntent().getIntExtra("unique_id", 0));
        View list = categories.findViewById(R.id.game_categories_recycle);
        assertEquals("To win the toss", text(row(list, 0), R.id.bio1));
        // Ten categories, in positions 0 to 9.
        assertEquals("Total runs in the match", text(row(list, 9), R.id.bio1));
    }

    @Test
    public void categoriesOpenTheirScreensByPosition() throws Exception {
        View list = categories(0).findViewById(R.id.game_categories_recycle);
        // Position i must open the screen below with categories_id i + 1. Positions 8 and 9 both
        // open Total_runs_in_match and differ only by categories_id 9 and 10.
        Class<?>[] screens = {To_win_the_toss.class, To_win_the_match.class, Top_scorer_of_cricket.class,
                playerVsPlayer.class, super_Sixes.class, super_Fours.class, man_Of_The_Match.class,
                bowler_Of_The_Match.class, Total_runs_in_match.class, Total_runs_in_match.class};
        for (int i = 0; i < screens.length; i++) {
            clickRow(list, i);
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra("categories_id", 0));
        }
    }

    @Test
    public void categoriesThatAreNotAListAreUnavailable() throws Exception {
        View matches = logIn("asha@example.com", "asha123").findViewById(R.id.matchListView);
        row(matches, 0);
        // An HTML page instead of data makes the categories screen report the category as
        // unavailable; OK then returns to the home screen.
        whileServersAnswer("<html>Service Unavailable</html>", () -> {
            clickRow(matches, 0);
            follow();
            assertEquals("This is Currently Unavailable", message());
        });
        ok();
        assertTrue(follow() instanceof Bottom_Navigation_Activity);
    }

    @Test
    public void teamPickEntersTheCompetition() throws Exception {
        Activity pick = category(0, 0);
        assertEquals("India", text(pick, R.id.team1));
        assertEquals("Australia", text(pick, R.id.team2));
        // Choosing team 2 carries that team into the form under "team1".
        click(pick, R.id.team2);
        clickRow(follow().findViewById(R.id.priceListView), 1);
        Activity form = follow();
        assertTrue(form instanceof cricket_predect);
        assertEquals("Australia", form.getIntent().getStringExtra("team1"));
        // The form is prefilled from the signed-in user, and tier 1 sets the bet to 250.
        assertEquals("Asha", text(form, R.id.name_on_card));
        assertEquals("asha@example.com", text(form, R.id.payment_email));
        assertEquals("9876500001", text(form, R.id.payment_contact));
        assertEquals("250", text(form, R.id.bet_amount));
        // Paying without an address sets an error on the address field.
        click(form, R.id.pay_amount);
        assertEquals("Please enter your Address", error(form, R.id.payment_address));
        type(form, R.id.payment_address, "12 Park Street");
        offlineFails(() -> click(form, R.id.pay_amount));
        click(form, R.id.pay_amount);
        assertTrue(message().startsWith(ENTERED));
        ok();
        assertTrue(follow() instanceof Bottom_Navigation_Activity);
    }

    @Test
    public void playerPickShowsTheSquadAndStatsAndEnters() throws Exception {
        View squad = category(0, 2).findViewById(R.id.cricketListView);
        assertEquals("Virat Kohli", text(row(squad, 0), R.id.cricketPlayerName));
        assertEquals("Mitchell Starc", text(row(squad, 3), R.id.cricketPlayerName));
        offlineFails(() -> {
            clickRow(squad, 1);
            follow();
        });
        clickRow(squad, 1);
        Activity detail = follow();
        // Waits for the stats to load, checks that a missing role shows as "Not Available", and
        // waits for the image.
        until(() -> text(detail, R.id.pis).equals("Jasprit Bumrah"));
        assertEquals("India", text(detail, R.id.player_Country));
        assertEquals("Right-arm fast", text(detail, R.id.bower_Style));
        assertEquals("Not Available", text(detail, R.id.player_Role));
        until(() -> ((ImageView) detail.findViewById(R.id.playerImage)).getDrawable() != null);
        enterWithPlayer(detail);
    }

    @Test
    public void missingSquadAndUnknownPlayerAreRefused() throws Exception {
        // Match 2 has no squad for category 6, so that screen refuses it and OK leads home.
        category(2, 6);
        assertEquals("This Categorie is not available for this Match Press OK TO EXIT", message());
        ok();
        assertTrue(follow() instanceof Bottom_Navigation_Activity);

        // The player in row 1 of the battle list is not found: the detail screen says to try
        // again, and OK reopens the detail screen.
        Activity battles = category(0, 3);
        row(battles.findViewById(R.id.game_categories_recycle), 1).findViewById(R.id.playername).performClick();
        Activity details = follow();
        click(details, R.id.click_for_details);
        assertTrue(follow() instanceof cricket_Player_Detail);
        assertEquals("Please! Try again", message());
        ok();
        assertTrue(follow() instanceof cricket_Player_Detail);
    }

    @Test
    public void playerBattleFindsThePlayerAndEnters() throws Exception {
        View list = categories(0).findViewById(R.id.game_categories_recycle);
        offlineFails(() -> {
            clickRow(list, 3);
            follow();
        });
        clickRow(list, 3);
        View battles = follow().findViewById(R.id.game_categories_recycle);
        assertEquals("Virat Kohli", text(row(battles, 0), R.id.compareplayer));
        row(battles, 0).findViewById(R.id.battle_terms).performClick();
        assertTrue(follow() instanceof Terms_and_Condition_For_Player_Battle);
        row(battles, 0).findViewById(R.id.playername).performClick();
        Activity details = follow();
        // The battle row's player is loaded by id before the detail screen is opened for the
        // entry.
        until(() -> text(details, R.id.pid).equals("267192"));
        assertEquals("Steve Smith", text(details, R.id.name1));
        assertEquals("Steven Peter Devereux Smith", text(details, R.id.player_full_namme));
        click(details, R.id.click_for_details);
        Activity detail = follow();
        until(() -> text(detail, R.id.pis).equals("Steve Smith"));
        enterWithPlayer(detail);
    }

    @Test
    public void failedPlayerSearchRetriesTheSamePlayer() throws Exception {
        View battles = category(0, 3).findViewById(R.id.game_categories_recycle);
        row(battles, 0).findViewById(R.id.compareplayer).performClick();
        // A failing search shows the try-again message; after OK the retried screen loads the same
        // player id.
        whileServersAnswer("<html>Service Unavailable</html>", () -> {
            follow();
            assertEquals("Please! Try again", message());
        });
        ok();
        Activity retry = follow();
        until(() -> text(retry, R.id.pid).equals("253802"));
    }
}
