/*
 * Builds a vertical list screen from a JSON array fetched over HTTP. onCreate sets up the
 * RecyclerView and the empty item list, then getServerData sends one Volley GET while a progress
 * dialog is shown. On success, each array object becomes a Categories_Data_holder, and the adapter
 * is attached only after every object has been read. A body that can't be parsed opens a dialog
 * whose OK button goes to Bottom_Navigation_Activity. A network failure shows a toast instead.
 */
package com.valvino.Categories;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valvino.Adapter.Categories_Adapter;
import com.valvino.Bottom_Navigation_Activity;
import com.valvino.Cricket.To_win_the_match;
import com.valvino.Model.Categories_Data_holder;
import com.valvino.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cricket_Categorie  extends AppCompatActivity {
    Categories_Adapter rvAdapter;
    RecyclerView rvTechSolPoint;
    /**
     * Appended to by the response handler. It is created in onCreate before the request is sent,
     * so onResponse never sees it as null.
     */
    private List<Categories_Data_holder> listItems;
    /**
     * Assigned only when the parse-error dialog is inflated. The click handler compares the
     * clicked view against this field.
     */
    private Button errorOK;
    private TextView errorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_categories_recycle);
        rvTechSolPoint = findViewById(R.id.game_categories_recycle);
        // Tells the RecyclerView that its own size does not change with adapter contents, so it
        // can skip full relayouts on updates.
        rvTechSolPoint.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvTechSolPoint.setLayoutManager(manager);
        // Must come before getServerData, because the asynchronous response writes into this list.
        listItems = new ArrayList<>();
        getServerData();
    }

    /**
     * The request is asynchronous, so the method returns at once. The list fills later on the main
     * thread, in one of the two listeners.
     */
    private void getServerData() {
        // Showing progress dialog before making http request
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");
        progressDialog.show();

        //Creating a string request
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.app-backend.example/Api/Cricket_Categorie.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Dismissed before parsing, so the dialog closes whether parsing succeeds
                        // or throws.
                        progressDialog.dismiss();
                        // For example,
                        // [{"url_android":"u","category_title":"T20","cricketcategory_id":3}]
                        // yields one holder ("u", "T20", 3). A missing key or a non-array body
                        // throws part way through. The items already added stay in the list, but
                        // the adapter is never set, so nothing is shown.
                        try {
                            //Parsing the fetched Json String to a JSON Array
                            JSONArray array = new JSONArray(response);
                            //Looping through the array
                            for (int i = 0; i < array.length(); i++) {
                                //Getting the json object of the particular index inside the array
                                JSONObject o = array.getJSONObject(i);
                                //Creating a Categories_Data_holder object and giving the values to it
                                Categories_Data_holder sd = new Categories_Data_holder(
                                          o.getString("url_android"),
                                          o.getString("category_title"),
                                          o.getInt("cricketcategory_id")
                                );

                                //Adding the Categories_Data_holder object to the List
                                listItems.add(sd);
                            }
                            //Finally initializing our adapter
                            rvAdapter = new Categories_Adapter(listItems, getApplicationContext());
                            //Adding adapter to recyclerview
                            rvTechSolPoint.setAdapter(rvAdapter);
                        } catch (JSONException e) {
                            // The content view only supplies layout parameters for inflation.
                            // Because attachToRoot is false, the inflated view goes into the
                            // dialog, not into the activity.
                            ViewGroup group = findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(Cricket_Categorie.this).inflate(R.layout.alert_layout, group, false);
                            errorMsg=dialogView.findViewById(R.id.error);
                            errorOK=dialogView.findViewById(R.id.buttonOk);
                            AlertDialog.Builder builder = new AlertDialog.Builder(Cricket_Categorie.this);
                            errorMsg.setText("This is Currently Unavailable");
                            builder.setView(dialogView);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            errorOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // CHECK THE VIEW THAT WAS CLICKED IF BUTTON IS CLICKED
                                    if (view==errorOK){
                                        // Opens the navigation screen. finish() then removes this
                                        // activity from the back stack, so Back does not return to
                                        // the failed list.
                                        Intent inte = new Intent(Cricket_Categorie.this,  Bottom_Navigation_Activity.class);
                                        startActivity(inte);
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is also closed on network failure. The toast text appends the
                        // error's string form.
                        progressDialog.dismiss();
                        Toast.makeText(Cricket_Categorie.this, "Some error Occured" + error, Toast.LENGTH_LONG).show();
                    }
                });

        //Creating request queue, stopped once its request has finished
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // A new queue is built on each call. Stopping it once its single request finishes keeps
        // its worker threads from lingering.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        //Adding request to the queue
        requestQueue.add(stringRequest);
        // Throws a NullPointerException if the activity was started without extras. If the "team1"
        // extra is absent, csd is null.
        String csd = getIntent().getExtras().getString("team1");
        Intent es  = new Intent(this,To_win_the_match.class).putExtra("team",csd);

    }

}
