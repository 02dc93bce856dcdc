/*
 * Read-only record of four integers for one price entry: its id, entry price, total winnings and
 * winnings. The constructor takes them in the same order the getters are listed.
 */
package com.valvino.Model;

public class pridectListPOJO {
  int price_id, entry_price, total_winnings, winnings;

  public pridectListPOJO(int price_id, int entry_price, int total_winnings, int winnings) {
    this.price_id = price_id;
    this.entry_price = entry_price;
    this.total_winnings = total_winnings;
    this.winnings = winnings;
  }

  public int getPrice_id() {
    return price_id;
  }

  public int getEntry_price() {
    return entry_price;
  }

  public int getTotal_winnings() {
    return total_winnings;
  }

  public int getWinnings() {
    return winnings;
  }
}
