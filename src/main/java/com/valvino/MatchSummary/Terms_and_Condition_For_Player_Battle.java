/*
 * Loads the remote player-battle terms page into a WebView with JavaScript enabled, and keeps
 * followed links inside that WebView. Menu handling shows no items and leaves item selection to
 * the superclass.
 */
package com.valvino.MatchSummary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvino.R;

public class Terms_and_Condition_For_Player_Battle extends AppCompatActivity {

    private static int Logout_Time_Out = 50;
    private WebView terms_conditon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);

        // The WebView is looked up by the player_terms_condition id inside the
        // activity_terms_condition layout.
        terms_conditon = findViewById(R.id.player_terms_condition);
        terms_conditon.getSettings().setJavaScriptEnabled(true);
        // Routing link taps through this client stops them from leaving the app's WebView.
        terms_conditon.setWebViewClient(new Terms_and_Condition_For_Player_Battle.MyCustomWebViewClients());
        terms_conditon.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        terms_conditon.loadUrl("http://stepcoins.example/player-battle-terms-and-condition/");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Passes item selection to the superclass so any default handling still applies.
        return super.onOptionsItemSelected(item);
    }

    private class MyCustomWebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The page is loaded into the same view, and returning true stops the WebView from
            // also handling the navigation itself.
            view.loadUrl(url);
            return true;
        }
    }
}
