/*
 * Shows the players of every squad in one match as a single list, and opens a player detail screen
 * when a row is tapped. onCreate reads the match id and category id from the launching intent and
 * builds the request URL from the match id. It then calls loadCricketPlayer, which fills
 * cricketListItem later from a Volley GET. The click listener reads the same list by row position.
 * If the reply cannot be parsed, a dialog appears whose OK button goes to the bottom navigation
 * screen and closes this one.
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

public class man_Of_The_Match extends AppCompatActivity {
    private TextView errorMsg;
    private Button errorOK;
    private Toolbar toolbar;
    /**
     * The match id is appended straight after this prefix, so the prefix must end with the
     * unique_id parameter; for match id 1034809 the URL ends in unique_id=1034809.
     */
    String url = "https://cricapi.com/api/fantasySquad?apikey=YOUR_API_KEY&unique_id=" ;
    String url_new;
    int unique_id;
    int categories_id;
    ListView cricketPLayerlistView;
    List<cricket_Player_POJO> cricketListItem;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_player);
        toolbar=findViewById(R.id.toolbar_cricket);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both extras default to 0 when they are absent, and a missing match id then requests
        // squads for id 0. The category is read under the key categories_id but passed on to the
        // detail screen as categoriesid.
        unique_id = getIntent().getIntExtra("uniqueid",0);
        categories_id= getIntent().getIntExtra("categories_id",0);
        url_new = url+unique_id;
        cricketPLayerlistView = findViewById(R.id.cricketListView);
        cricketListItem = new ArrayList<>();
        // This call only queues the request, and parsing happens later in the listener, so
        // cricketListItem stays empty until the reply arrives.
        loadCricketPlayer();
        cricketPLayerlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(view.getContext(), cricket_Player_Detail.class);
                // The row position is used directly as an index into cricketListItem; this lines
                // up because the adapter is built over this same list in the same order.
                intent.putExtra("playerid",(cricketListItem.get(position).getPid()));
                intent.putExtra("uniqueid",unique_id);
                intent.putExtra("categoriesid",categories_id);
                startActivity(intent);
            }
        });

    }


    /**
     * Fetches every squad of the match and flattens all players into one list. The progress bar is
     * hidden once a reply or a network error comes.
     */
    private void loadCricketPlayer() {
        final ProgressBar cricketProgressBar = findViewById(R.id.cricketProgressBar);
        cricketProgressBar.setVisibility(View.VISIBLE);
        StringRequest cricketRequest = new StringRequest(Request.Method.GET, url_new, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The spinner is hidden before parsing, so it disappears whether the rows load or
                // the error dialog is shown.
                cricketProgressBar.setVisibility(View.INVISIBLE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("squad");
                            // Squads are walked in order and each squad's players are appended.
                            // Two squads of 11 players give 22 entries, with the first squad
                            // first, and a player listed in both squads appears twice.
                            for (int i = 0; i < array.length(); i++) {
                               JSONArray jsonArray = array.getJSONObject(i).getJSONArray("players");
                               for (int j=0;j<jsonArray.length();j++){
                                   JSONObject jsonPlayers = jsonArray.getJSONObject(j);
                                   // getString and getInt throw JSONException if name or pid is
                                   // missing. That jumps to the catch block, so the players added
                                   // so far stay in the list but no adapter is ever set.
                                   cricket_Player_POJO cricketPlayerItem = new cricket_Player_POJO(
                                           jsonPlayers.getString("name"),
                                           jsonPlayers.getInt("pid"));
                                   cricketListItem.add(cricketPlayerItem);
                               }
                            }
                            // The adapter is attached only after every squad has parsed; an empty
                            // squad array gives a list with no rows.
                            cricket_Player_List adapter = new cricket_Player_List(cricketListItem,getApplicationContext());
                            cricketPLayerlistView.setAdapter(adapter);

                }
                    catch (JSONException e) {
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        // The content root is passed only so the inflated layout gets parameters;
                        // because attachToRoot is false, the view is not added to the activity and
                        // the dialog can host it.
                        View dialogView = LayoutInflater.from(man_Of_The_Match.this).inflate(R.layout.alert_layout, viewGroup, false);
                        errorMsg = dialogView.findViewById(R.id.error);

                        errorOK = dialogView.findViewById(R.id.buttonOk);
                        AlertDialog.Builder builder = new AlertDialog.Builder(man_Of_The_Match.this);


                        errorMsg.setText("This Categorie is not available for this Match Press OK TO EXIT");


                        builder.setView(dialogView);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        errorOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // errorOK holds this dialog's button when the click arrives, so
                                // the check passes for a tap on OK.
                                if (view == errorOK) {
                                    Intent intent = new Intent(man_Of_The_Match.this, Bottom_Navigation_Activity.class);
                                    startActivity(intent);
                                    // finish removes this screen from the back stack, so pressing
                                    // back from the navigation screen does not return to the
                                    // failed category.
                                    finish();
                                }
                            }
                        });
                    }
            }
        },new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network failures hide the spinner and show a toast; the list stays empty.
                        cricketProgressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();

                    }
                });

                //creating request queue, stopped once its request has finished
                RequestQueue requestQueueCricketGames = Volley.newRequestQueue(this);
                // The queue stops itself once its single request finishes, so its worker threads
                // end; each call to loadCricketPlayer creates a new queue.
                requestQueueCricketGames.addRequestFinishedListener(request -> requestQueueCricketGames.stop());
                //adding request to the queue
                requestQueueCricketGames.add(cricketRequest);


            }
    }
