package com.valvino.fragment;

/**
 * One bowler's figures in an innings of the scorecard, as the bowling adapters show them.
 */
public class bowling_data {
    /**
     * Every field is optString's text, so a missing key gives "".
     */
    String bowlerId, bowler_over, maiden, run, bowler_wicket, noball, wideball;
}
