/*
 * Takes a user's entry for a player prediction and POSTs it to the server. onCreate reads the
 * signed-in user from SharedPrefManager and the player, price, match, category and win amount from
 * the intent, then pre-fills the form. A tap with a non-empty address shows a blocking dialog and
 * calls Join. Join sends the form through Volley, and on a "success" response message it shows a
 * dialog that leads to the bottom navigation screen. It mirrors cricket_predect, but sends
 * "playerid" where that screen sends "wteamid".
 */
package com.valvino.Cricket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valvino.Bottom_Navigation_Activity;
import com.valvino.Databse.Config;
import com.valvino.Databse.SharedPrefManager;
import com.valvino.Model.userLoginPOJO;
import com.valvino.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class cricket_predect_2 extends AppCompatActivity {
    private EditText Name;
    private EditText editTextemail, editTextPhone, editTextAddress, editTextAmount;
    private Button join;
    private ProgressDialog pDialog;
    /**
     * All values are Strings so getParams can put them into the form body directly. Each int extra
     * becomes "0" when it is missing.
     */
    String player_id,unique_id,categories_id, Address, user_first, user_id,user_contact, email, price_id, winAmount;
    private Button errorOK;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_place_bet);
        Name = findViewById(R.id.name_on_card);
        editTextemail = findViewById(R.id.payment_email);
        editTextPhone = findViewById(R.id.payment_contact);
        editTextAddress = findViewById(R.id.payment_address);
        editTextAmount = findViewById(R.id.bet_amount);
        join = findViewById(R.id.pay_amount);

        // The stored user supplies the id, contact, first name and email used in both the form and
        // the POST body.
        userLoginPOJO user = SharedPrefManager.getInstance(this).getUser();
        // The player id arrives as the int extra "pid", which is the key cricket_Player_Detail
        // sends.
        player_id = String.valueOf(getIntent().getIntExtra("pid", 0));
        price_id = String.valueOf(getIntent().getIntExtra("price_id", 0));
        unique_id = String.valueOf(getIntent().getIntExtra("uniqueid", 0));
        categories_id = String.valueOf(getIntent().getIntExtra("categoriesid", 0));
        winAmount = String.valueOf(getIntent().getIntExtra("winAmount", 0));

        user_id = String.valueOf(user.getId());
        user_contact = user.getContact();
        user_first = user.getFirstname();
        email = user.getEmail();

        // Only the address box is read back later. The values shown in the other boxes are sent as
        // set here, so edits to them have no effect on the request.
        Name.setText(user_first);
        editTextemail.setText(email);
        editTextPhone.setText(user_contact);
        editTextAmount.setText(winAmount);

        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == join) {
                    Address = editTextAddress.getText().toString();
                    // A blank address stops the tap with an inline error before any dialog or
                    // request is made.
                    if (TextUtils.isEmpty(Address)) {
                        editTextAddress.setError("Please enter your Address");
                        editTextAddress.requestFocus();
                        return;
                    }
                    // A non-cancellable dialog is created per valid tap. Only the reply or its
                    // failure dismisses it.
                    pDialog = new ProgressDialog(cricket_predect_2.this);
                    pDialog.setMessage("Please wait...");
                    pDialog.setIndeterminate(false);
                    pDialog.setCancelable(false);
                    pDialog.show();
                    Join();
                }
            }
        });
    }

    private void Join() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.URL_ADD_BAT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Dismissed only if the dialog is still showing. The error listener
                        // dismisses it without checking.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // A missing key throws JSONException. The exception is printed and
                            // shown in a toast.
                            String responseMessage = jsonObject.getString("responseMessage");

                            // Only the exact text "success" opens the dialog. Any other message
                            // returns the user to the form with the progress dialog gone.
                            if (responseMessage.equals("success")) {
                                ViewGroup  viewGroup = findViewById(android.R.id.content);
                                View dialogView = LayoutInflater.from(cricket_predect_2.this).inflate(R.layout.alert_layout, viewGroup, false);
                                TextView errorMsg = dialogView.findViewById(R.id.error);
                                errorOK = dialogView.findViewById(R.id.buttonOk);
                                AlertDialog.Builder builder = new AlertDialog.Builder(cricket_predect_2.this);
                                errorMsg.setText("Congratulation! You have entered in the Comprtition");
                                builder.setView(dialogView);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                errorOK.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if(v == errorOK){
                                            // Goes to the bottom navigation screen and finishes
                                            // this one, so Back does not return to the form.
                                            Intent intent = new Intent(cricket_predect_2.this, Bottom_Navigation_Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(cricket_predect_2.this, "Some error Occured" + e, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(cricket_predect_2.this, "Some error Occured" + error, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("matchid", unique_id);
                params.put("categoryid", categories_id);
                params.put("playerid", player_id);
                params.put("totalamount", winAmount);
                params.put("uname", user_first);
                params.put("email", email);
                params.put("contact", user_contact);
                params.put("address", Address);
                params.put("amountid", price_id);
                return params;
            }
        };
        // A new queue is created per submission, and stopped once its request has finished.
        // Each tap sends a separate request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The queue is stopped after its single request finishes, so its threads end with this
        // submission.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
