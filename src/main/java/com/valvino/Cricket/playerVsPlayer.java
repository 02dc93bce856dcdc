/*
 * Fetches player-versus-player entries from a server endpoint and shows them in a vertical
 * RecyclerView. onCreate sets up the list and calls getServerData. getServerData shows a progress
 * dialog, queues one Volley GET, and dismisses the dialog from whichever listener runs. A
 * successful reply must be a top-level JSON array; each element becomes one entry with a compared
 * player, a player name and a match id.
 */
package com.valvino.Cricket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valvino.Adapter.player_vs_player_adapter;
import com.valvino.Bottom_Navigation_Activity;
import com.valvino.Model.player_vs_player_POJO;
import com.valvino.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class playerVsPlayer extends AppCompatActivity {

    /**
     * Only the success listener adds to this list, and the adapter is built over this same list.
     */
    private List<player_vs_player_POJO> listItems;
    RecyclerView rvTechSolPoint;
    player_vs_player_adapter rvAdapter;
    private TextView errorMsg;
    private Button errorOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_categories_recycle);
        rvTechSolPoint=findViewById(R.id.game_categories_recycle);
        // Fixed size tells the RecyclerView that changes to its items never change its own size,
        // so it can skip relayout when items change.
        rvTechSolPoint.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        rvTechSolPoint.setLayoutManager(layoutManager);
        listItems = new ArrayList<>();
        getServerData();
    }
    private void getServerData() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");
        // Dismissed by the success listener, or by the error listener on a network error.
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.cricketapp.example/Api/playervsplayer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // The reply is parsed as an array, so a reply shaped as a JSON object throws
                    // here and leads to the unavailable dialog.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // An element missing compareplayer or playername, or without an
                            // integer matchid, stops parsing at that element. Entries added before
                            // it stay in listItems, but no adapter is set.
                            player_vs_player_POJO player_vs_player_POJO = new player_vs_player_POJO(
                                    object.getString("compareplayer"),
                                    object.getString("playername"),
                                    object.getInt("matchid"));
                            listItems.add(player_vs_player_POJO);
                        }
                    // The adapter is created after the loop, so it sees every parsed entry at
                    // once; an empty array gives an empty list.
                    rvAdapter = new player_vs_player_adapter(listItems,getApplicationContext());


                    rvTechSolPoint.setAdapter(rvAdapter);
                } catch (JSONException e) {
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(playerVsPlayer.this).inflate(R.layout.alert_layout, viewGroup, false);
                    errorMsg = dialogView.findViewById(R.id.error);

                    errorOK = dialogView.findViewById(R.id.buttonOk);
                    AlertDialog.Builder builder = new AlertDialog.Builder(playerVsPlayer.this);


                    errorMsg.setText("This is Currently Unavailable");


                    builder.setView(dialogView);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    errorOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (view == errorOK) {
                                Intent intent = new Intent(playerVsPlayer.this, Bottom_Navigation_Activity.class);
                                startActivity(intent);
                                // Closing this screen after going to the navigation screen keeps
                                // back from returning to the unavailable content.
                                finish();
                            }
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // The VolleyError's string form is appended to the message, so the toast shows the
                // error type and details.
                Toast.makeText(playerVsPlayer.this, "Some error Occured" + error, Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The queue stops itself after its only request finishes, so its worker threads do not
        // stay running.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
        String str = getIntent().getExtras().getString("team1");
        Intent i1 = new Intent(playerVsPlayer.this, To_win_the_match.class);

        i1.putExtra("team", str);


    }


}
