/*
 * Constants holding the backend endpoints that the screens and request helpers build their
 * requests from.
 */
package com.valvino.Databse;

/**
 * Addresses of the app's backend.
 */
public class Config {
    public static final String URL_LOGIN = "https://www.app-backend.example/Api/Login.php";
    public static final String URL_REGISTER = "https://www.app-backend.example/Api/Register.php";
    /**
     * Ends with "categoriesid=" so callers append the id directly; for example, id 3 gives the URL
     * ending in categoriesid=3.
     */
    public static final String URL_PRICE_LIST = "https://www.app-backend.example/Api/Price_List.php?categoriesid=";
    public static final String URL_ADD_BAT = "https://www.app-backend.example/Api/Add_Bat.php";
    public static final String URL_WITHDRAW_REQUEST = "https://www.app-backend.example/Api/Withdraw_Request.php";
    /**
     * Callers add the "?user_id=" query string themselves.
     */
    public static final String URL_MY_BAT = "https://www.app-backend.example/Api/My_Bat.php";
    public static final String URL_WALLET = "https://www.app-backend.example/Api/Wallet.php";
    public static final String URL_SUGGESTION = "https://www.app-backend.example/Api/Suggestion.php";
}
