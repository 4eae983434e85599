/*
 * Lists the cricket series from the schedule-detail feed and opens a detail screen for the tapped
 * series. onCreate prepares the dialog and starts GetScheduleMainMenu. Its worker step fetches the
 * JSON into jsonStr, reads schedules.series as one string and splits it on "|" into
 * schedulesMenuItems. onPostExecute shows those names, or an empty list on failure. Its click
 * listener sends both the raw JSON and the tapped name to CricketSchedulesDetails.
 */
package com.rallaro.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.rallaro.live.utils.JSONParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleMainMenu extends AppCompatActivity{


    ListView lv;
    /**
     * Raw response, kept after parsing because each click forwards it; null if the fetch returned
     * nothing.
     */
    String jsonStr;
    /**
     * Stays null when the fetch or parsing fails; onPostExecute then swaps in an empty array.
     */
    String[] schedulesMenuItems;
    /**
     * Fixed-size list backed by schedulesMenuItems. The click listener indexes it directly, since
     * this list has no header view.
     */
    List<String> menulist;
    /**
     * This instance's own dialog, so a load that ends after the screen is rotated closes only it.
     */
    public ProgressDialog progDialog;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_main_menu);
        lv = (ListView) findViewById(R.id.scheduleMenuListId);

        AdView mAdView = (AdView) findViewById(R.id.scheduleMainMenuBannerId);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.banner_ad_id)).build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
        // The dialog is only prepared here. It is shown in onPreExecute and dismissed in
        // onPostExecute, or in onDestroy if the screen goes first.
        progDialog = new ProgressDialog(this);
        progDialog.setMessage("Please Wait...");
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setCancelable(false);
        progDialog.setIndeterminate(false);

        // Started only after the dialog is built, since onPreExecute shows that same dialog.
        new GetScheduleMainMenu().execute();
    }
    @Override
    protected void onDestroy() {
        // A load still running when the screen goes must not leave its dialog's window behind.
        progDialog.dismiss();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() ){
            mInterstitialAd.show();
        }
    }

    private class GetScheduleMainMenu extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            JSONParser jParser = new JSONParser();
            // Making a request to url and getting response
            String url = "http://scores.example/cricbuzz-api/schedule-detail/";
            jsonStr = jParser.getJSONFromUrl(url);

            // Logs the whole response, or "null" if there is none, at error level with an empty
            // tag.
            Log.e("", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // get(...).toString() accepts any value type under series. A missing schedules
                    // or series key throws JSONException.
                    String menuList=jsonObj.getJSONObject("schedules").get("series").toString();
                    // split takes a regex, so the bar is escaped. "A|B|" gives ["A","B"] because
                    // trailing empty strings are dropped, and an empty string gives one empty
                    // item.
                    schedulesMenuItems= menuList.split("\\|");


                } catch (final JSONException e) {
                    Log.e("", "Json parsing error: " + e.getMessage());
                    // Toasts must be shown on the UI thread, and doInBackground runs on a worker
                    // thread, so the message is posted with runOnUiThread.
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
                // A null response is this step's only sign of a failed fetch. schedulesMenuItems
                // is left unset, which leads to the empty list.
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
            // Dismiss the progress dialog
            progDialog.dismiss();

            // Nothing was loaded; show an empty list instead of failing
            if (schedulesMenuItems == null) {
                schedulesMenuItems = new String[0];
            }
            menulist = Arrays.asList(schedulesMenuItems);
            SchedulesMainMenuAdapter arrayAdapter = new SchedulesMainMenuAdapter(getApplicationContext(), menulist);

            lv.setAdapter(arrayAdapter);

            // Set after the adapter. position maps straight to menulist, since no header view
            // shifts it.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(ScheduleMainMenu.this, CricketSchedulesDetails.class);
                    // The full response travels in the intent together with the tapped name.
                    intent.putExtra("jsonStr",jsonStr);
                    intent.putExtra("seriesName", menulist.get(position));
                    startActivity(intent);
                }
                });



        }
    }
}
