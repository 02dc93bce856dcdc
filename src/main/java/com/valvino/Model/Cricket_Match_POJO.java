/*
 * Mutable bean for one user's cricket match record: match id, a team name, user id, and win and
 * lose totals kept as strings. The no-arg constructor leaves the strings null and userid 0 until
 * the setters run.
 */
package com.valvino.Model;

public class Cricket_Match_POJO {
  String matchid;
  String wteamname;
  int userid;
  String total_win;
  String total_lose;

  public void setMatchid(String matchid) {
    this.matchid = matchid;
  }

  public void setWteamname(String wteamname) {
    this.wteamname = wteamname;
  }

  public void setUserid(int userid) {
    this.userid = userid;
  }

  public String getMatchid() {
    return matchid;
  }

  public String getWteamname() {
    return wteamname;
  }

  public int getUserid() {
    return userid;
  }

  public Cricket_Match_POJO(){}

  public String getTotal_win() {
    return total_win;
  }

  public void setTotal_win(String total_win) {
    this.total_win = total_win;
  }

  public String getTotal_lose() {
    return total_lose;
  }

  public void setTotal_lose(String total_lose) {
    this.total_lose = total_lose;
  }
}
