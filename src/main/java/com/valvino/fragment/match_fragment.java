/*
 * Downloads the list of matches, shows each one as "team1 vs team2", and on a tap routes the match
 * by whether it has started. loadMatches fills matchListItem and the adapter's row strings in the
 * same loop, so row position i and matchListItem index i name the same match. A started match
 * opens Live_Score_Card with its id and title; any other opens Cricket_Categorie with both team
 * names and the unique id.
 */
package com.valvino.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valvino.AsyncTask.Live_Score_Card;
import com.valvino.Categories.Cricket_Categorie;
import com.valvino.Model.liveMatchPOJO;
import com.valvino.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab listing the matches of the cricket data API; a tap opens the match's categories.
 */
public class match_fragment extends Fragment
{
	private String url = "https://cricapi.com/api/matches?apikey=YOUR_API_KEY";
	private ListView matchListView;
	/**
	 * Kept in step with the adapter's rows. It is cleared and refilled on each answer, before the
	 * new adapter is set.
	 */
	private List<liveMatchPOJO> matchListItem = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View rootview = inflater.inflate(R.layout.fragment_match, container, false);
		matchListView = rootview.findViewById(R.id.matchListView);
		matchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes this list directly, which works only because the rows and
				// the list are built together.
				liveMatchPOJO match = matchListItem.get(position);
				Intent intent;
				// A started match has a live score; one not started can still be predicted.
				if (match.getMatchStarted()) {
					intent = new Intent(getActivity(), Live_Score_Card.class);
					// The live screen gets the id as text: an id of 1001 is sent as "1001".
					intent.putExtra("id", String.valueOf(match.getUniqueid()));
					intent.putExtra("name", match.getTeam1() + " vs " + match.getTeam2());
				} else {
					intent = new Intent(getActivity(), Cricket_Categorie.class);
					intent.putExtra("team_1", match.getTeam1());
					intent.putExtra("team_2", match.getTeam2());
					// Sent here as an int, so the receiving screen reads it with getIntExtra.
					intent.putExtra("unique_id", match.getUniqueid());
				}
				startActivity(intent);
			}
		});
		loadMatches();
		return rootview;
	}

	private void loadMatches() {
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// Every match must have "unique_id", "team-1", "team-2" and
							// "matchStarted". getInt, getString and getBoolean throw if any is
							// missing or of the wrong type, and the answer then ends in the toast.
							JSONArray matches = new JSONObject(response).getJSONArray("matches");
							List<String> rows = new ArrayList<>();
							matchListItem.clear();
							for (int i = 0; i < matches.length(); i++) {
								JSONObject o = matches.getJSONObject(i);
								liveMatchPOJO match = new liveMatchPOJO(
										o.getInt("unique_id"),
										o.getString("team-1"),
										o.getString("team-2"),
										o.getBoolean("matchStarted"));
								matchListItem.add(match);
								rows.add(match.getTeam1() + " vs " + match.getTeam2());
							}
							// Each answer gets a fresh adapter over the row strings built in the
							// loop, instead of notifying an old one.
							matchListView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.match_list_row, R.id.matchRow, rows));
						} catch (JSONException e) {
							// Shown for any answer that is not the expected JSON, such as an HTML
							// error page.
							Toast.makeText(getActivity(), "This is Currently Unavailable", Toast.LENGTH_SHORT).show();
						}
					}
				},
				new Response.ErrorListener() {
					// Network errors show nothing and leave the previous list in place.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		Volley.newRequestQueue(getActivity()).add(stringRequest);
	}
}
