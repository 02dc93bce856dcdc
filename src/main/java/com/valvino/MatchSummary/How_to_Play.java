/*
 * Shows a remote help page in a WebView with JavaScript enabled, and keeps every link the page
 * follows inside that same WebView. The options menu is reported as created but adds no items, and
 * item selections are reported as not handled.
 */
package com.valvino.MatchSummary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvino.R;

public class How_to_Play extends AppCompatActivity {

    private WebView best_vs_best;
    private static int Logout_Time_Out= 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.how_to_play_best_vs_best);

        best_vs_best = findViewById(R.id.how_to_play_best_vs_best);
        best_vs_best.getSettings().setJavaScriptEnabled(true);
        // Without a custom client, a tapped link could be passed to another app instead of opening
        // in this view.
        best_vs_best.setWebViewClient(new How_to_Play.MyCustomWebViewClients());
        best_vs_best.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        best_vs_best.loadUrl("http://stepcoins.example/How%20to%20Play/");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    private class MyCustomWebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The page is loaded here, and returning true tells the WebView the navigation has
            // already been handled.
            view.loadUrl(url);
            return true;
        }
    }
}
