/*
 * Loads a list of schedule headings, one row per entry, and opens SchedulesDetails for the tapped
 * one. onCreate starts LiveMatchReader, which shows a dialog and fetches the schedules JSON on a
 * worker thread. It splits schedules.headings on "|" and appends one ScheduleMonthEntity per piece
 * to the scheduleMonths field. onPostExecute binds that field through MatchesTypeAdapter and sets
 * a click listener that subtracts one for the header row before indexing it.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.info.entities.ScheduleMonthEntity;
import com.rallaro.live.utils.JSONParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Schedules extends AppCompatActivity {

    /**
     * Appended by the reader and never cleared. Only one load runs per activity instance, so it
     * holds a single fetch's entries.
     */
    List<ScheduleMonthEntity> scheduleMonths = new ArrayList<>();
    private ListView scheduleMonthListView;
    /**
     * Created in onPreExecute, which runs inside execute during onCreate, so it is set before
     * onDestroy can run.
     */
    private ProgressDialog pDialog;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedules);
        scheduleMonthListView = (ListView) findViewById(R.id.scheduleMonthListView);
        // The empty header takes list position 0, which is why the click listener subtracts one.
        scheduleMonthListView.addHeaderView(new View(this));
        scheduleMonthListView.addFooterView(new View(this));

        new LiveMatchReader().execute("http://scores.example/cricbuzz-api/schedules/");

        AdView mAdView = (AdView) findViewById(R.id.mainBannerId);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.banner_ad_id)).build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad_id));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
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
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() ){
            mInterstitialAd.show();
        }
    }

    /**
     * Binds only the month text of each ScheduleMonthEntity to the monthId view in each row.
     */
    public class MatchesTypeAdapter extends ArrayAdapter {

        private LayoutInflater inflater;
        private List<ScheduleMonthEntity> scheduleMonths;
        private int resource;

        public MatchesTypeAdapter(Context context, int resource, List<ScheduleMonthEntity> scheduleMonths) {
            super(context, resource, scheduleMonths);
            this.scheduleMonths = scheduleMonths;
            this.resource = resource;
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Recycled rows are reused; their one text field is rewritten on every call.
            if (view == null) {
                view = inflater.inflate(resource, null);
            }
            TextView title = (TextView) view.findViewById(R.id.monthId);
            title.setText(scheduleMonths.get(position).getMonth());

            return view;
        }
    }

    public class LiveMatchReader extends AsyncTask<String, Void, List<ScheduleMonthEntity>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Schedules.this);
            // Non-cancelable, so it stays until onPostExecute or onDestroy dismisses it.
            pDialog.setMessage("Loading schedules ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected List<ScheduleMonthEntity> doInBackground(String... params) {

            try {

                JSONParser jParser = new JSONParser();
                String json = jParser.getJSONFromUrl(params[0]);

                JSONObject object = new JSONObject(json);
                String headings =  object.getJSONObject("schedules").getString("headings");

                // Regex split on a literal bar: "Jan|Feb" gives two entities, and trailing empty
                // pieces are dropped.
                String[] scheduleLabels= headings.split("\\|");

                for(int i=0; i< scheduleLabels.length; i++){
                    ScheduleMonthEntity scheduleMonthEntity = new ScheduleMonthEntity();
                    scheduleMonthEntity.setMonth(scheduleLabels[i]);
                    scheduleMonths.add(scheduleMonthEntity);
                }
                return scheduleMonths;

            } catch (Throwable t) {
                // Any failure, such as a bad response or a missing key, is only logged. Entries
                // added before it stay, so the list may be partial or empty.
                t.printStackTrace();
            }
            return scheduleMonths;
        }

        @Override
        protected void onPostExecute(List<ScheduleMonthEntity> result) {
            super.onPostExecute(result);

            pDialog.dismiss();
            // Uses the field, which is the same object as result.
            MatchesTypeAdapter matchsTypeAdapter = new MatchesTypeAdapter(getApplicationContext(), R.layout.schedule_style, scheduleMonths);
            scheduleMonthListView.setAdapter(matchsTypeAdapter);

            scheduleMonthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The list has a header view, so item positions are shifted by one
                    Intent intent = new Intent(Schedules.this, SchedulesDetails.class);
                    // For example, with headings "Jan|Feb", tapping Feb at list position 2 reads
                    // scheduleMonths.get(1).
                    intent.putExtra("monthName", scheduleMonths.get(position-1).getMonth());
                    startActivity(intent);

                }
            });
        }
    }
}
