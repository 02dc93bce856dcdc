/*
 * Collects a withdrawal amount, bank name, account number and IFSC code, then POSTs them with the
 * logged-in user's id to the server. onCreate loads the user from shared preferences, shows the
 * wallet amount passed in the intent, and wires the send button. The click handler copies each
 * field's text into the s-prefixed fields and, only if all four are non-empty, calls
 * CreateWithdrawRequest. That method's getParams reads those same fields, so they must be set
 * before the request is queued.
 */
package com.valvino.Misc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

public class withdrawlRequest extends AppCompatActivity {
  private Button sendRequest,errorOK;
  private TextView walletAmount,errorMsg;
  private EditText mWithdrawlAmount,mBankName,mAccountNumbeer,mIFSCCode;
  private ProgressDialog pDialog;
  /**
   * Snapshot of the form text taken at click time; getParams reads these when Volley builds the
   * request body, so they hold the values from the most recent valid click.
   */
  String sWithdrawlAmount,sBankName,sAccountNumbeer,sIFSCCode;

  /**
   * The user is read from shared preferences in onCreate, once the activity has its context.
   */
  userLoginPOJO user;

  // id of the currently logged-in user, sent with the withdrawal request
  String user_id;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdrawl_request);
    user = SharedPrefManager.getInstance(this).getUser();
    // The parameter map holds only strings, so the id is converted to text once here and reused
    // for every request.
    user_id = String.valueOf(user.getId());
    walletAmount = findViewById(R.id.walletA);
    mWithdrawlAmount = findViewById(R.id.mwithdrawlAmount);
    mBankName = findViewById(R.id.mBankName);
    mAccountNumbeer = findViewById(R.id.mAccountNumber);
    mIFSCCode = findViewById(R.id.mIfscNumber);
    sendRequest = findViewById(R.id.sendRequest);

    Intent myIntent = getIntent();
    // The wallet balance arrives as a string extra from the launching activity and is shown as-is,
    // without parsing.
    String Amount = myIntent.getStringExtra("wallet_amount1");
    walletAmount.setText(Amount);

    sendRequest.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (view == sendRequest){
          sWithdrawlAmount = mWithdrawlAmount.getText().toString();
          sBankName = mBankName.getText().toString();
          sAccountNumbeer = mAccountNumbeer.getText().toString();
          sIFSCCode = mIFSCCode.getText().toString();

          // Fields are checked in form order and only the first empty one gets an error and focus;
          // with bank name and IFSC both empty, only bank name is flagged. TextUtils.isEmpty is
          // true only for a zero-length string, so a field holding spaces passes.
          if (TextUtils.isEmpty(sWithdrawlAmount)) {
            mWithdrawlAmount.setError("Please enter Amount");
            mWithdrawlAmount.requestFocus();
          }
          else if (TextUtils.isEmpty(sBankName)){
            mBankName.setError("Please enter Bank Name");
            mBankName.requestFocus();
          }
          else if (TextUtils.isEmpty(sAccountNumbeer)){
            mAccountNumbeer.setError("Please enter Account Number");
            mAccountNumbeer.requestFocus();
          }
          else if (TextUtils.isEmpty(sIFSCCode)){
            mIFSCCode.setError("Please enter IFSC Code");
            mIFSCCode.requestFocus();
          }
          else{
            // Reached only when all four fields are non-empty.
            CreateWithdrawRequest();
          }
        }
      }
    });
  }

  /**
   * Shows a progress dialog, then builds a form POST whose success and error listeners both
   * dismiss it before doing anything else.
   */
  private void CreateWithdrawRequest(){
    final ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Please wait....");
    progressDialog.show();

    StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.URL_WITHDRAW_REQUEST,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            // Dismissed before parsing, so the spinner closes even when the JSON parse below
            // throws.
            progressDialog.dismiss();
            try {
              JSONObject object = new JSONObject(response);
              // getString throws JSONException if either key is absent, which lands in the catch
              // and shows a toast instead of a dialog.
              String code = object.getString("responseCode");
              String message = object.getString("responseMessage");

              // Only codes "200" and "401" produce a dialog; any other code leaves the user on this
              // screen with no message, and a JSON error shows a toast.
              if (code.equals("200")){
                // The content root is passed only so the inflated layout gets proper layout
                // params; attachToRoot is false because builder.setView attaches the view to the
                // dialog.
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(withdrawlRequest.this).inflate(R.layout.alert_layout, viewGroup, false);
                errorMsg = dialogView.findViewById(R.id.error);
                errorOK = dialogView.findViewById(R.id.buttonOk);

                AlertDialog.Builder builder = new AlertDialog.Builder(withdrawlRequest.this);
                errorMsg.setText(message);

                builder.setView(dialogView);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                // OK opens the wallet screen and finishes this activity, so Back does not return
                // to the filled-in form.
                errorOK.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    if (view == errorOK){
                      Intent intent = new Intent(withdrawlRequest.this, my_Wallet.class);
                      startActivity(intent);
                      alertDialog.dismiss();
                      finish();
                    }
                  }
                });
              }
              else if(code.equals("401")){
                // Builds the same dialog as the "200" branch; only the server's message text
                // differs, and OK likewise leads to the wallet screen.
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(withdrawlRequest.this).inflate(R.layout.alert_layout, viewGroup, false);
                errorMsg = dialogView.findViewById(R.id.error);
                errorOK = dialogView.findViewById(R.id.buttonOk);

                AlertDialog.Builder builder = new AlertDialog.Builder(withdrawlRequest.this);
                errorMsg.setText(message);

                builder.setView(dialogView);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                errorOK.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    if (view == errorOK){
                      Intent intent = new Intent(withdrawlRequest.this, my_Wallet.class);
                      startActivity(intent);
                      alertDialog.dismiss();
                      finish();
                    }
                  }
                });
              }

            } catch (JSONException e) {
              e.printStackTrace();
              Toast.makeText(withdrawlRequest.this, "Some error Occured" + e, Toast.LENGTH_LONG).show();
            }
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Network or HTTP failures dismiss the spinner, then show a toast and log the error.
        progressDialog.dismiss();
        Toast.makeText(withdrawlRequest.this, "Some error Occured" + error, Toast.LENGTH_LONG).show();
        Log.i("Retry", "Some error Occured" + error);
      }
    }){
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        // Volley calls this when it builds the body and sends the map form-encoded; these keys
        // must match the names the server reads.
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("user_id", user_id);
        hashMap.put("amount", sWithdrawlAmount);
        hashMap.put("bankname",sBankName);
        hashMap.put("account_num",sAccountNumbeer);
        hashMap.put("ifsc_code",sIFSCCode);

        return hashMap;
      }
    };
    // A new request queue is created for each submit, and stopped once its request has finished.
    RequestQueue requestQueue = Volley.newRequestQueue(withdrawlRequest.this);
    // Runs after the request finishes, whether it succeeded or failed, so each per-submit queue is
    // stopped.
    requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    requestQueue.add(stringRequest);

  }

}
