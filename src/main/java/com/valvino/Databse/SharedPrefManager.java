/*
 * userLogin writes the id, first name, email and contact under fixed keys in one private
 * preferences file. getUser reads all four back into a new userLoginPOJO on every call instead of
 * caching them, so the next getUser sees the result of a later userLogin. Both methods go through
 * the static context that the single instance holds.
 */
package com.valvino.Databse;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvino.Model.userLoginPOJO;

/**
 * Keeps the signed-in user in shared preferences. The one instance is made with the first
 * context that asks for it, at login, and serves every later caller.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "valvino_user";
    private static final String KEY_ID = "keyid";
    private static final String KEY_FIRSTNAME = "keyfirstname";
    private static final String KEY_EMAIL = "keyemail";
    private static final String KEY_CONTACT = "keycontact";

    private static SharedPrefManager mInstance;
    private static Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so that two threads cannot each create an instance; the context argument is
     * ignored once the instance exists.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    public void userLogin(userLoginPOJO user) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_ID, user.getId());
        editor.putString(KEY_FIRSTNAME, user.getFirstname());
        editor.putString(KEY_EMAIL, user.getEmail());
        editor.putString(KEY_CONTACT, user.getContact());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getUser right after login already sees the new values.
        editor.apply();
    }

    public userLoginPOJO getUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // With nothing stored, the result has id -1 and null strings; screens that send the id
        // then send "-1".
        return new userLoginPOJO(
                sharedPreferences.getInt(KEY_ID, -1),
                sharedPreferences.getString(KEY_FIRSTNAME, null),
                sharedPreferences.getString(KEY_EMAIL, null),
                sharedPreferences.getString(KEY_CONTACT, null));
    }
}
