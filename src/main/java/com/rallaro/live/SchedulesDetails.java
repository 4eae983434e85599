/*
 * Shows the match schedule for one month. onCreate reads the month name from the launching Intent,
 * starts LiveMatchReader on a JSON address, and loads a banner ad and an interstitial ad.
 * LiveMatchReader shows a modal progress dialog and parses that month's entries into the
 * activity's shared scheduleDetailList on a background thread. It then dismisses the dialog and
 * binds the list through MatchesTypeAdapter. The task and onDestroy share pDialog, and the
 * interstitial loaded in onCreate is shown on back press once it is ready.
 */
package com.rallaro.live;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.info.entities.ScheduleDetailEntity;
import com.rallaro.live.utils.JSONParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchedulesDetails extends AppCompatActivity {

    ListView schedulesDetailListView;
    /**
     * doInBackground fills this list and the adapter binds it; the task returns this same object,
     * so entries are appended in place rather than copied.
     */
    List<ScheduleDetailEntity> scheduleDetailList = new ArrayList<>();
    private ProgressDialog pDialog;
    String monthName;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // This is the key into the JSON detail object; if the extra is absent, the null reaches
        // trim() inside the task's try and the screen ends up with an empty list.
        monthName=intent.getStringExtra("monthName");
        setContentView(R.layout.activity_schedules_details);

        schedulesDetailListView = (ListView)findViewById(R.id.schedulesDetailListView);
        // The empty views add a blank row above and below the entries; they are added here, before
        // onPostExecute sets the adapter.
        schedulesDetailListView.addHeaderView(new View(this));
        schedulesDetailListView.addFooterView(new View(this));

        new LiveMatchReader().execute("http://scores.example/cricbuzz-api/schedules/");

        AdView bannerAdView = (AdView)findViewById(R.id.ScheduleDetailBannerId);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.banner_ad_id)).build();

        bannerAdView.loadAd(adRequest);

        // The ad is loaded now so it may be ready by the time the user presses back, where
        // isLoaded is checked.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_id));
        AdRequest adRequests = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequests);
    }
    @Override
    protected void onDestroy() {
        // A load still running when the screen goes must not leave its dialog's window behind.
        pDialog.dismiss();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already begun finishing the activity; the ad shows only if its load completed,
        // otherwise back just leaves.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    public class LiveMatchReader extends AsyncTask<String, Void, List<ScheduleDetailEntity>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(SchedulesDetails.this);
            pDialog.setMessage("Loading Schedule Details ...");
            pDialog.setIndeterminate(false);
            // Blocks interaction until onPostExecute (or onDestroy) dismisses it, so the list is
            // never touched mid-fetch.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected List<ScheduleDetailEntity> doInBackground(String... param) {


            try {
                String json = new JSONParser().getJSONFromUrl(param[0]);
                JSONObject jsonObject=new JSONObject(json);
                JSONObject schedules=jsonObject.getJSONObject("schedules");
                JSONObject details=schedules.getJSONObject("detail");
                // The path is schedules.detail.<month>, so a month extra of " March " reads the
                // array under the key "March".
                JSONArray current=details.getJSONArray(monthName.trim());

                for(int i=0; i < current.length(); i++){

                    JSONObject match = current.getJSONObject(i);

                    ScheduleDetailEntity scheduleDetail = new ScheduleDetailEntity();
                    // The title sits in each entry's nested detail object, while the time is on
                    // the entry itself.
                    JSONObject detail = match.getJSONObject("detail");
                    scheduleDetail.setTitle(detail.getString("title"));
                    scheduleDetail.setTime(match.getString("time"));

                    scheduleDetailList.add(scheduleDetail);
                }


                return scheduleDetailList;

            } catch (Throwable t) {
                t.printStackTrace();

                return scheduleDetailList;
            }
        }

        @Override
        protected void onPostExecute(List<ScheduleDetailEntity> result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            // Gets the same list object as result.
            MatchesTypeAdapter matchAdapter = new MatchesTypeAdapter(getApplicationContext(),
                    R.layout.schedules_detail_style, scheduleDetailList);
            schedulesDetailListView.setAdapter(matchAdapter);

        }

    }

    public class MatchesTypeAdapter extends ArrayAdapter {

        private List<ScheduleDetailEntity> scheduleDetailList;
        private int resource;
        private LayoutInflater inflater;

        public MatchesTypeAdapter(Context context, int resource, List<ScheduleDetailEntity> objects) {
            super(context, resource, objects);
            scheduleDetailList = objects;
            this.resource = resource;
            // getSystemService here is the activity's, so rows inflate with the activity context
            // while the ArrayAdapter itself holds the application context.
            inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A view passed back by the ListView is reused; only when none is given is a new row
            // inflated, with no parent.
            if (convertView == null)
                convertView = inflater.inflate(resource, null);

            TextView scheduleTime = (TextView)convertView.findViewById(R.id.scheduleTimeId);
            TextView scheduleTitle = (TextView)convertView.findViewById(R.id.scheduleTitleId);
            scheduleTime.setText(scheduleDetailList.get(position).getTime());
            scheduleTitle.setText(scheduleDetailList.get(position).getTitle());

            return convertView;
        }

    }
}
