/*
 * Shows the ranking categories from ExpandableListDataPump as an expandable list and turns a
 * tapped child label into a ranking screen. The map's keys become the group titles and its lists
 * the children. The click listener looks up the label by group and child position and shows it in
 * a toast. For eight exact labels it then writes the static URLSETTER fields and starts
 * MenRanking. Those shared fields, not intent extras, carry the choice, so each branch sets all
 * three before startActivity.
 */
package com.rallaro.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.braretix.info.entities.URLSETTER;
import com.rallaro.live.utils.ExpandableListDataPump;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankingMenu extends AppCompatActivity {

    String[] rankingMenuList = new String[4];
    ExpandableListAdapter expandableListAdapter;
    /**
     * Maps each group title to its child labels. The listener indexes it with titles from
     * expandableListTitle, so both must come from the same getData call.
     */
    HashMap<String, List<String>> expandableListDetail;
    List<String> expandableListTitle;

    private ExpandableListView rankingTypeExpandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_menu);

        AdView mAdView = (AdView) findViewById(R.id.rankingMenuBannerId);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.banner_ad_id)).build();
        mAdView.loadAd(adRequest);


        rankingTypeExpandableListView =(ExpandableListView)findViewById(R.id.rankingTypeExpandableListViewId);
        // ExpandableListView turns flat positions past the header into group and child positions,
        // so the listener's indexes are not shifted by these views.
        rankingTypeExpandableListView.addHeaderView(new View(this));
        rankingTypeExpandableListView.addFooterView(new View(this));

        expandableListDetail = ExpandableListDataPump.getData();
        // Group titles are copied in the map's key iteration order, and the adapter shows groups
        // in this order, so groupPosition indexes this list.
        expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
        expandableListAdapter = new ExpandableListAdapter(this, expandableListTitle, expandableListDetail);
        rankingTypeExpandableListView.setAdapter(expandableListAdapter);
        rankingTypeExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The label is toasted on every child tap, including taps that open no screen.
                Toast.makeText(getApplicationContext(),
                        expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition), Toast.LENGTH_SHORT)
                        .show();

                // Labels are matched exactly and case-sensitively. A label outside the eight
                // handled below only gets the toast.
                if(expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).equals("MEN-Batting")){
                    // The intent has no extras, so MenRanking's two getStringExtra calls return
                    // null. The choice reaches it only through URLSETTER.
                    Intent rankingIntent = new Intent(RankingMenu.this, MenRanking.class);
                    // rankingType is "ODI" in every branch. teamRankingType is false for the
                    // player categories and true only for the two Teams labels.
                    URLSETTER.rankingType="ODI";
                    URLSETTER.rankURL="http://scores.example/cricbuzz-api/rating/index.php?type=batting&gender=men";
                    URLSETTER.teamRankingType=false;
                    startActivity(rankingIntent);

                } else  if(expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).equals("MEN-Bowling")){
                    Intent rankingIntent = new Intent(RankingMenu.this, MenRanking.class);
                    URLSETTER.teamRankingType=false;
                    URLSETTER.rankingType="ODI";
                    URLSETTER.rankURL="http://scores.example/cricbuzz-api/rating/index.php?type=bowling&gender=men";
                    startActivity(rankingIntent);

                } else if(expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).equals("MEN-All-rounders")){
                    Intent rankingIntent = new Intent(RankingMenu.this, MenRanking.class);
                    URLSETTER.teamRankingType=false;
                    URLSETTER.rankingType="ODI";
                    URLSETTER.rankURL="http://scores.example/cricbuzz-api/rating/index.php?type=all-rounder&gender=men";
                    startActivity(rankingIntent);

                }else if(expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).equals("WOMEN-Bowling")){
                    Intent rankingIntent = new Intent(RankingMenu.this, MenRanking.class);
                    URLSETTER.teamRankingType=false;
                    URLSETTER.rankingType="ODI";
                    // A gender=women URL makes MenRanking leave out its TEST tab. For example,
                    // WOMEN-Bowling opens with only the ODI and T20 tabs.
                    URLSETTER.rankURL="http://scores.example/cricbuzz-api/rating/index.php?type=bowling&gender=women";
                    startActivity(rankingIntent);

                }else if(expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).equals("WOMEN-Batting")){
                    Intent rankingIntent = new Intent(RankingMenu.this, MenRanking.class);
                    URLSETTER.teamRankingType=false;
                    URLSETTER.rankingType="ODI";
                    URLSETTER.rankURL="http://scores.example/cricbuzz-api/rating/index.php?type=batting&gender=women";
                    startActivity(rankingIntent);

                }else if(expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).equals("WOMEN-All-rounders")){
                    Intent rankingIntent = new Intent(RankingMenu.this, MenRanking.class);
                    URLSETTER.teamRankingType=false;
                    URLSETTER.rankingType="ODI";
                    URLSETTER.rankURL="http://scores.example/cricbuzz-api/rating/index.php?type=all-rounder&gender=women";
                    startActivity(rankingIntent);
                }
                else if(expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).equals("MEN-Teams")){
                    Intent rankingIntent = new Intent(RankingMenu.this, MenRanking.class);
                    URLSETTER.rankingType="ODI";
                    URLSETTER.rankURL="http://scores.example/cricbuzz-api/rating/index.php?type=teams&gender=men";
                    // Teams rankings open the same MenRanking screen and differ from player lists
                    // only by type=teams in the URL and this flag.
                    URLSETTER.teamRankingType=true;
                    startActivity(rankingIntent);

                }else if(expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).equals("WOMEN-Teams")){
                    Intent rankingIntent = new Intent(RankingMenu.this, MenRanking.class);
                    URLSETTER.rankingType="ODI";
                    URLSETTER.rankURL="http://scores.example/cricbuzz-api/rating/index.php?type=teams&gender=women";
                    URLSETTER.teamRankingType=true;
                    startActivity(rankingIntent);

                }
                // Returning false reports the click as not handled, so the list still runs its
                // default child-click handling.
                return false;
            }
        });
    }

}
