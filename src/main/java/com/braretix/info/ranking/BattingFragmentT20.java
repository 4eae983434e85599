/*
 * Shows the T20 ranking list, fetched from URLSETTER.rankURL as soon as the screen is created. A
 * non-cancelable progress dialog covers the screen while an AsyncTask downloads and parses the
 * JSON on a worker thread. Back on the main thread the dialog is dismissed and the rows are bound
 * with a SimpleAdapter. The static URLSETTER.teamRankingType flag, checked in the background step,
 * switches between the player and team record shapes.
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

public class BattingFragmentT20 extends ListActivity {
	
	/**
	 * Rows for the list, one map each with the five keys the adapter binds; written by
	 * doInBackground and only read by the adapter in onPostExecute.
	 */
	ArrayList<HashMap<String, String>> battingRankingListValues =
			new ArrayList<HashMap<String, String>>();
	
	private ProgressDialog pDialog;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batting_rank_fragment);
        
        // onPreExecute runs inside this execute call on the main thread, which guarantees pDialog
        // is assigned before onDestroy dismisses it.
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
            pDialog = new ProgressDialog(BattingFragmentT20.this);
            pDialog.setMessage("Loading T20 ...");
            pDialog.setIndeterminate(false);
            // The dialog stays up until onPostExecute or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(String... urls) {

            try {
                JSONParser jsonParser = new JSONParser();
                // Parsing needs ratings.detail.T20 to be an array; if any of those levels is
                // absent the exception goes to the catch.
                String json = jsonParser.getJSONFromUrl(urls[0]);
                JSONObject jsonObject = new JSONObject(json);
                JSONObject ratings = jsonObject.getJSONObject("ratings");
                JSONObject detail = ratings.getJSONObject("detail");
                JSONArray jsonArray = detail.getJSONArray("T20");
                
                if(!URLSETTER.teamRankingType){
                	// Player entries keep name and country in a nested profile object; the point
                	// column just shows the label "Name:".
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
                	// Team entries have no profile: the point value is placed under "name" and the
                	// entry's name under "country", labelled "Points:".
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
                // Errors are only printed; whatever rows were added before the failure are kept,
                // so the list may be partial or empty.
                e.printStackTrace();
            }
            return battingRankingListValues;
        }


        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

            super.onPostExecute(result);

            pDialog.dismiss();

            // The key array and ID array line up one to one, e.g. "rating" goes to
            // batsmanRatingId.
            SimpleAdapter adapter = new SimpleAdapter(BattingFragmentT20.this, battingRankingListValues,
                    R.layout.batting_rank_list_items,
                    new String[]{"position", "rating", "name", "country", "point"},
                    new int[]{R.id.batsmanPositionId, R.id.batsmanRatingId, R.id.batsmanNameId,
                    R.id.batsmanCountryId, R.id.teamPointsId});

            setListAdapter(adapter);
        }
    }

}
