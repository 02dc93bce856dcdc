/*
 * When it opens, this screen immediately shows a dialog telling the user to contact support to
 * change a password. The dialog's OK button starts the login screen, dismisses the dialog and
 * finishes this activity. The separate "login again" text also starts the login screen but leaves
 * this activity on the back stack.
 */
package com.valvino.Misc;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvino.R;

public class ActivityForgot extends AppCompatActivity implements View.OnClickListener {

    private EditText forgotemailaddress;
    private Button forgotemaillink;
    private TextView loginAgain;
    private TextView errorMsg;
    private Button errorOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        loginAgain = findViewById(R.id.login_again);
        loginAgain.setOnClickListener(this);
        forgotemailaddress = findViewById(R.id.forgot_email);
        forgotemaillink = findViewById(R.id.forgot_link_button);

        // The content root is passed only so the inflated layout gets proper layout parameters,
        // and attachToRoot is false because the dialog builder adds the view itself.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_layout, viewGroup, false);
        // Both views come from the inflated dialog layout, so they must be looked up on dialogView
        // and not on the activity.
        errorMsg= dialogView.findViewById(R.id.error);
        errorOK = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        errorMsg.setText("You need to contact support for Changing your passowrd! Go to www.stepcoins.example");
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        // The dialog is shown from onCreate, so it appears as soon as the screen opens.
        alertDialog.show();

        errorOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == errorOK)
                {
                    Intent intent = new Intent(ActivityForgot.this, ActivityLogin.class);
                    startActivity(intent);
                    // Dismissing before finish() ends the dialog while its window still has the
                    // activity that owns it.
                    alertDialog.dismiss();
                    finish();
                }
            }
        });


    }
    @Override
    public void onClick(View view) {
        if(view == loginAgain)
        {
            loginAgainIntent();
        }
    }

    /**
     * Unlike the dialog's OK button, this does not call finish(), so pressing back from login
     * returns to this screen.
     */
    private void loginAgainIntent() {
        Intent intent = new Intent(this, ActivityLogin.class);
        startActivity(intent);
    }
}
