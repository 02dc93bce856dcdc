package com.valvino.Cricket;

/**
 * The squad list of man_Of_The_Match, under this category's name.
 */
public class super_Sixes extends man_Of_The_Match {
}
