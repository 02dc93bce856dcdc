/*
 * Shows the terms layout and closes itself when its button is tapped, which returns to whatever
 * activity started it.
 */
package com.valvino.MatchSummary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.valvino.R;

public class TermsActivity extends AppCompatActivity {

    private static int Logout_Time_Out= 50;
    private Button terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
        terms = findViewById(R.id.terms);

        // The listener is set only on this button, so the equality check always passes here.
        terms.setOnClickListener(view -> {
            if(view==terms){
                finish();
            }

        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
