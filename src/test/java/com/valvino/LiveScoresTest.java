/*
 * Robolectric tests of the live-score screens: the score card opened from a started match in the
 * home list, the rows of the live tab, and the scoreboard with bowling for innings three and four.
 * Each test logs in through the shared Screens helpers, drives the UI with clicks and checks text
 * with shown. shown returns null for a view that is not on screen, so hidden views are asserted
 * with assertNull.
 */
package com.valvino;

import static com.valvino.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvino.AsyncTask.Live_Score_Card;
import com.valvino.fragment.full_scoreboard;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
// A screen tall enough to lay out every row of the lists.
@Config(qualifiers = "h1600dp")
public class LiveScoresTest {

    @Test
    public void startedMatchOpensTheScoreCardOfTheFeedsLastMatch() throws Exception {
        // Row 1 is a started match, so it opens the score card. The score text is split into
        // batsmen and bowler parts, and each part keeps its leading space.
        clickRow(logIn("asha@example.com", "asha123").findViewById(R.id.matchListView), 1);
        Activity card = follow();
        assertTrue(card instanceof Live_Score_Card);
        assertEquals("England vs South Africa", shown(card, R.id.textView2));
        assertEquals("IND 210/3 (62.0), Rahul 120*, Pant 60*, Anderson 14-3-41-1", shown(card, R.id.textView8));
        assertEquals(" Rahul 120*", shown(card, R.id.textView3));
        assertEquals(" Pant 60*", shown(card, R.id.textView5));
        assertEquals(" Anderson 14-3-41-1", shown(card, R.id.textView4));
        assertEquals("Batsmen", shown(card, R.id.Player1));
        assertEquals("Bowler", shown(card, R.id.Player2));
    }

    @Test
    public void scoreWithoutABowlerHidesTheBowlerAndTheLabels() throws Exception {
        View matches = logIn("asha@example.com", "asha123").findViewById(R.id.matchListView);
        row(matches, 1);
        // A score with two batsmen and no bowler part: the second batsman still shows, but the
        // bowler view and both labels are hidden.
        whileServersAnswer("livematches = [{\"t1\": \"India\", \"t2\": \"England\","
                + " \"de\": \"IND 12/0 (3.0), Rahul 8*, Pant 4*\"}]", () -> {
            clickRow(matches, 1);
            Activity card = follow();
            assertEquals(" Pant 4*", shown(card, R.id.textView5));
            assertNull(shown(card, R.id.textView4));
            assertNull(shown(card, R.id.Player1));
            assertNull(shown(card, R.id.Player2));
        });
    }

    @Test
    public void scoreCardOpensBeforeTheFeedAnswersAndStopsAskingOnceLeft() throws Exception {
        View matches = logIn("asha@example.com", "asha123").findViewById(R.id.matchListView);
        row(matches, 1);
        String score = "IND 12/0 (3.0), Rahul 8*, Pant 4*, Anderson 2-0-12-0";
        CountDownLatch feed = new CountDownLatch(1);
        // The card is checked once before the latch is released and again after, and the score is
        // expected only after.
        whileServersAnswer("livematches = [{\"de\": \"" + score + "\"}]", feed, () -> {
            clickRow(matches, 1);
            ActivityController<Live_Score_Card> card = Robolectric.buildActivity(Live_Score_Card.class, nextStarted()).setup();
            assertEquals("England vs South Africa", shown(card.get(), R.id.textView2));
            assertNotEquals(score, shown(card.get(), R.id.textView8));
            feed.countDown();
            until(() -> score.equals(shown(card.get(), R.id.textView8)));
            // Once the card is destroyed, thirty seconds of main-looper time must pass with no
            // rise in asked, so the card has stopped asking. The sleeps give any request already
            // under way time to finish before and after.
            card.pause().stop().destroy();
            Thread.sleep(500);
            int before = asked.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            Thread.sleep(500);
            assertEquals(before, asked.get());
        });
    }

    @Test
    public void emptyAndShortFeedsLeaveTheCardUp() throws Exception {
        clickRow(logIn("asha@example.com", "asha123").findViewById(R.id.matchListView), 1);
        Activity card = follow();
        until(() -> "Batsmen".equals(shown(card, R.id.Player1)));
        // An empty answer must raise a toast and leave the title in place.
        whileServersAnswer("", () -> until(() -> ShadowToast.getLatestToast()));
        assertEquals("England vs South Africa", shown(card, R.id.textView2));
        // A score with one batsman fills textView3, shows textView5 as empty and hides the labels.
        whileServersAnswer("livematches = [{\"de\": \"IND 12/0 (3.0), Rahul 8*\"}]", () -> {
            until(() -> " Rahul 8*".equals(shown(card, R.id.textView3)));
            assertEquals("", shown(card, R.id.textView5));
            assertNull(shown(card, R.id.Player1));
        });
    }

    @Test
    public void liveTabShowsEachMatchByItsState() throws Exception {
        // The four rows are a preview, a delayed, a completed and an in-progress match, and each
        // is checked by which views it shows.
        ListView list = liveList(logIn("asha@example.com", "asha123"));
        View preview = list.getChildAt(0);
        assertEquals("Trans-Tasman T20 Tri...", shown(preview, R.id.srs));
        assertEquals("AUS", shown(preview, R.id.team1));
        assertEquals("14:00", shown(preview, R.id.time));
        assertEquals("Sydney", shown(preview, R.id.grnd));
        assertNull(shown(preview, R.id.bateamscore));
        View delay = list.getChildAt(1);
        assertEquals("Rain delays the start", shown(delay, R.id.status));
        assertNull(shown(delay, R.id.mnum));
        assertNull(shown(delay, R.id.bateamscore));
        View complete = list.getChildAt(2);
        // The two views are joined, so the check holds however the text is split between them.
        assertEquals("IND: 164/2", shown(complete, R.id.sname) + shown(complete, R.id.bateamscore));
        assertEquals("PAK: 162/10", shown(complete, R.id.scnd_sname) + shown(complete, R.id.bowlteamscore));
        assertEquals("India won by 8 wkts", shown(complete, R.id.status));
        assertNull(shown(complete, R.id.overs));
        View inprogress = list.getChildAt(3);
        assertEquals("IND: 210/3", shown(inprogress, R.id.sname) + shown(inprogress, R.id.bateamscore));
        assertEquals("62.0Ovs", shown(inprogress, R.id.overs));
        assertNull(shown(inprogress, R.id.bowlteamscore));
        assertNull(shown(inprogress, R.id.grnd));
        // The delayed match's row, reused for the match in progress, shows that match's number.
        assertEquals("5th Test", shown(list.getAdapter().getView(3, delay, list), R.id.mnum));
    }

    @Test
    public void rowOpensTheScoreboardWithTheBowlingOfInningsThreeAndFour() throws Exception {
        Activity home = logIn("asha@example.com", "asha123");
        // Clicking the in-progress row finishes the home activity and starts full_scoreboard.
        liveList(home).getChildAt(3).performClick();
        assertTrue(home.isFinishing());
        ListView[] innings = scoreboard(nextStarted());
        View board = innings[0].getRootView();
        assertEquals("ENG vs IND", shown(board, R.id.matchDesc));
        assertEquals("Day 5: India need 254 runs", shown(board, R.id.status));
        assertEquals("Jadeja 30 4 102 2 0 0", figures(innings[0].getChildAt(0)));
        assertEquals("Shami 24 3 86 1 2 1", figures(innings[0].getChildAt(1)));
        assertEquals("Anderson 14 3 41 1 0 0", figures(innings[1].getChildAt(0)));
        assertEquals("Rashid 20 2 88 2 1 0", figures(innings[1].getChildAt(1)));

        // The completed match's scorecard lacks innings three and four or their bowlers, so both
        // lists end with no items and no rows.
        liveList(logIn("asha@example.com", "asha123")).getChildAt(2).performClick();
        innings = scoreboard(nextStarted());
        // Item count and child count are summed, so a single check proves both are zero.
        assertEquals(0, innings[0].getCount() + innings[0].getChildCount());
        assertEquals(0, innings[1].getCount() + innings[1].getChildCount());
    }

    /**
     * Switches to the live tab and polls until the list has exactly four laid-out rows.
     */
    private static ListView liveList(Activity home) {
        tab(home, R.id.navigation_live);
        return until(() -> {
            ListView list = home.findViewById(R.id.live_list);
            return list != null && list.getChildCount() == 4 ? list : null;
        });
    }

    /**
     * Starts the scoreboard the app asked for; gives its bowling lists of innings three and four
     * once its scorecard has come (both lists change then, even when they stay empty). It does what
     * Screens.start does, in steps, so that the lists are watched before the looper first idles.
     */
    private static ListView[] scoreboard(Intent intent) {
        // Fails at once if the click started some other screen.
        assertEquals(full_scoreboard.class.getName(), intent.getComponent().getClassName());
        ActivityController<full_scoreboard> board = Robolectric.buildActivity(full_scoreboard.class, intent).create();
        // Each fragment's list takes the id of its <fragment> tag.
        ListView[] lists = {board.get().findViewById(R.id.ining3), board.get().findViewById(R.id.ining4)};
        // A one-element array, so that the anonymous observers can increment it.
        int[] loaded = {0};
        for (ListView list : lists) {
            list.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    loaded[0]++;
                }
            });
        }
        // The rest of the lifecycle runs only after both observers are registered.
        board.start().postCreate(null).resume().visible();
        // Waits for two changes, one per fragment, and for every item to be laid out as a row,
        // before any row is read.
        until(() -> loaded[0] == 2 && lists[0].getChildCount() == lists[0].getCount()
                && lists[1].getChildCount() == lists[1].getCount());
        return lists;
    }

    /**
     * Joins the seven figure views of a bowling row with single spaces, name first, in the order
     * of the ids below.
     */
    private static String figures(View row) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[] {R.id.bowlename, R.id.O, R.id.M, R.id.R, R.id.W, R.id.Nb, R.id.wd}) {
            text.append(text.length() > 0 ? " " : "").append(shown(row, id));
        }
        return text.toString();
    }

    /** The text of the view if it is on the screen, else null. */
    private static String shown(Object screen, int id) {
        // Accepts an activity or any view, so it works for whole screens and for list rows alike.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        // isShown is false for a view that is gone or invisible, or whose parent is.
        return view.isShown() ? ((TextView) view).getText().toString() : null;
    }
}
