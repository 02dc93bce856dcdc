/*
 * Shows one player's stats and picture and lets the user pick that player for the next step.
 * onCreate builds the stats URL and the image URL from the player id in the intent and shows a
 * blocking progress dialog. It then starts JSON_HTTP_CALL and the Picasso image load side by side,
 * and only the stats call dismisses the dialog. A good reply fills five text views in order. A
 * malformed reply offers a dialog that restarts this same screen with the same three ids. The
 * submit button forwards the player, match and category ids to the price list screen.
 */
package com.valvino.Cricket;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.valvino.MatchSummary.activity_price_list2;
import com.valvino.R;

import org.json.JSONException;
import org.json.JSONObject;

public class cricket_Player_Detail extends AppCompatActivity {
    /**
     * Each id defaults to 0 when its extra is absent. pid builds both the stats URL and the image
     * URL.
     */
    int pid, unique_id, categorie_id;
    private Button submitPlayer;
    private String url = "https://cricapi.com/api/playerStats?apikey=YOUR_API_KEY&pid=";
    private String url_new;
    private String playerCountry, playerBattingStyle, playerBolingStyle, playerRole,PlayerName;
    private TextView playerName, player_Role, player_Country, player_BattingStyle, player_BolingStyle;
    private String imageSuffix = ".jpg";
    private String playerImageURL = "https://www.cricapi.com/playerpic/";
    private ImageView playerImage;
    private ProgressDialog playerDetail;
    private ProgressDialog imageLoader;
    private String imageUrl;
    private Toolbar toolbar;
    private TextView errorMsg;
    private Button errorOK;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cricket_player_detail);
        toolbar = findViewById(R.id.toolbar_cricket);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pid = getIntent().getIntExtra("playerid", 0);
        unique_id = getIntent().getIntExtra("uniqueid", 0);
        categorie_id = getIntent().getIntExtra("categoriesid", 0);
        url_new = url+pid;
        // Example: pid 35320 gives playerImageURL followed by "35320.jpg".
        imageUrl = playerImageURL+pid+imageSuffix;
        playerName = findViewById(R.id.pis);
        playerImage = findViewById(R.id.playerImage);
        player_Country = findViewById(R.id.player_Country);
        player_BattingStyle = findViewById(R.id.bat_Style);
        player_BolingStyle = findViewById(R.id.bower_Style);
        player_Role = findViewById(R.id.player_Role);
        submitPlayer = findViewById(R.id.playerSubmit);

        // The dialog cannot be cancelled. It is dismissed when the stats come or fail.
        playerDetail = new ProgressDialog(this);
        playerDetail.show();
        playerDetail.setMessage("Please Wait");
        playerDetail.setCancelable(false);
        // Both loads start together. The image load does not wait for the stats reply and does not
        // touch the progress dialog.
        JSON_HTTP_CALL();
        imageLoadSerever();

        submitPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cricket_Player_Detail.this, activity_price_list2.class);
                // The price list screen receives the ids under "pid", "uniqueid" and
                // "categoriesid".
                intent.putExtra("pid", pid);
                intent.putExtra("uniqueid", unique_id);
                intent.putExtra("categoriesid", categorie_id);
                startActivity(intent);
            }
        });
    }

    private void imageLoadSerever()
    {
        // Picasso fetches the image asynchronously into playerImage. No placeholder or error image
        // is set here.
        Picasso.with(this).load(imageUrl).into(playerImage);
    }
    /**
     * Sends a single GET for the stats. Both of its listeners dismiss playerDetail, so the dialog
     * closes whether the request succeeds or fails.
     */
    public void JSON_HTTP_CALL() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url_new,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the progress dialog is gone whether the
                        // fields parse or the error dialog opens.
                        playerDetail.dismiss();
                        try {
                            // Keys are read in the order name, country, battingStyle,
                            // bowlingStyle, playingRole. If one is missing, JSONException skips
                            // the rest, and the text views already set keep their new values.
                            JSONObject cricketPlayer = new JSONObject(response);
                            PlayerName = cricketPlayer.getString("name");
                            playerName.setText(PlayerName);

                            playerCountry = cricketPlayer.getString("country");
                            player_Country.setText(playerCountry);

                            playerBattingStyle = cricketPlayer.getString("battingStyle");
                            player_BattingStyle.setText(playerBattingStyle);

                            playerBolingStyle = cricketPlayer.getString("bowlingStyle");
                            player_BolingStyle.setText(playerBolingStyle);

                            playerRole = cricketPlayer.getString("playingRole");
                           // getString turns a JSON null into the text "null", so the check
                           // compares against that string.
                           if (playerRole.equals("null")) // playeRole is not available
                               player_Role.setText("Not Available");
                           else  player_Role.setText(playerRole);
                        } catch (JSONException e) {
                            ViewGroup  viewGroup = findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(cricket_Player_Detail.this).inflate(R.layout.alert_layout, viewGroup, false);
                            errorMsg = dialogView.findViewById(R.id.error);
                            errorOK = dialogView.findViewById(R.id.buttonOk);
                            AlertDialog.Builder builder = new AlertDialog.Builder(cricket_Player_Detail.this);
                            errorMsg.setText("Please! Try again");
                            builder.setView(dialogView);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            errorOK.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if(v == errorOK){
                                        // reopen this screen for the same player
                                        Intent intent = new Intent(cricket_Player_Detail.this, cricket_Player_Detail.class);
                                        // The same three extras go out under the keys onCreate
                                        // reads, so the new instance rebuilds both URLs for the
                                        // same player.
                                        intent.putExtra("playerid", pid);
                                        intent.putExtra("uniqueid", unique_id);
                                        intent.putExtra("categoriesid", categorie_id);
                                        startActivity(intent);
                                        // Finishing removes the failed instance, so Back does not
                                        // return to it.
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
                        playerDetail.dismiss();
                        // The VolleyError is joined to the text through its toString. The screen
                        // stays open with empty fields.
                        Toast.makeText(cricket_Player_Detail.this, "Some error Occured" + error, Toast.LENGTH_LONG).show();
                    }
                });

        // A new request queue is created per call, and stopped once its request has finished.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The queue is stopped after its one request finishes, so its threads end with this call.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
