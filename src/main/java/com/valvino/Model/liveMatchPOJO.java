/*
 * Mutable record of a live match: a unique id, two team names and a started flag. The constructor
 * takes a primitive boolean while the field and accessors use Boolean, so getMatchStarted returns
 * null only after setMatchStarted(null).
 */
package com.valvino.Model;

public class liveMatchPOJO {
  int uniqueid;
  String team1, team2;
  Boolean matchStarted;

  public liveMatchPOJO(int uniqueid, String team1, String team2, boolean matchStarted) {
    this.team1 = team1;
    this.team2 = team2;
    this.uniqueid = uniqueid;
    this.matchStarted = matchStarted;
  }

  public String getTeam1() {
    return team1;
  }

  public void setTeam1(String team1) {
    this.team1 = team1;
  }

  public String getTeam2() {
    return team2;
  }

  public void setTeam2(String team2) {
    this.team2 = team2;
  }

  public int getUniqueid() {
    return uniqueid;
  }

  public Boolean getMatchStarted() {
    return matchStarted;
  }

  public void setUniqueid(int uniqueid) {
    this.uniqueid = uniqueid;
  }

  public void setMatchStarted(Boolean matchStarted) {
    this.matchStarted = matchStarted;
  }
}
