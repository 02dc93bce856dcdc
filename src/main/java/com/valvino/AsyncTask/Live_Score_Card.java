package com.valvino.AsyncTask;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvino.R;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Live_Score_Card extends AppCompatActivity {
    TextView title,scorecard,player1,player2,play1,play2,bolwer;
    String id;
    String name;
    CountDownTimer waitTimer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scorecard_helper);
        Bundle b1 = getIntent().getExtras();
        id = Objects.requireNonNull(b1).getString("id");
        name = b1.getString("name");
        title = findViewById(R.id.textView2);
        player1 = findViewById(R.id.textView3);
        bolwer = findViewById(R.id.textView4);
        player2 = findViewById(R.id.textView5);
        play2 = findViewById(R.id.Player2);
        scorecard = findViewById(R.id.textView8);
        play1 = findViewById(R.id.Player1);
        doing();
        // Refreshes the score every 5 seconds, restarting itself when finished, until the screen is
        // left
        waitTimer =new CountDownTimer(10000,5000) {
            @Override
            public void onTick(long l) {
                doing();
            }
            @Override
            public void onFinish() {
                start(); }
        }.start();
    }
    @Override
    protected void onDestroy() {
        waitTimer.cancel();
        super.onDestroy();
    }
    public void doing()
    {
        title.setText(name);
        // The feed is read in the background; its text comes back on the UI thread when the task
        // ends, so the screen never waits for it. A failed download gives the empty text.
        Myclass myclass=new Myclass() {
            @Override
            protected void onPostExecute(String finaljson) {
                try {
                    // Everything before the first '[' is dropped so that JSONArray receives only
                    // the array text. With no '[', the whole text goes to JSONArray, which
                    // refuses it.
                    int arrayStart = Objects.requireNonNull(finaljson).indexOf("[");
                    String out=finaljson.substring(Math.max(arrayStart, 0),finaljson.length());
                    JSONArray jsonArray = new JSONArray(out);
                    // Each element overwrites the same TextViews, so only the last match in the
                    // array stays on screen.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject job = jsonArray.getJSONObject(i);
                        scorecard.setText(job.optString("de"));
                        String scoreLine=job.optString("de");
                        // The "de" field is split on commas. A batsman missing from it is left
                        // blank. With fewer than four parts, the bowler and player labels are
                        // hidden rather than filled, until a later score has all four.
                        String[] items = scoreLine.split(",");
                        player1.setText(items.length > 1 ? items[1] : "");
                        player2.setText(items.length > 2 ? items[2] : "");
                        if(items.length<4)
                        {
                            bolwer.setVisibility(View.INVISIBLE);
                            play2.setVisibility(View.INVISIBLE);
                            play1.setVisibility(View.INVISIBLE);
                        }
                        else {
                            bolwer.setText(items[3]);
                            bolwer.setVisibility(View.VISIBLE);
                            play2.setVisibility(View.VISIBLE);
                            play1.setVisibility(View.VISIBLE); }
                    }
                } catch (JSONException e) {
                    Toast.makeText(Live_Score_Card.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };
        myclass.execute("http://synd.cricbuzz.com/j2me/1.0/livematches.xml");
    }
}
