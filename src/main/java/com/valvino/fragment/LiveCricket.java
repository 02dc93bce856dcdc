/*
 * Fetches the live match feed once, when the view is made, and turns each element of its JSON
 * array into a LiveData row. The adapter is handed this fragment rather than the list. The
 * response handler clears and refills the public live_data_list and then notifies the adapter.
 * Request failures are ignored.
 */
package com.valvino.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valvino.Adapter.LiveScoreAdapter;
import com.valvino.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live tab: the matches of the live feed, one row each.
 */
public class LiveCricket extends Fragment {

    /**
     * One match of the live feed, with the fields LiveScoreAdapter shows.
     */
    public static class LiveData {
        /**
         * Every field is a string filled with optString, so a key missing from a match becomes an
         * empty string rather than null.
         */
        public String TW, decisn, matchId, datapath, team1_fName, team1_sName, team1_id,
                team2_fName, team2_sName, team2_id, batteamid, bowlteamid, mchState, batteamscore,
                bowlteamscore, srs, overs, status, mnum, type, vcity, vcountry, stTme, mchDesc;
    }

    /**
     * Only the response handler writes this list, and it clears it first, so a repeated answer
     * does not duplicate rows.
     */
    public ArrayList<LiveData> live_data_list = new ArrayList<>();
    LiveScoreAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_live_cricket, container, false);
        ListView live_list = rootview.findViewById(R.id.live_list);
        // The adapter is set before the request is sent, so the list starts empty and fills when
        // the answer arrives.
        adapter = new LiveScoreAdapter(this);
        live_list.setAdapter(adapter);

        // A GET with no parameters. The answer is taken as text and parsed as JSON below.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://synd.cricbuzz.com/j2me/1.0/livematches.xml",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // As in Live_Score_Card, the array starts at the first '['.
                            JSONArray jsonArray = new JSONArray(response.substring(response.indexOf("[")));
                            // Cleared only after the array has parsed, so an answer that is not an
                            // array keeps the previous rows. An element that is not an object
                            // throws partway through the loop, leaving the rows added so far and
                            // skipping the notify.
                            live_data_list.clear();
                            // Rows keep the feed's order: array element i becomes row i.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject match = jsonArray.getJSONObject(i);
                                LiveData data = new LiveData();
                                data.TW = match.optString("TW");
                                data.decisn = match.optString("decisn");
                                data.matchId = match.optString("matchId");
                                data.datapath = match.optString("datapath");
                                data.team1_fName = match.optString("team1_fName");
                                data.team1_sName = match.optString("team1_sName");
                                data.team1_id = match.optString("team1_id");
                                data.team2_fName = match.optString("team2_fName");
                                data.team2_sName = match.optString("team2_sName");
                                data.team2_id = match.optString("team2_id");
                                data.batteamid = match.optString("batteamid");
                                data.bowlteamid = match.optString("bowlteamid");
                                data.mchState = match.optString("mchState");
                                data.batteamscore = match.optString("batteamscore");
                                data.bowlteamscore = match.optString("bowlteamscore");
                                data.srs = match.optString("srs");
                                data.overs = match.optString("overs");
                                data.status = match.optString("status");
                                data.mnum = match.optString("mnum");
                                data.type = match.optString("type");
                                data.vcity = match.optString("vcity");
                                data.vcountry = match.optString("vcountry");
                                data.stTme = match.optString("stTme");
                                data.mchDesc = match.optString("mchDesc");
                                live_data_list.add(data);
                            }
                            // A single notify after the whole loop, so the list redraws once per
                            // answer.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors are dropped; the list keeps what it had, which is empty on
                    // the first load.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // The queue is built from the hosting activity, and a new one is made each time the view
        // is created.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
        return rootview;
    }
}
