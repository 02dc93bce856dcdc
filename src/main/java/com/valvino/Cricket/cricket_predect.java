/*
 * Takes a user's entry for a team prediction and POSTs it to the server. onCreate reads the
 * signed-in user from SharedPrefManager and the team, price, match, category and win amount from
 * the intent, then pre-fills the form. A tap with a non-empty address shows a blocking dialog and
 * calls Join. Join sends the form fields through Volley, and on a "success" response message it
 * shows a dialog that leads to the bottom navigation screen. cricket_predect_2 uses the same
 * layout, flow and endpoint, but sends a player id where this screen sends the chosen team.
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

public class cricket_predect extends AppCompatActivity{
    private EditText Name;
    private EditText editTextemail, editTextPhone, editTextAddress, editTextAmount;
    private Button join;
    private ProgressDialog pDialog;
    private Button errorOK;
    /**
     * Every field is a String because getParams puts them straight into the form body. The int
     * extras go through String.valueOf, so a missing extra becomes "0".
     */
    String unique_id,categories_id, Address, user_first, user_id,user_contact, email, user_team, price_id, winAmount;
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

        // The stored user's id, contact, first name and email fill both the form and the POST
        // body.
        userLoginPOJO user = SharedPrefManager.getInstance(this).getUser();
        // Read as a string extra, unlike the other ids, and sent as "wteamid".
        user_team = getIntent().getStringExtra("team1");
        price_id = String.valueOf(getIntent().getIntExtra("price_id", 0));
        unique_id = String.valueOf(getIntent().getIntExtra("uniqueid", 0));
        categories_id = String.valueOf(getIntent().getIntExtra("categoriesid", 0));
        winAmount = String.valueOf(getIntent().getIntExtra("winAmount", 0));

        user_id = String.valueOf(user.getId());
        user_contact = user.getContact();
        user_first = user.getFirstname();
        email = user.getEmail();

        // Only the address is read back from the form. The name, email, phone and amount shown
        // here are sent from the fields set in onCreate, so any edits to those boxes are not sent.
        Name.setText(user_first);
        editTextemail.setText(email);
        editTextPhone.setText(user_contact);
        editTextAmount.setText(winAmount);

        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == join) {
                    Address = editTextAddress.getText().toString();
                    // The only check before sending is a non-empty address. An empty box stops
                    // here with an inline error and sends nothing.
                    if (TextUtils.isEmpty(Address)) {
                        editTextAddress.setError("Please enter your Address");
                        editTextAddress.requestFocus();
                        return;
                    }
                    // The dialog is created fresh on each valid tap and cannot be cancelled. Only
                    // the reply or its failure dismisses it.
                    pDialog = new ProgressDialog(cricket_predect.this);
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
                        // dismisses it without this check.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "responseMessage" throws JSONException, which is
                            // logged and shown in a toast.
                            String responseMessage = jsonObject.getString("responseMessage");

                            // Only the exact text "success" opens the dialog. Any other message
                            // leaves the form open with the progress dialog gone.
                            if (responseMessage.equals("success")) {
                                ViewGroup  viewGroup = findViewById(android.R.id.content);
                                View dialogView = LayoutInflater.from(cricket_predect.this).inflate(R.layout.alert_layout, viewGroup, false);
                                TextView errorMsg = dialogView.findViewById(R.id.error);
                                errorOK = dialogView.findViewById(R.id.buttonOk);
                                AlertDialog.Builder builder = new AlertDialog.Builder(cricket_predect.this);
                                errorMsg.setText("Congratulation! You have entered in the Competition");
                                builder.setView(dialogView);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                errorOK.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if(v == errorOK){
                                            // Goes to the bottom navigation screen and finishes
                                            // this one, so Back does not return to the submitted
                                            // form.
                                            Intent intent = new Intent(cricket_predect.this, Bottom_Navigation_Activity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(cricket_predect.this, "Some error Occured" + e, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(cricket_predect.this, "Some error Occured" + error, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams while building the POST body, so Address holds the value
                // read on the tap that sent this request. It sends ten keys: matchid carries the
                // "uniqueid" extra, amountid the price id and totalamount the win amount.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("matchid", unique_id);
                params.put("categoryid", categories_id);
                params.put("wteamid", user_team);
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
        // Repeated taps each send their own request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The queue is stopped after its single request finishes, so its threads end with this
        // submission.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

}
