package com.valvino.Cricket;

/**
 * The team pick of To_win_the_match, under this category's name.
 */
public class To_win_the_toss extends To_win_the_match {
}
