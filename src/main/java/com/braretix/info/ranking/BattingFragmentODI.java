/*
 * Shows the ODI ranking list, loaded from URLSETTER.rankURL when the screen is created. An
 * AsyncTask shows a blocking progress dialog and parses the JSON off the main thread into one map
 * per row. It then dismisses the dialog on the main thread and binds the rows through a
 * SimpleAdapter. URLSETTER.teamRankingType, read during the background step, decides whether
 * entries are read as player or team records.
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

public class BattingFragmentODI extends ListActivity {
	
	String battingRankURL = "";
	String rankingType = "";
	
	/**
	 * One map per list row, under the keys position, rating, name, country and point; the
	 * background task appends to it and the adapter reads it after the task ends.
	 */
	ArrayList<HashMap<String, String>> battingRankingListValues =
			new ArrayList<HashMap<String, String>>();
	
	private ProgressDialog pDialog;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batting_rank_fragment);
        
        // execute calls onPreExecute synchronously here on the main thread, so pDialog exists
        // before onDestroy can run.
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
            pDialog = new ProgressDialog(BattingFragmentODI.this);
            pDialog.setMessage("Loading ODI ...");
            pDialog.setIndeterminate(false);
            // Cannot be cancelled by the user; only onPostExecute or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(String... urls) {

            try {
                JSONParser jsonParser = new JSONParser();
                // The body must be an object with ratings.detail.ODI as an array; a missing level
                // throws into the catch.
                String json = jsonParser.getJSONFromUrl(urls[0]);
                JSONObject jsonObject = new JSONObject(json);
                JSONObject ratings = jsonObject.getJSONObject("ratings");
                JSONObject detail = ratings.getJSONObject("detail");
                JSONArray jsonArray = detail.getJSONArray("ODI");
                
                // Player mode: position and rating sit on the entry, name and country inside its
                // profile object, and the point column gets the fixed label "Name:".
                if(!URLSETTER.teamRankingType){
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
                	// Team mode: the name column takes the entry's point value and the country
                	// column its name, so a team row shows its points and team name with the label
                	// "Points:".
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
                // Any failure, network or JSON, is only logged; rows added before it remain, so
                // the list can come back empty or partial.
                e.printStackTrace();
            }
            return battingRankingListValues;
        }


        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

            super.onPostExecute(result);

            pDialog.dismiss();

            // Keys and view IDs pair by index, e.g. "point" fills teamPointsId, which shows
            // "Name:" for a player row.
            SimpleAdapter adapter = new SimpleAdapter(BattingFragmentODI.this, battingRankingListValues,
                    R.layout.batting_rank_list_items,
                    new String[]{"position", "rating", "name", "country", "point"},
                    new int[]{R.id.batsmanPositionId, R.id.batsmanRatingId, R.id.batsmanNameId,
                    R.id.batsmanCountryId, R.id.teamPointsId});

            setListAdapter(adapter);
        }
    }

}
