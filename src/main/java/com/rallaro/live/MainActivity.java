/*
 * Shows one row per match type, taking the types from the keys of the feed's stats detail object
 * on a background thread while a progress dialog covers the screen. MatchTypeReader's onPreExecute
 * creates the dialog, and doInBackground fills the activity's matchTypes list. onPostExecute then
 * dismisses the dialog and installs the adapter and click listener over that same list. The dialog
 * and the list are fields of the activity, so each reader only touches the activity that started
 * it.
 */
package com.rallaro.live;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.info.entities.MatchTypeEntity;
import com.rallaro.live.utils.JSONParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The app's start: lists the match types of the stats feed. Tapping one opens MatchDetailsActivity
 * with that type as "matchTyper"; the options menu opens the schedules, series and rankings.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Filled on the background thread and read on the main thread once onPostExecute runs. The
     * adapter and the click listener both index this same list, so a row's position maps straight
     * to its entry.
     */
    List<MatchTypeEntity> matchTypes = new ArrayList<>();
    private ListView matchTypeListView;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        matchTypeListView = (ListView) findViewById(R.id.matchTypeListView);

        // AsyncTask runs onPreExecute during this call, so pDialog is already set before onDestroy
        // can ever dismiss it.
        new MatchTypeReader().execute("http://scores.example/cricbuzz-api/stats/");
    }

    @Override
    protected void onDestroy() {
        // A load still running when the screen goes must not leave its dialog's window behind.
        pDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_schedules) {
            startActivity(new Intent(this, Schedules.class));
        } else if (id == R.id.action_series) {
            startActivity(new Intent(this, ScheduleMainMenu.class));
        } else if (id == R.id.action_rankings) {
            startActivity(new Intent(this, RankingMenu.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public class MatchTypeAdapter extends ArrayAdapter<MatchTypeEntity> {

        public MatchTypeAdapter(Context context, List<MatchTypeEntity> matchTypes) {
            super(context, android.R.layout.simple_list_item_1, matchTypes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base ArrayAdapter inflates or reuses a simple_list_item_1 row, whose root is the
            // TextView. Its default text would be the entity's toString, so it is replaced with
            // the type name.
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setText(getItem(position).getMatchType());
            return view;
        }
    }

    public class MatchTypeReader extends AsyncTask<String, Void, List<MatchTypeEntity>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Loading match types ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected List<MatchTypeEntity> doInBackground(String... params) {

            try {

                String json = new JSONParser().getJSONFromUrl(params[0]);
                // The expected shape is {"stats":{"detail":{"<type>":[...]}}}: each key is a type.
                Iterator<String> types = new JSONObject(json).getJSONObject("stats").getJSONObject("detail").keys();
                while (types.hasNext()) {
                    MatchTypeEntity matchType = new MatchTypeEntity();
                    matchType.setMatchType(types.next());
                    matchTypes.add(matchType);
                }

            } catch (Throwable t) {
                // Any failure, from the network to a missing stats or detail key, is only logged.
                // Such failures come before the loop, so a bad feed yields an empty list rather
                // than a crash.
                t.printStackTrace();
            }
            return matchTypes;
        }

        @Override
        protected void onPostExecute(List<MatchTypeEntity> result) {
            super.onPostExecute(result);

            pDialog.dismiss();
            // Uses the field rather than result; here both are the same list object.
            matchTypeListView.setAdapter(new MatchTypeAdapter(MainActivity.this, matchTypes));

            matchTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(MainActivity.this, MatchDetailsActivity.class);
                    // The position indexes matchTypes directly, since this list has no header
                    // rows.
                    intent.putExtra("matchTyper", matchTypes.get(position).getMatchType());
                    startActivity(intent);
                }
            });
        }
    }
}
