/*
 * Shows the matches of one kind, named by the "matchTyper" intent extra, as a list of rows with
 * title, teams and status, plus a banner ad and an interstitial that may show on leaving. onCreate
 * starts a LiveMatchReader. The reader shows a progress dialog, downloads the stats JSON on a
 * worker thread and turns the array under stats.detail.<matchTyper> into LiveMatchEntity objects
 * appended to the liveMatches field. It then dismisses the dialog and hands that list to a new
 * MatchesTypeAdapter. The refresh menu item repeats the load, and onDestroy dismisses the dialog
 * held in pDialog, which is the one from the latest load.
 */
package com.rallaro.live;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.info.entities.LiveMatchEntity;
import com.rallaro.live.utils.JSONParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDetailsActivity extends AppCompatActivity {

    /**
     * Filled by doInBackground on a worker thread and read in onPostExecute; AsyncTask makes the
     * worker's writes visible to the UI thread, so no lock is taken.
     */
    List<LiveMatchEntity> liveMatches = new ArrayList<>();
    private ListView matchesDetailListView;
    /**
     * Assigned only in LiveMatchReader.onPreExecute, so it holds the newest load's dialog.
     */
    private ProgressDialog pDialog;
    /**
     * Key into the stats.detail object. If it is null or names no array, the lookup throws inside
     * doInBackground and the load yields an empty list.
     */
    String matchTyper;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent= getIntent();
        // Read before the reader is started below, because doInBackground uses it.
        matchTyper= intent.getStringExtra("matchTyper");
        setContentView(R.layout.activity_match_details);

        Toolbar toolbar =(Toolbar) findViewById(R.id.toolBarId);
        setSupportActionBar(toolbar);

        matchesDetailListView = (ListView) findViewById(R.id.matchesDetailListView);
        // The empty header and footer take list positions 0 and count+1. Any item click handler
        // added here would need to subtract one, as Schedules does.
        matchesDetailListView.addHeaderView(new View(this));
        matchesDetailListView.addFooterView(new View(this));

        // execute calls onPreExecute at once on this thread, so pDialog is set before onCreate
        // returns. The rows appear only when onPostExecute sets the adapter.
        new LiveMatchReader().execute("http://scores.example/cricbuzz-api/stats/");

        AdView mAdView = (AdView) findViewById(R.id.matchDetailBannerId);
        // The banner's request passes the banner_ad_id string resource to addTestDevice and is
        // loaded once per creation.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.banner_ad_id)).build();
        mAdView.loadAd(adRequest);

        // Requested now so it can finish loading while the user reads the list; kept in a field
        // for onBackPressed.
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
        // super.onBackPressed finishes the activity first. The ad is shown only if its load has
        // completed by then; otherwise leaving shows nothing.
        super.onBackPressed();
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() ){
            mInterstitialAd.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.action_refresh){
            // The reader appends to this field, so it gets a new list. The rows shown keep their
            // own list until the new load sets its adapter, and a refresh never doubles them.
            liveMatches = new ArrayList<>();
            new LiveMatchReader().execute("http://scores.example/cricbuzz-api/stats/");
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each LiveMatchEntity's title, teams and status to three TextViews in the row layout
     * passed as resource.
     */
    public class MatchesTypeAdapter extends ArrayAdapter {

        private LayoutInflater inflater;
        private List<LiveMatchEntity> matchTypeList;
        private int resource;

        public MatchesTypeAdapter(Context context, int resource, List<LiveMatchEntity> matchTypeList) {
            super(context, resource, matchTypeList);
            this.matchTypeList = matchTypeList;
            this.resource = resource;
            // getSystemService here is the enclosing activity's, since ArrayAdapter has no such
            // method.
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Recycled rows are reused as they are. All three text fields are rewritten on every
            // call, so no text from a previous match is left behind.
            if (view == null) {
                view = inflater.inflate(resource, null);
            }
            TextView title = (TextView) view.findViewById(R.id.titleId);
            TextView teams = (TextView) view.findViewById(R.id.teamsId);
            TextView status = (TextView) view.findViewById(R.id.statusId);

            teams.setText(matchTypeList.get(position).getTeams());
            title.setText(matchTypeList.get(position).getTitle());
            status.setText(matchTypeList.get(position).getStatus());

            return view;
        }
    }

    public class LiveMatchReader extends AsyncTask<String, Void, List<LiveMatchEntity>>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A new dialog for each run, non-cancelable so the user cannot dismiss it while the
            // load runs. It is stored in the shared field for onPostExecute and onDestroy.
            pDialog = new ProgressDialog(MatchDetailsActivity.this);
            pDialog.setMessage("Loading Match Details ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected List<LiveMatchEntity> doInBackground(String... params) {

            try {

                JSONParser jParser = new JSONParser();
                // Blocking network read, allowed here because doInBackground runs off the UI
                // thread.
                String json = jParser.getJSONFromUrl(params[0]);

                JSONObject object = new JSONObject(json);
                // Path stats → detail → <matchTyper>. For example, a matchTyper of " live " reads
                // stats.detail.live after trimming.
                JSONArray jsonArray = object.getJSONObject("stats").getJSONObject("detail").getJSONArray(matchTyper.trim());

                for(int i=0; i< jsonArray.length(); i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    LiveMatchEntity liveMatch = new LiveMatchEntity();
                    liveMatch.setTitle(jsonObject.getString("title"));
                    liveMatch.setMessage(jsonObject.getString("message"));
                    liveMatch.setScheduledTime(jsonObject.getString("scheduledTime"));
                    liveMatch.setStatus(jsonObject.getString("status"));
                    // Strips every square bracket, so a teams value of "[X, Y]" is shown as "X,
                    // Y".
                    liveMatch.setTeams(jsonObject.getString("teams").replace("[", "").replace("]", ""));
                    liveMatches.add(liveMatch);
                }
                return liveMatches;

            } catch (Throwable t) {
                // Any failure, from the network, parsing or a null matchTyper, is only logged.
                // Entities added before it stay, so an error mid-array yields a partial list and
                // an early one an empty list.
                t.printStackTrace();
            }
            return liveMatches;
        }

        @Override
        protected void onPostExecute(List<LiveMatchEntity> liveMatches) {
            super.onPostExecute(liveMatches);
            pDialog.dismiss();
            // The parameter shadows the field but is the same object doInBackground returned. An
            // empty list after a failure simply shows no rows.
            MatchesTypeAdapter matchsTypeAdapter = new MatchesTypeAdapter(getApplicationContext(), R.layout.match_detail_style, liveMatches);
            matchesDetailListView.setAdapter(matchsTypeAdapter);
        }
    }
}
