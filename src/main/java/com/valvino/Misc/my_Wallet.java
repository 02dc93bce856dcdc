/*
 * Loads the signed-in user's wallet balance once, when the screen is created, and lets the
 * withdraw button pass that balance on. onCreate reads the user's id into user_id and then calls
 * getWallet. getWallet posts the id and stores the answer's text in wallet_amount, which both the
 * label and the withdraw click read. A click that comes before the answer puts a null balance into
 * the intent.
 */
package com.valvino.Misc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valvino.Databse.Config;
import com.valvino.Databse.SharedPrefManager;
import com.valvino.Model.userLoginPOJO;
import com.valvino.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's wallet balance from the server; the withdraw button opens withdrawlRequest with
 * that balance.
 */
public class my_Wallet extends AppCompatActivity {
    private TextView walletAmount;
    private Button withdraw;
    /**
     * user_id is set in onCreate before any request goes out; wallet_amount is set only when a
     * server answer parses.
     */
    String user_id, wallet_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        walletAmount = findViewById(R.id.wallet_amount);
        withdraw = findViewById(R.id.withdraw);

        userLoginPOJO user = SharedPrefManager.getInstance(this).getUser();
        // Volley form parameters are a String-to-String map, so the id is sent as text: an id of
        // 42 is posted as "42".
        user_id = String.valueOf(user.getId());

        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached only to withdraw, so this check holds for every click
                // it receives.
                if (view == withdraw) {
                    Intent intent = new Intent(my_Wallet.this, withdrawlRequest.class);
                    // The balance travels under the key "wallet_amount1", not under the field's
                    // own name.
                    intent.putExtra("wallet_amount1", wallet_amount);
                    startActivity(intent);
                }
            }
        });
        // Called after the listener is set, so the button responds while the request is still
        // pending.
        getWallet();
    }

    private void getWallet() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");
        // Each listener dismisses the dialog first, before any parsing, so a malformed answer
        // still closes it.
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.URL_WALLET,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            // The balance is the string under "responseMessage". getString throws
                            // when that key is missing, which leaves wallet_amount and the label
                            // as they were.
                            wallet_amount = object.getString("responseMessage");
                            walletAmount.setText(wallet_amount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // The toast appends the VolleyError's own text to the message.
                Toast.makeText(my_Wallet.this, "Some error Occured" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("user_id", user_id);
                return hashMap;
            }
        };
        // Each call builds a new request queue from this activity.
        Volley.newRequestQueue(my_Wallet.this).add(stringRequest);
    }
}
