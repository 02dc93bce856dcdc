/*
 * Pairs two player names, sPlayer and cPlayer, with a unique numeric id; all three are set in the
 * constructor and only read afterwards.
 */
package com.valvino.Model;

public class player_vs_player_POJO {
  int unique_id;
  String sPlayer, cPlayer;

  public player_vs_player_POJO(String sPlayer, String cPlayer, int unique_id) {
    this.sPlayer = sPlayer;
    this.cPlayer = cPlayer;
    this.unique_id = unique_id;
  }

  public String getsPlayer() {
    return sPlayer;
  }

  public String getcPlayer() {
    return cPlayer;
  }

  public int getUnique_id() {
    return unique_id;
  }
}
