/*
 * Holds a user's id, first name, email and contact, all set together in the constructor and read
 * back through getters; my_Wallet uses the id.
 */
package com.valvino.Model;

/**
 * The signed-in user, as the login answer gives it.
 */
public class userLoginPOJO {
  int id;
  String firstname, email, contact;

  public userLoginPOJO(int id, String firstname, String email, String contact) {
    this.id = id;
    this.firstname = firstname;
    this.email = email;
    this.contact = contact;
  }

  public int getId() {
    return id;
  }

  public String getFirstname() {
    return firstname;
  }

  public String getEmail() {
    return email;
  }

  public String getContact() {
    return contact;
  }
}
