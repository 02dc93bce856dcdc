/*
 * Shows the squad of one match as a tappable list and passes the chosen player to the detail
 * screen. onCreate reads the match and category ids from the launching intent, appends the match
 * id to the squad URL and starts loadCricketPlayer. That method fetches the squad with Volley,
 * flattens every team's players into cricketListItem and binds that list to the ListView. The
 * click listener reads the same list by position, so the adapter and the list must stay in step. A
 * reply without the expected JSON shape opens a dialog whose OK button goes to the bottom
 * navigation screen.
 */
package com.valvino.Cricket;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valvino.Adapter.cricket_Player_List;
import com.valvino.Bottom_Navigation_Activity;
import com.valvino.Model.cricket_Player_POJO;
import com.valvino.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class bowler_Of_The_Match extends AppCompatActivity {
    /**
     * Base squad URL. onCreate appends the match id to its end to form url_new.
     */
    String url = "https://cricapi.com/api/fantasySquad?apikey=YOUR_API_KEY&unique_id=";
    /**
     * Both ids come from int extras and default to 0 when absent. categories_id is only passed on
     * to the detail screen.
     */
    int unique_id, categories_id;
    String url_new;
    /**
     * loadCricketPlayer fills this once, and the item click listener reads it by position. It also
     * backs the adapter.
     */
    List<cricket_Player_POJO> cricketListItem;
    ListView cricketPLayerlistView;
    private Toolbar toolbar;
    private TextView errorMsg;
    private Button errorOK;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_player);
        toolbar = findViewById(R.id.toolbar_cricket);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        unique_id = getIntent().getIntExtra("uniqueid", 0);
        categories_id = getIntent().getIntExtra("categories_id", 0);
        // Example: a "uniqueid" extra of 1034809 gives a url_new ending in "unique_id=1034809". A
        // missing extra gives "unique_id=0".
        url_new = url+unique_id;
        cricketPLayerlistView = findViewById(R.id.cricketListView);
        // The list must exist before loadCricketPlayer runs, because the reply listener appends to
        // it.
        cricketListItem = new ArrayList<>();
        loadCricketPlayer();

        cricketPLayerlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(view.getContext(), cricket_Player_Detail.class);
                // These keys are the ones cricket_Player_Detail reads. categories_id is read here
                // as "categories_id" and sent on as "categoriesid".
                intent.putExtra("playerid", cricketListItem.get(position).getPid());
                intent.putExtra("uniqueid", unique_id);
                intent.putExtra("categoriesid", categories_id);
                startActivity(intent);
            }
        });
    }

    private void loadCricketPlayer() {
        final ProgressBar cricketProgressBar = findViewById(R.id.cricketProgressBar);

        cricketProgressBar.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url_new,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This runs only on an HTTP success. The error listener hides the progress
                        // bar too.
                        cricketProgressBar.setVisibility(View.INVISIBLE);
                        try {
                            JSONObject players = new JSONObject(response);
                            // The expected shape is
                            // {"squad":[{"players":[{"name","pid"},...]},...]}. The outer loop
                            // walks the teams and the inner loop walks their players, so all teams
                            // end up in one flat list in reply order. Example: two teams of 11
                            // give 22 rows, with the first team's players first.
                            JSONArray cricketPlayer = players.getJSONArray("squad");
                            for (int i = 0; i < cricketPlayer.length(); i++) {
                                JSONObject cricketinfo = cricketPlayer.getJSONObject(i);

                                JSONArray playerInfo = cricketinfo.getJSONArray("players");

                                for (int j = 0; j < playerInfo.length(); j++) {
                                    JSONObject playersinfo = playerInfo.getJSONObject(j);
                                    // getString and getInt throw JSONException when "name" or
                                    // "pid" is missing. Control then jumps to the catch, and the
                                    // players already added stay in the list.
                                    cricket_Player_POJO listItem = new cricket_Player_POJO(
                                            playersinfo.getString("name"),
                                            playersinfo.getInt("pid"));

                                    cricketListItem.add(listItem);
                                }
                            }
                            // The adapter is set only after both loops finish, so a parse failure
                            // midway leaves the ListView with no adapter.
                            cricket_Player_List adapter = new cricket_Player_List(cricketListItem, getApplicationContext());
                            cricketPLayerlistView.setAdapter(adapter);
                        } catch (JSONException e) {
                            // The shared alert layout is inflated against the content root without
                            // being attached. The dialog then takes the view through setView.
                            ViewGroup  viewGroup = findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(bowler_Of_The_Match.this).inflate(R.layout.alert_layout, viewGroup, false);
                            errorMsg = dialogView.findViewById(R.id.error);
                            errorOK = dialogView.findViewById(R.id.buttonOk);
                            AlertDialog.Builder builder = new AlertDialog.Builder(bowler_Of_The_Match.this);
                            // Reached when "squad" or any nested key is missing or of the wrong
                            // type.
                            errorMsg.setText("This Categorie is not available for this Match Press OK TO EXIT");
                            builder.setView(dialogView);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            errorOK.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if(v == errorOK){
                                        // Goes to the bottom navigation screen and finishes this
                                        // one, so Back does not return to the failed list.
                                        Intent intent = new Intent(bowler_Of_The_Match.this, Bottom_Navigation_Activity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP failure the progress bar is hidden and a toast is
                        // shown. The list stays empty and the screen stays open.
                        cricketProgressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // A new request queue is created on every load, and stopped once its request has finished.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The queue is stopped after its single request finishes, so its worker threads end with
        // this load.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
