/*
 * Wraps a single token string, fixed at construction.
 */
package com.valvino.Model;

public class kabaddi_token_POJO {
  String token;

  public kabaddi_token_POJO(String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }
}
