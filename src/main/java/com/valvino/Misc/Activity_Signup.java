/*
 * The button handler copies the four fields into the activity's strings, checks them in order, and
 * flags only the first empty one; once all four are filled, userSignup starts a local AsyncTask.
 * Its background step posts those same strings through RequestHandlerLogin and returns the reply
 * body. onPostExecute closes the progress dialog, parses responseCode and responseMessage, and
 * shows the message in a custom dialog. Only a responseCode of "200" makes OK open ActivityLogin
 * and finish this screen; otherwise OK just closes the dialog so the form can be corrected.
 */
package com.valvino.Misc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvino.Databse.Config;
import com.valvino.Databse.RequestHandlerLogin;
import com.valvino.MatchSummary.TermsActivity;
import com.valvino.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up form: posts the new user to the server and shows the server's message.
 */
public class Activity_Signup extends AppCompatActivity {

    private TextView termsAndConditions, errorMsg;
    private Button signupButton, errorOK;
    private EditText signupFirstname, signupEmail, signupContact, signupPassword;
    private ProgressDialog pDialog;
    /**
     * Assigned on the main thread before execute and read later in doInBackground, so the values
     * sent are the ones from the tap that started the task.
     */
    String firstname, email, contact, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);

        signupFirstname = findViewById(R.id.signup_firstname);
        signupEmail = findViewById(R.id.signup_email);
        signupContact = findViewById(R.id.signup_contact);
        signupPassword = findViewById(R.id.signup_password);
        signupButton = findViewById(R.id.signup);
        termsAndConditions = findViewById(R.id.terms_and_conditions);

        signupButton.setOnClickListener(view -> {
            firstname = signupFirstname.getText().toString();
            email = signupEmail.getText().toString();
            contact = signupContact.getText().toString();
            password = signupPassword.getText().toString();
            // For example, with the first name filled but the email and contact empty, only the
            // email field gets an error and the focus.
            if (TextUtils.isEmpty(firstname)) {
                signupFirstname.setError("Please enter your first name");
                signupFirstname.requestFocus();
            } else if (TextUtils.isEmpty(email)) {
                signupEmail.setError("Please enter your email");
                signupEmail.requestFocus();
            } else if (TextUtils.isEmpty(contact)) {
                signupContact.setError("Please enter your contact");
                signupContact.requestFocus();
            } else if (TextUtils.isEmpty(password)) {
                signupPassword.setError("Please enter your password");
                signupPassword.requestFocus();
            } else {
                userSignup();
            }
        });
        termsAndConditions.setOnClickListener(view -> {
            Intent intent = new Intent(Activity_Signup.this, TermsActivity.class);
            startActivity(intent);
        });
    }

    private void userSignup() {
        // A local class so that its callbacks can reach the activity's fields and the strings
        // captured for the request.
        class UserSignup extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pDialog = new ProgressDialog(Activity_Signup.this);
                pDialog.setTitle("Sign up");
                pDialog.setMessage("Please wait...");
                // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (pDialog.isShowing())
                    pDialog.dismiss();

                String message;
                boolean registered = false;
                try {
                    // RequestHandlerLogin's empty string on failure, or a reply missing either
                    // key, throws here and shows "Check your Connection" with registered still
                    // false.
                    JSONObject jsonObject = new JSONObject(s);
                    registered = jsonObject.getString("responseCode").equals("200");
                    message = jsonObject.getString("responseMessage");
                } catch (JSONException e) {
                    message = "Check your Connection";
                }
                // The content view is passed only to supply layout parameters; attachToRoot is
                // false and the dialog owns the inflated view.
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(Activity_Signup.this).inflate(R.layout.alert_layout, viewGroup, false);
                errorMsg = dialogView.findViewById(R.id.error);
                errorOK = dialogView.findViewById(R.id.buttonOk);
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Signup.this);
                errorMsg.setText(message);
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                // registered is assigned twice, so it is not effectively final; the lambda needs
                // this final copy.
                final boolean toLogin = registered;
                errorOK.setOnClickListener(v -> {
                    alertDialog.dismiss();
                    if (toLogin) {
                        Intent intent = new Intent(Activity_Signup.this, ActivityLogin.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandlerLogin requestHandler = new RequestHandlerLogin();

                HashMap<String, String> data = new HashMap<>();
                data.put("ufirstname", firstname);
                data.put("uemail", email);
                data.put("ucontact", contact);
                data.put("userpassword", password);

                return requestHandler.sendPostRequest(Config.URL_REGISTER, data);
            }
        }
        UserSignup userSignup = new UserSignup();
        // Each valid tap starts a new task.
        userSignup.execute();
    }
}
