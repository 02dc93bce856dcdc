/*
 * Searches for a player using the team text from the launching intent, and shows the found id,
 * short name and full name in three text fields. onCreate reads the extras, builds the search URL,
 * sets up the details button, shows a progress dialog that cannot be cancelled, and queues one
 * Volley GET. The success listener stores the player id in pid. The details button later passes
 * pid to the player detail screen, together with the match and category ids. If parsing fails, a
 * dialog offers to relaunch this same screen with the same extras, which runs the search again.
 */
package com.valvino.Cricket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valvino.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class player_vs_player_details extends AppCompatActivity {

    private EditText playerName;
    private EditText playerFullName;
    private EditText playerId;
    String url = "https://cricapi.com/api/playerFinder?apikey=YOUR_API_KEY&name=" ;
    String requestUrl;
    String team;
    String  name;
    int uniqueId;
    int categoriesId;
    private Button clickForDetails;
    /**
     * pid holds the id of the last player in the reply and stays 0 until a reply is parsed, so a
     * tap before that passes 0.
     */
    int pid;
    ProgressDialog progressDialog;
    private TextView errorMsg;
    private Button errorOK;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playervsplayer);
        playerName = findViewById(R.id.name1);
        playerFullName = findViewById(R.id.player_full_namme);
        playerId = findViewById(R.id.pid);
        clickForDetails = findViewById(R.id.click_for_details);
        // The match and category ids arrive under the keys unique and camp; they default to 0 and
        // are only passed on, never used in the search.
        uniqueId = getIntent().getIntExtra("unique",0);
        categoriesId = getIntent().getIntExtra("camp",0);
        team = getIntent().getStringExtra("team");
        // Spaces are replaced with %20 so a multi-word name fits in the query, for example "ab cd"
        // becomes "ab%20cd"; other characters are sent as they are.
        requestUrl = url+team.replaceAll(" ","%20");
        //onclick listener to go to player details.
        clickForDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(player_vs_player_details.this,cricket_Player_Detail.class);
                // pid is read when the button is clicked, not when the listener is set up, so it
                // passes whatever the reply last stored.
                intent.putExtra("playerid",pid);
                intent.putExtra("uniqueid",uniqueId);
                intent.putExtra("categoriesid",categoriesId);
                startActivity(intent);
            }
        });

        //progrss dialogue
         progressDialog = new ProgressDialog(this);
         //show progress
        progressDialog.show();
        progressDialog.setMessage("Please Wait");
        // Because the dialog cannot be cancelled, only the two response listeners below can close
        // it.
        progressDialog.setCancelable(false);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Each match overwrites pid and all three fields. With three matches, the
                    // screen shows the third player and the button opens that player.
                    for (int i = 0; i<jsonArray.length();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                         pid = jsonObject1.getInt("pid");
                         playerId.setText(String.valueOf(pid));
                         String n = jsonObject1.getString("name");
                         playerName.setText(n);
                        String fullname = jsonObject1.getString("fullName");
                        playerFullName.setText(fullname);
                    }
                }  catch (JSONException e) {
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(player_vs_player_details.this).inflate(R.layout.alert_layout, viewGroup, false);
                    errorMsg = dialogView.findViewById(R.id.error);

                    errorOK = dialogView.findViewById(R.id.buttonOk);
                    AlertDialog.Builder builder = new AlertDialog.Builder(player_vs_player_details.this);

                    errorMsg.setText("Please! Try again");
                    builder.setView(dialogView);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    errorOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (view == errorOK) {
                                // This relaunches the same activity with the original extras, so
                                // onCreate runs the search again; finish removes the failed
                                // instance.
                                Intent intent = new Intent(player_vs_player_details.this, player_vs_player_details.class);
                                intent.putExtras(getIntent());
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // the dialog is not cancelable, so it has to be closed here too
                progressDialog.dismiss();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The queue stops itself after its single request finishes, so its worker threads do not
        // linger.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);

    }
}
