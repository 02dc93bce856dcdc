/*
 * Firebase database model linking an email, an amount and a selected match. Its public no-arg
 * constructor and public fields let Firebase map it, and stored properties without a matching
 * field are ignored.
 */
package com.valvino.Model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class match {
  public String email;
  public String amt;
  public String matchSelect;

  public match() {
  }

  public match(String matchSelect, String email, String amt) {
    this.email = email;
    this.amt = amt;
    this.matchSelect =matchSelect;
  }
}
