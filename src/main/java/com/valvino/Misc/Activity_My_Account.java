/*
 * Reads the stored user once in onCreate and copies the first name, email and contact into three
 * text views. If the stored user changes while the screen is open, the views are not refreshed.
 */
package com.valvino.Misc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.valvino.Databse.SharedPrefManager;
import com.valvino.Model.userLoginPOJO;
import com.valvino.R;

/**
 * Shows the signed-in user's first name, email and contact.
 */
public class Activity_My_Account extends AppCompatActivity {
    private TextView accountName, accountEmail, accountContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        accountName = findViewById(R.id.account_name);
        accountEmail = findViewById(R.id.account_email);
        accountContact = findViewById(R.id.account_contact);

        // Uses the preferences file that SharedPrefManager's first caller set up; if nothing is
        // stored, the strings are null.
        userLoginPOJO user = SharedPrefManager.getInstance(this).getUser();
        accountName.setText(user.getFirstname());
        accountEmail.setText(user.getEmail());
        accountContact.setText(user.getContact());
    }
}
