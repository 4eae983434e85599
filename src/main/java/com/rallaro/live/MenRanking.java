/*
 * Builds a tab screen of ranking formats, each tab hosting its own activity. ODI and T20 tabs are
 * always added, and a TEST tab only when URLSETTER.rankURL does not contain "women".
 */
package com.rallaro.live;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.braretix.info.entities.URLSETTER;
import com.braretix.info.ranking.BattingFragmentODI;
import com.braretix.info.ranking.BattingFragmentT20;
import com.braretix.info.ranking.BattingFragmentTEST;

public class MenRanking extends TabActivity {


    /**
     * Each constant is both its tab's tag and its visible label.
     */
    private static final String BATTING_SPEC_ODI = "ODI";
    private static final String BATTING_SPEC_TEST = "TEST";
    private static final String BATTING_SPEC_T20 = "T20";

    String battingRankURL = "";
    String rankingType = "";
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Each field is null when the starting intent lacks that extra.
        battingRankURL = intent.getStringExtra("battingRankURL");
        rankingType = intent.getStringExtra("rankingType");

        setContentView(R.layout.men_ranking_activity);
        final TabHost tabHost = getTabHost();

        TabHost.TabSpec battingOdiSpec = tabHost.newTabSpec(BATTING_SPEC_ODI);
        battingOdiSpec.setIndicator(BATTING_SPEC_ODI, getResources().getDrawable(R.drawable.batting_icon));
        // The tab intents carry no extras, so the tab activities get no settings from them.
        Intent battingOdiIntent = new Intent(this, BattingFragmentODI.class);
        battingOdiSpec.setContent(battingOdiIntent);

        TabHost.TabSpec battingTestSpec = tabHost.newTabSpec(BATTING_SPEC_TEST);
        battingTestSpec.setIndicator(BATTING_SPEC_TEST, getResources().getDrawable(R.drawable.bowling_icon));
        Intent battingTestIntent = new Intent(this, BattingFragmentTEST.class);
        battingTestSpec.setContent(battingTestIntent);

        TabHost.TabSpec battingT20Spec = tabHost.newTabSpec(BATTING_SPEC_T20);
        battingT20Spec.setIndicator(BATTING_SPEC_T20, getResources().getDrawable(R.drawable.allrounder_icon));
        Intent battingT20Intent = new Intent(this, BattingFragmentT20.class);
        battingT20Spec.setContent(battingT20Intent);


        /* Add Tabs to Tab Host */
        tabHost.addTab(battingOdiSpec); // ODI
        // Adding order sets tab order: ODI first, which TabHost makes the current tab, then T20,
        // then TEST when it is added.
        tabHost.addTab(battingT20Spec); // T20

        /* Skip Test for Women */
        if(!URLSETTER.rankURL.contains("women")) {
            // A rankURL ending in gender=women skips this tab, while gender=men keeps it, since
            // "men" alone never contains "women". rankURL must be non-null here, or contains
            // throws.
            tabHost.addTab(battingTestSpec); // TEST Only for Men
        }
    }
}
