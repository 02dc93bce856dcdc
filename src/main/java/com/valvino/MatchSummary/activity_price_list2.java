/*
 * Fetches the category's prize tiers with a GET, keeps each one as a pridectListPOJO in
 * priceListItem, and shows one text row per tier. Tiers and rows are added in the same loop, so a
 * row's position indexes its matching tier. A tap copies every extra from this screen's intent
 * into the next one, adds the tier's price id and winnings, and opens cricket_predect_2 for player
 * picks or cricket_predect for team picks.
 */
package com.valvino.MatchSummary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valvino.Cricket.cricket_predect;
import com.valvino.Cricket.cricket_predect_2;
import com.valvino.Databse.Config;
import com.valvino.Model.pridectListPOJO;
import com.valvino.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The category's prize tiers; a tap opens the entry form with the picked tier.
 */
public class activity_price_list2 extends AppCompatActivity {

    ListView priceListView;
    List<pridectListPOJO> priceListItem;
    int categories_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);
        priceListView = findViewById(R.id.priceListView);
        // To_win_the_match sends this under "categoriesid"; a missing extra gives 0, which is
        // requested as "categoriesid=0".
        categories_id = getIntent().getIntExtra("categoriesid", 0);
        priceListItem = new ArrayList<>();
        loadPriceList();

        // Registered before the data arrives; rows exist to be tapped only after the adapter has
        // been set.
        priceListView.setOnItemClickListener((parent, view, position, id) -> {
            // A player pick arrives with "pid", a team pick with "team1".
            Intent intent = new Intent(activity_price_list2.this,
                    getIntent().hasExtra("pid") ? cricket_predect_2.class : cricket_predect.class);
            // putExtras(Intent) copies every extra, so uniqueid, categoriesid and either team1 or
            // pid pass on unchanged.
            intent.putExtras(getIntent());
            intent.putExtra("price_id", priceListItem.get(position).getPrice_id());
            intent.putExtra("winAmount", priceListItem.get(position).getWinnings());
            startActivity(intent);
        });
    }

    private void loadPriceList() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Config.URL_PRICE_LIST + categories_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a top-level JSON array; an object or an empty body
                            // throws, and the user sees the unavailable toast.
                            JSONArray array = new JSONArray(response);
                            List<String> rows = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                pridectListPOJO price = new pridectListPOJO(
                                        o.getInt("price_id"),
                                        o.getInt("entry_price"),
                                        o.getInt("total_winnings"),
                                        o.getInt("winnings"));
                                priceListItem.add(price);
                                // For example, entry 10, winnings 50 and total 500 give the row
                                // "Entry 10  Win 50  Total winnings 500".
                                rows.add("Entry " + price.getEntry_price() + "  Win " + price.getWinnings()
                                        + "  Total winnings " + price.getTotal_winnings());
                            }
                            // Set only after the whole array parses; if a later element throws,
                            // the tiers before it stay in priceListItem but no rows are shown.
                            priceListView.setAdapter(new ArrayAdapter<>(activity_price_list2.this,
                                    R.layout.price_list_row, R.id.priceRow, rows));
                        } catch (JSONException e) {
                            Toast.makeText(activity_price_list2.this, "This is Currently Unavailable", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        // A new request queue is built for each load.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
