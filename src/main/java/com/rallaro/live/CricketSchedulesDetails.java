/*
 * Lists the matches of one series, taken from a schedules JSON string that the launching intent
 * passes along with the series name. onCreate reads both extras, finds the list, loads a banner ad
 * and starts an AsyncTask that parses the string off the main thread into entities. onPostExecute
 * then binds those entities to the ListView through CricketSchedulesDetailsAdapter. No download
 * happens here; the data comes only from the intent. A missing string or a parse error is reported
 * as a toast, and the list then shows whatever entities were built.
 */
package com.rallaro.live;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CricketSchedulesDetails extends AppCompatActivity {
    
    /**
     * Key into schedules.matches whose array of matches this screen shows.
     */
    String seriesName;
    /**
     * Whole schedules JSON from the intent; null when the extra is absent, which the background
     * step reports instead of parsing.
     */
    String jsonStr;
    ListView lv;
    /**
     * Filled on the background thread, then handed to the adapter in onPostExecute, which keeps
     * this same list.
     */
    List<CricketSchedulesDetailsEntity> cricketSchedulesDetailsEntities = new ArrayList<CricketSchedulesDetailsEntity>();
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        
        jsonStr = intent.getStringExtra("jsonStr");
        seriesName = intent.getStringExtra("seriesName");
        
        
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.cricket_schedules_deatils);
        
        lv = (ListView) findViewById(R.id.cricketSchedulesListId);
        
        AdView mAdView = (AdView) findViewById(R.id.scheduleDetailsId);
        AdRequest adRequest = new 
                AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.banner_ad_id))
                .build();
        mAdView.loadAd(adRequest);
        
        // Started after lv is assigned, since onPostExecute sets the adapter on it.
        new GetContacts().execute();
    }
    
    private class GetContacts extends AsyncTask<Void, Void, Void> {
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
        }
        
        @Override
        protected Void doInBackground(Void... arg0) {
            
            
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject schedules = jsonObject.getJSONObject("schedules");
                    JSONObject matches = schedules.getJSONObject("matches");
                    
                    // Throws a JSONException when seriesName is not a key of matches, which lands
                    // in the catch below.
                    JSONArray seriesMatches = matches.getJSONArray(seriesName);
                    
                    for (int i = 0; i < seriesMatches.length(); i++) {
                        JSONObject e = seriesMatches.getJSONObject(i);
                        CricketSchedulesDetailsEntity schedulesDetailsEntity = new CricketSchedulesDetailsEntity();
                        schedulesDetailsEntity.setSeriesTitle(e.getString("series"));
                        // Strips the characters - + . ^ : and double quotes, then turns commas
                        // into " Vs ", e.g. ["India","Australia"] becomes [India Vs Australia];
                        // the brackets stay, and a name like "U.A.E" loses its dots.
                        schedulesDetailsEntity.setMatchBetween(e.getJSONArray("teams").toString().replaceAll("[-+.^:\"]","").replace(",", " Vs "));
                        schedulesDetailsEntity.setMatchDate(e.getString("date"));
                        // Removes newline characters, e.g. "10:30\n" becomes "10:30".
                        schedulesDetailsEntity.setMatchTime(e.getString("time").replaceAll("[\n]", ""));
                        schedulesDetailsEntity.setMatchVenu(e.getString("venue"));
                        // An entry missing any of the five keys throws, so that entry and all
                        // later ones are skipped while earlier ones stay in the list.
                        cricketSchedulesDetailsEntities.add(schedulesDetailsEntity);
                    }
                    
                } catch (final JSONException e) {
                    Log.e("", "Json parsing error: " + e.getMessage());
                    // Toasts must be shown on the main thread, so both error paths post to it from
                    // the background step.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                    
                }
            } else {
                Log.e("", "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
                
            }
            
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs even after an error, so the list shows only the entities parsed before it,
            // possibly none.
            CricketSchedulesDetailsAdapter adapter = new CricketSchedulesDetailsAdapter(getApplicationContext(),
                    R.layout.cricket_schedules_details_style, cricketSchedulesDetailsEntities);
            
            lv.setAdapter(adapter);
        }
        
    }
    
}
