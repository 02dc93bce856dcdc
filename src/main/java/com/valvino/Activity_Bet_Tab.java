/*
 * Reads the stored user's id in onCreate, then requests that user's entries with a GET and turns
 * each element of the reply's "responseMessage" array into a Cricket_Match_POJO. The layout
 * manager and the empty listItems must be set up before getServerData runs, because the response
 * callback appends into listItems and attaches the adapter to rvBet. The adapter is created only
 * after the whole array has been parsed, so if any element fails to parse, no adapter is attached.
 */
package com.valvino;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valvino.Adapter.CricketPredectDataAdapter;
import com.valvino.Databse.Config;
import com.valvino.Databse.SharedPrefManager;
import com.valvino.Model.Cricket_Match_POJO;
import com.valvino.Model.userLoginPOJO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's entries, one row per entry, as the server lists them.
 */
public class Activity_Bet_Tab extends AppCompatActivity {
    CricketPredectDataAdapter rvAdapter;
    RecyclerView rvBet;
    /**
     * Created fresh in onCreate, so each load starts from an empty list and rows are not repeated.
     */
    private List<Cricket_Match_POJO> listItems;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_tab);
        rvBet = findViewById(R.id.bet_recycle);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvBet.setLayoutManager(manager);
        listItems = new ArrayList<>();

        // With no stored user, getUser gives id -1, so the request is sent with user_id=-1.
        userLoginPOJO user = SharedPrefManager.getInstance(this).getUser();
        user_id = String.valueOf(user.getId());
        getServerData();
    }

    private void getServerData() {
        // Both callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");
        progressDialog.show();

        // The query is appended by hand; for example, user id 7 gives URL_MY_BAT + "?user_id=7".
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Config.URL_MY_BAT + "?user_id=" + user_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply must be an object holding a "responseMessage" array; a
                            // missing key or any other shape throws JSONException, which is only
                            // logged.
                            JSONArray array = jsonObject.getJSONArray("responseMessage");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                Cricket_Match_POJO cricket_match_pojo = new Cricket_Match_POJO();
                                cricket_match_pojo.setMatchid(o.getString("matchid"));
                                cricket_match_pojo.setWteamname(o.getString("wteamname"));
                                cricket_match_pojo.setTotal_win(o.getString("total_win"));
                                cricket_match_pojo.setTotal_lose(o.getString("total_lose"));
                                // userid is read as an int while the other four fields are read as
                                // strings.
                                cricket_match_pojo.setUserid(o.getInt("userid"));
                                listItems.add(cricket_match_pojo);
                            }
                            rvAdapter = new CricketPredectDataAdapter(listItems, getApplicationContext());
                            rvBet.setAdapter(rvAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(Activity_Bet_Tab.this, "Some error Occured" + error, Toast.LENGTH_LONG).show();
                    }
                });

        // A new request queue is built on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
}
