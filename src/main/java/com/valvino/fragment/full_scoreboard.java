package com.valvino.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.valvino.R;

/**
 * The scoreboard of a live match: its description and status above the bowling of the third and
 * fourth innings (the fragments of its layout, which read "datapath" from this intent).
 */
public class full_scoreboard extends AppCompatActivity {

    TextView matchDesc, status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_scoreboard);
        matchDesc = findViewById(R.id.matchDesc);
        status = findViewById(R.id.status);
        // A missing extra yields null, which TextView shows as empty text. The fragments read
        // "datapath" from this same intent.
        matchDesc.setText(getIntent().getStringExtra("matchDesc"));
        status.setText(getIntent().getStringExtra("status"));
    }
}
