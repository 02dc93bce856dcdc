package com.valvino.Cricket;

/**
 * The squad list of man_Of_The_Match, under this category's name.
 */
public class Top_scorer_of_cricket extends man_Of_The_Match {
}
