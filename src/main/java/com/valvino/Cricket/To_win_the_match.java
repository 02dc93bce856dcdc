/*
 * Takes the match id, category id and both team names from the starting intent and puts the team
 * names on the two buttons. One listener serves both buttons: it forwards the tapped button's text
 * together with both ids to activity_price_list2. Other category screens reuse this flow by
 * subclassing it without changes.
 */
package com.valvino.Cricket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.valvino.MatchSummary.activity_price_list2;
import com.valvino.R;

/**
 * Team pick: the user picks one of the match's two teams, which goes on to the prize list.
 */
public class To_win_the_match extends AppCompatActivity {

    private Button team1Button, team2Button;
    int unique_id, categories_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_win_the_match);
        team1Button = findViewById(R.id.team1);
        team2Button = findViewById(R.id.team2);
        // A missing extra defaults to 0 for either id.
        unique_id = getIntent().getIntExtra("uniqueid", 0);
        categories_id = getIntent().getIntExtra("categories_id", 0);
        team1Button.setText(getIntent().getStringExtra("team1"));
        team2Button.setText(getIntent().getStringExtra("team2"));

        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(To_win_the_match.this, activity_price_list2.class);
                // Whichever button was tapped, its text is sent under "team1", so the next screens
                // receive the chosen team rather than always the first one.
                intent.putExtra("team1", ((Button) v).getText().toString());
                intent.putExtra("uniqueid", unique_id);
                // The incoming "categories_id" is sent on as "categoriesid", the key
                // activity_price_list2 reads; "uniqueid" keeps its name.
                intent.putExtra("categoriesid", categories_id);
                startActivity(intent);
            }
        };
        team1Button.setOnClickListener(pick);
        team2Button.setOnClickListener(pick);
    }
}
