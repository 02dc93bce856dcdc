/*
 * Pairs a cricket player's name with a numeric id, both fixed at construction.
 */
package com.valvino.Model;

public class cricket_Player_POJO {
  String playerName, teamName;
  int pid;

  public cricket_Player_POJO(String playerName, int pid) {
    this.pid = pid;
    this.playerName = playerName;
  }

  public String getPlayerName() {
    return playerName;
  }

  public int getPid() {
    return pid;
  }
}
