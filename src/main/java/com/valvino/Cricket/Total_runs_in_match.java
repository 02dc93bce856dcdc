package com.valvino.Cricket;

/**
 * The team pick of To_win_the_match, under this category's name.
 */
public class Total_runs_in_match extends To_win_the_match {
}
