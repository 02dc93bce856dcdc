/*
 * Signs a user in with an email and password: once both fields are non-empty, a background task
 * posts them to the login endpoint, and the JSON reply is parsed back on the UI thread. A
 * responseCode of "401" shows the server's message in a dialog, while any other code is read as an
 * array of user records that are saved through SharedPrefManager before the bottom navigation
 * screen opens. A reply that can't be parsed shows a connection message instead. The screen also
 * links to sign-up and forgot-password, starts Google sign-in, and blocks the back button.
 */
package com.valvino.Misc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valvino.Bottom_Navigation_Activity;
import com.valvino.Databse.Config;
import com.valvino.Databse.RequestHandlerLogin;
import com.valvino.Databse.SharedPrefManager;
import com.valvino.Model.userLoginPOJO;
import com.valvino.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener{

    private TextView notHaveAcoount, forgotPassword, errorMsg;
    private Button loginButton, errorOK;
    private EditText loginEmail, loginPassword;
    private SignInButton signInButton;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so each login request gets its own
     * dialog.
     */
    private ProgressDialog pDialog;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed with the Google sign-in intent and matched again in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Set by the login button's listener before the task starts, and read later by doInBackground
     * on a worker thread.
     */
    String useremail;
    String userpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        signInButton = findViewById(R.id.google_sign_in);
        signInButton.setSize(SignInButton.SIZE_STANDARD);
        loginButton = findViewById(R.id.signin);
        notHaveAcoount = findViewById(R.id.notHaveAccount);
        loginEmail = findViewById(R.id.login_email);
        loginPassword = findViewById(R.id.login_password);
        forgotPassword=findViewById(R.id.forgotPassword);

        signInButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(v == signInButton)
                {
                    googleSignIn();
                }
            }
        });
        // Email is checked first, so if both fields are empty only the email field gets an error
        // and focus.
        loginButton.setOnClickListener(view -> {
            if(view==loginButton){
                useremail = loginEmail.getText().toString();
                userpassword = loginPassword.getText().toString();
                if (TextUtils.isEmpty(useremail)) {
                    loginEmail.setError("Please enter your email");
                    loginEmail.requestFocus();
                }
                else
                {
                    if (TextUtils.isEmpty(userpassword)) {
                        loginPassword.setError("Please enter your password");
                        loginPassword.requestFocus();
                    }
                    else
                    {
                        userLogin();
                    }
                }
            }
        });
        notHaveAcoount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == notHaveAcoount)
                {
                    Intent intent = new Intent(ActivityLogin.this, Activity_Signup.class);
                    startActivity(intent);
                    // Finishing here removes the login screen from the back stack once sign-up
                    // opens.
                    finish();
                }
            }
        });
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == forgotPassword)
                {
                    Intent intent = new Intent(ActivityLogin.this,ActivityForgot.class);
                    // There is no finish() here, so the login screen stays beneath the
                    // forgot-password screen.
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Each call builds and runs a new task: onPreExecute shows the progress dialog on the UI
     * thread, doInBackground sends the request on a worker thread, and onPostExecute handles the
     * reply on the UI thread.
     */
    private void userLogin(){
        class UserLogin extends AsyncTask<Void,Void,String>{
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pDialog=new ProgressDialog(ActivityLogin.this);
                pDialog.setTitle("Login");
                pDialog.setMessage("Please wait...");
                pDialog.setIndeterminate(false);
                // Not cancelable, so the user can't dismiss the dialog while the request is
                // running.
                pDialog.setCancelable(false);
                pDialog.show();

            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    // Any text that is not a JSON object, or that lacks responseCode or
                    // responseMessage, throws JSONException and goes to the catch block.
                    JSONObject jsonObject = new JSONObject(s);
                    String responseCode =jsonObject.getString("responseCode");
                    String responseMessage =jsonObject.getString("responseMessage");

                    // The code is compared as a string, so a reply with responseCode "401" shows
                    // the server's text in a dialog.
                    if (responseCode.equals("401")){

                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(ActivityLogin.this).inflate(R.layout.alert_layout, viewGroup, false);
                        errorMsg= dialogView.findViewById(R.id.error);
                        errorOK = dialogView.findViewById(R.id.buttonOk);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLogin.this);
                        errorMsg.setText(responseMessage);
                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                        errorOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v == errorOK)
                                {
                                    // OK opens a fresh login screen and finishes this one, which
                                    // clears the entered fields.
                                    Intent intent = new Intent(ActivityLogin.this, ActivityLogin.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });

                    }
                    else {
                        // On success, responseMessage must be an array. Each element repeats the
                        // save, finish and start steps, while an empty array leaves the user on
                        // this screen with the progress dialog already closed.
                        JSONArray jsonArray = jsonObject.getJSONArray("responseMessage");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            // getInt throws JSONException if userid is missing or not numeric, and
                            // that case ends in the catch dialog.
                            userLoginPOJO userLoginPOJO = new userLoginPOJO(
                                    object.getInt("userid"),
                                    object.getString("ufirstname"),
                                    object.getString("uemail"),
                                    object.getString("ucontact"));
                            SharedPrefManager.getInstance(ActivityLogin.this).userLogin(userLoginPOJO);
                            // finish() only marks this activity as finishing, so the startActivity
                            // call that follows still runs.
                            finish();
                            Intent intent = new Intent(ActivityLogin.this, Bottom_Navigation_Activity.class);
                            startActivity(intent);
                        }
                    }

                } catch (JSONException e) {
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(ActivityLogin.this).inflate(R.layout.alert_layout, viewGroup, false);
                    errorMsg= dialogView.findViewById(R.id.error);
                    errorOK = dialogView.findViewById(R.id.buttonOk);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLogin.this);
                    errorMsg.setText("Check your Connection");
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    errorOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v == errorOK)
                            {
                                Intent intent = new Intent(ActivityLogin.this, ActivityLogin.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }
            }
            @Override
            protected String doInBackground(Void... params) {
                // The network call runs here, off the UI thread, and its result string goes to
                // onPostExecute.
                RequestHandlerLogin requestHandler = new RequestHandlerLogin();

                HashMap<String, String> data = new HashMap<>();

                // The email is sent under the "username" key, alongside "userpassword".
                data.put("username", useremail);
                data.put("userpassword", userpassword);

                String result = requestHandler.sendPostRequest(Config.URL_LOGIN,data);
                return result;
            }
        }
        UserLogin userLogin = new UserLogin();
        userLogin.execute();
    }

    /**
     * Each view here gets its own listener, so this interface method has nothing to handle.
     */
    @Override
    public void onClick(View view) {

    }

    private void googleSignIn() {
        // Disconnecting any previous client first means a repeated tap doesn't leave older clients
        // connected.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // The client is built with the sign-in API and the options above, then used only to get
        // the sign-in intent.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The outcome comes back through onActivityResult with RC_SIGN_IN as its request code.
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // The Handler is created on the main thread, so the runnable runs there 3000 ms later.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                if (requestCode == RC_SIGN_IN) {
                    // Parses the sign-in result from the returned intent and queries whether it
                    // succeeded.
                    Auth.GoogleSignInApi.getSignInResultFromIntent(data).isSuccess();
                }
            }
        };
        handler.postDelayed(r, 3000);
    }

    /**
     * super is not called, so back does not close this screen; a toast is shown instead.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), "Back press disabled!", Toast.LENGTH_SHORT).show();
    }
}
