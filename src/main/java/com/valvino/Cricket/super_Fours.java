/*
 * Lists every player from all squads of one match and opens a player detail screen for the tapped
 * row. onCreate reads the match and category ids from the launching intent, builds the request URL
 * from the match id, and calls loadCricketPlayer. The click listener reads cricketListItem by row
 * position. A Volley GET fills that list later, and the adapter is attached only after the whole
 * reply has parsed. A reply that cannot be parsed shows a dialog whose OK button goes back to the
 * bottom navigation screen and closes this one.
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

public class super_Fours extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * The match id is appended right after this prefix; with id 1034809 the URL ends in
     * unique_id=1034809.
     */
    String url = "https://cricapi.com/api/fantasySquad?apikey=YOUR_API_KEY&unique_id=";
    String url_new;
    ListView cricketPLayerlistView;
    int unique_id;
    int categories_id;
    List<cricket_Player_POJO> cricketListItem;
    private TextView errorMsg;
    private Button errorOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_player);
        toolbar = findViewById(R.id.toolbar_cricket);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra defaults to 0. The category is read as categories_id and passed on as
        // categoriesid.
        unique_id = getIntent().getIntExtra("uniqueid", 0);
        categories_id = getIntent().getIntExtra("categories_id", 0);
        url_new = url + unique_id;
        cricketPLayerlistView = findViewById(R.id.cricketListView);
        cricketListItem = new ArrayList<>();
        // The request is only queued at this point, so the list is empty until the response
        // listener fills it.
        loadCricketPlayer();
        cricketPLayerlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(view.getContext(), cricket_Player_Detail.class);
                // The row position is used as an index into cricketListItem; this is correct
                // because the adapter shows that same list in order.
                intent.putExtra("playerid",(cricketListItem.get(position).getPid()));
                intent.putExtra("uniqueid",unique_id);
                intent.putExtra("categoriesid",categories_id);
                startActivity(intent);
            }
        });

    }
    /**
     * Flattens every squad's players into one list; the spinner is hidden when a reply or a
     * network error arrives.
     */
    private void loadCricketPlayer() {
        final ProgressBar cricketProgressBar = findViewById(R.id.cricketProgressBar);
        cricketProgressBar.setVisibility(View.VISIBLE);
        StringRequest cricketRequest = new StringRequest(Request.Method.GET, url_new, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            // The spinner is hidden before parsing, so it disappears on both the success path and
            // the error dialog path.
            cricketProgressBar.setVisibility(View.INVISIBLE);
            try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray("squad");
            // The outer loop walks the squads and the inner loop walks each squad's players, so
            // two squads of 11 give 22 rows, first squad first.
            for (int i = 0; i < array.length(); i++) {
            JSONArray jsonArray = array.getJSONObject(i).getJSONArray("players");
            for (int j=0;j<jsonArray.length();j++){
            JSONObject jsonPlayers = jsonArray.getJSONObject(j);
            // A player without a name or an integer pid throws JSONException. The catch block then
            // runs, earlier players stay in the list, and no adapter is attached.
            cricket_Player_POJO cricketPlayerItem = new cricket_Player_POJO(
            jsonPlayers.getString("name"),
            jsonPlayers.getInt("pid"));
            cricketListItem.add(cricketPlayerItem);
            }
            }
            // The adapter is built only after every squad parses; an empty squad array gives a
            // list with no rows.
            cricket_Player_List adapter = new cricket_Player_List(cricketListItem,getApplicationContext());
            cricketPLayerlistView.setAdapter(adapter);

            }
            catch (JSONException e) {
                ViewGroup viewGroup = findViewById(android.R.id.content);
                // Inflating with attachToRoot false gives the layout parameters from the content
                // root without adding the view to the activity, so the dialog can use it.
                View dialogView = LayoutInflater.from(super_Fours.this).inflate(R.layout.alert_layout, viewGroup, false);
                errorMsg = dialogView.findViewById(R.id.error);

                errorOK = dialogView.findViewById(R.id.buttonOk);
                AlertDialog.Builder builder = new AlertDialog.Builder(super_Fours.this);


                errorMsg.setText("This Categorie is not available for this Match Press OK TO EXIT");


                builder.setView(dialogView);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                errorOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (view == errorOK) {
                            Intent intent = new Intent(super_Fours.this, Bottom_Navigation_Activity.class);
                            startActivity(intent);
                            // finish takes this screen off the back stack after opening the
                            // navigation screen.
                            finish();
                        }
                    }
                });
            }
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {

                // The spinner is hidden and a toast is shown; the list stays empty.
                cricketProgressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

        //creating request queue, stopped once its request has finished
        RequestQueue requestQueueCricketGames = Volley.newRequestQueue(this);
        // The queue stops itself after its single request finishes; loadCricketPlayer creates a
        // new queue on each call.
        requestQueueCricketGames.addRequestFinishedListener(request -> requestQueueCricketGames.stop());
        //adding request to the queue
        requestQueueCricketGames.add(cricketRequest);
    }
}
