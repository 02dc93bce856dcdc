/*
 * onCreate reads the stored user's id. A tap with non-empty text stores it in sSuggestion, and
 * sendSuggestion then posts user_id and suggestion as form parameters through Volley. Volley calls
 * getParams when it builds the body, so the fields are read at send time. A parseable reply shows
 * responseMessage in a custom dialog whose OK button closes the dialog and finishes the screen. A
 * network error shows a toast and leaves the screen open.
 */
package com.valvino.Misc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
 * Sends the user's suggestion to the server and shows the server's message.
 */
public class help_Us_To_Improve extends AppCompatActivity {
    private EditText mSuggestion;
    private Button sendSuggestion, errorOK;
    private TextView errorMsg;
    /**
     * sSuggestion is set before sendSuggestion runs, which is why getParams can read it.
     */
    String sSuggestion, user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_us_to_improve);
        mSuggestion = findViewById(R.id.suggestion_text);
        sendSuggestion = findViewById(R.id.send_suggestion);

        userLoginPOJO user = SharedPrefManager.getInstance(this).getUser();
        // Becomes "-1" when no user is stored.
        user_id = String.valueOf(user.getId());

        sendSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached only to sendSuggestion, so this check always passes.
                if (view == sendSuggestion) {
                    sSuggestion = mSuggestion.getText().toString();
                    if (TextUtils.isEmpty(sSuggestion)) {
                        mSuggestion.setError("Please enter your suggestion");
                        mSuggestion.requestFocus();
                    } else {
                        sendSuggestion();
                    }
                }
            }
        });
    }

    private void sendSuggestion() {
        // Both callbacks dismiss the dialog, so it closes on success and on failure alike.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.URL_SUGGESTION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // A body that is not JSON, or lacks responseMessage, is only logged:
                            // the progress dialog is already gone, no message appears, and the
                            // screen stays open.
                            JSONObject object = new JSONObject(response);
                            String message = object.getString("responseMessage");

                            ViewGroup viewGroup = findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(help_Us_To_Improve.this).inflate(R.layout.alert_layout, viewGroup, false);
                            errorMsg = dialogView.findViewById(R.id.error);
                            errorOK = dialogView.findViewById(R.id.buttonOk);
                            AlertDialog.Builder builder = new AlertDialog.Builder(help_Us_To_Improve.this);
                            errorMsg.setText(message);
                            builder.setView(dialogView);
                            // Captured by the OK listener below, which dismisses it before
                            // finishing the activity.
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                            errorOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view == errorOK) {
                                        alertDialog.dismiss();
                                        finish();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(help_Us_To_Improve.this, "Some error Occured" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("user_id", user_id);
                hashMap.put("suggestion", sSuggestion);
                return hashMap;
            }
        };
        // A new queue is built for each send, so every valid tap posts a separate request.
        Volley.newRequestQueue(help_Us_To_Improve.this).add(stringRequest);
    }
}
