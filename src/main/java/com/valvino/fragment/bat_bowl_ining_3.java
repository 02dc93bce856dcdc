/*
 * Loads the scorecard JSON found under the hosting activity's "datapath" extra and lists the
 * bowlers of one innings, chosen by index. The index comes from the innings field and the adapter
 * from newAdapter. A subclass can change both before onCreateView runs and so show another innings
 * through the same loading code. Each bowler's figures go into a bowling_data row.
 */
package com.valvino.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valvino.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bowling figures of the third innings of the scorecard at the match's datapath; an innings
 * the scorecard lacks leaves the list empty.
 */
public class bat_bowl_ining_3 extends Fragment {

    /**
     * The response handler appends to this list, keeping the scorecard's order of bowlers.
     */
    ArrayList<bowling_data> bowling_data_list = new ArrayList<>();
    // Index of the innings in the scorecard's "innings" array.
    int innings = 2;
    /**
     * Built by newAdapter in onCreateView and notified after every answer that parses.
     */
    BaseAdapter adapter;

    /**
     * Override point for a different adapter. onCreateView calls it, which is after a subclass
     * constructor has already set innings.
     */
    BaseAdapter newAdapter() {
        return new bowl_ining3_Adapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.bowling_list, container, false);
        ListView bowling_list = rootview.findViewById(R.id.bowling_list);
        adapter = newAdapter();
        bowling_list.setAdapter(adapter);

        // Read from the activity's intent, not from fragment arguments. The file name is appended
        // as is, so a datapath of "m1/" requests "m1/scorecard.json".
        String datapath = getActivity().getIntent().getStringExtra("datapath");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, datapath + "scorecard.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray inningsArray = new JSONObject(response).getJSONArray("innings");
                            // With innings 2 the array needs at least three entries. A scorecard
                            // with only two innings skips the loop, so the list stays empty, but
                            // the adapter is still notified.
                            if (inningsArray.length() > innings) {
                                // If the innings exists but has no "bowlers" array, this throws
                                // and nothing is added.
                                JSONArray bowlers = inningsArray.getJSONObject(innings).getJSONArray("bowlers");
                                for (int i = 0; i < bowlers.length(); i++) {
                                    JSONObject bowler = bowlers.getJSONObject(i);
                                    bowling_data data = new bowling_data();
                                    // optString turns a missing figure into an empty string, so a
                                    // bowler without, say, "noball" still gets a row.
                                    data.bowlerId = bowler.optString("bowlerId");
                                    data.bowler_over = bowler.optString("bowler_over");
                                    data.maiden = bowler.optString("maiden");
                                    data.run = bowler.optString("run");
                                    data.bowler_wicket = bowler.optString("bowler_wicket");
                                    data.noball = bowler.optString("noball");
                                    data.wideball = bowler.optString("wideball");
                                    bowling_data_list.add(data);
                                }
                            }
                            // Runs even when nothing was added, so an observer sees exactly one
                            // change per parsed answer.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Request errors leave the list empty without any message.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        Volley.newRequestQueue(getActivity()).add(stringRequest);
        return rootview;
    }
}
