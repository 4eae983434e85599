/*
 * Shows the TEST ranking list, loaded from URLSETTER.rankURL when the activity is created. While
 * an AsyncTask reads and parses the JSON off the main thread, a progress dialog blocks the screen.
 * When the task finishes, the dialog goes away and a SimpleAdapter binds one map per row to the
 * list. URLSETTER.teamRankingType, read in the background step, selects whether entries are parsed
 * as players or as teams.
 */
package com.braretix.info.ranking;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import com.braretix.info.entities.URLSETTER;
import com.rallaro.live.R;
import com.rallaro.live.utils.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BattingFragmentTEST extends ListActivity {
	
	/**
	 * Holds every parsed row as a map of five string keys; the worker thread appends to it, and
	 * the adapter is built on it once the task is done.
	 */
	ArrayList<HashMap<String, String>> battingRankingListValues =
			new ArrayList<HashMap<String, String>>();
	
	private ProgressDialog pDialog;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batting_rank_fragment);
        
        // Because execute invokes onPreExecute on this thread before returning, pDialog is never
        // null by the time onDestroy runs.
        new MenBattingRankingReader().execute(URLSETTER.rankURL);
    }
	
	@Override
    protected void onDestroy() {
        // A load still running when the screen goes must not leave its dialog's window behind.
        pDialog.dismiss();
        super.onDestroy();
    }
	
	public class MenBattingRankingReader extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(BattingFragmentTEST.this);
            pDialog.setMessage("Loading TEST ...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so it blocks the screen until onPostExecute or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(String... urls) {

            try {
                JSONParser jsonParser = new JSONParser();
                // The JSON must contain ratings.detail.TEST as an array; any missing step throws
                // and parsing stops at the catch.
                String json = jsonParser.getJSONFromUrl(urls[0]);
                JSONObject jsonObject = new JSONObject(json);
                JSONObject ratings = jsonObject.getJSONObject("ratings");
                JSONObject detail = ratings.getJSONObject("detail");
                JSONArray jsonArray = detail.getJSONArray("TEST");
                
                if(!URLSETTER.teamRankingType){
                	// Reads a player entry: position and rating directly, name and country from
                	// its profile object, and the fixed label "Name:" for the point column.
                	for (int i = 0; i < jsonArray.length(); i++) {
                		HashMap<String, String> map = new HashMap<String, String>();
                		JSONObject e = jsonArray.getJSONObject(i);

                		map.put("position", e.getString("position"));
                		map.put("rating", e.getString("rating"));
                		JSONObject profile = e.getJSONObject("profile");
                		map.put("name", profile.getString("name"));
                		map.put("country", profile.getString("country"));
                		map.put("point", "Name:");

                		battingRankingListValues.add(map);
                	}
                } else{
                	// Reads a team entry: its point value fills the name column and its name fills
                	// the country column, with "Points:" as the label.
                	for (int i = 0; i < jsonArray.length(); i++) {
                		HashMap<String, String> map = new HashMap<String, String>();
                		JSONObject e = jsonArray.getJSONObject(i);

                		map.put("position", e.getString("position"));
                		map.put("rating", e.getString("rating"));
                		map.put("name", e.getString("point"));
                		map.put("country", e.getString("name"));
                		map.put("point", "Points:");

                		battingRankingListValues.add(map);
                	}
                }
                

            } catch (Throwable e) {
                // Network and parse failures are only logged; rows added before the failure stay,
                // so the shown list can be short or empty.
                e.printStackTrace();
            }
            return battingRankingListValues;
        }


        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

            super.onPostExecute(result);

            pDialog.dismiss();

            // Keys map to view IDs by position, e.g. "country" goes to batsmanCountryId.
            SimpleAdapter adapter = new SimpleAdapter(BattingFragmentTEST.this, battingRankingListValues,
                    R.layout.batting_rank_list_items,
                    new String[]{"position", "rating", "name", "country", "point"},
                    new int[]{R.id.batsmanPositionId, R.id.batsmanRatingId, R.id.batsmanNameId,
                    R.id.batsmanCountryId, R.id.teamPointsId});

            setListAdapter(adapter);
        }
    }

}
