/*
 * Covers the ranking screens. It checks the menu's two groups and its child taps, which set
 * URLSETTER's rankURL and teamRankingType before opening MenRanking. It also checks the tabs
 * MenRanking builds from rankURL and the three lists of player and team rows. URLSETTER's fields
 * are static and shared by all tests, so each test sets the ones it relies on before building a
 * screen.
 */
package com.rallaro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;

import com.braretix.info.entities.URLSETTER;
import com.braretix.info.ranking.BattingFragmentODI;
import com.braretix.info.ranking.BattingFragmentT20;
import com.braretix.info.ranking.BattingFragmentTEST;
import com.google.android.gms.ads.AdView;
import com.rallaro.live.utils.ExpandableListDataPump;

import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RankingTest extends FeedTest {

    /**
     * Every ranking URL starts with this prefix; the feed server maps the full URL, query
     * included, to one file.
     */
    static final String RATING = "http://scores.example/cricbuzz-api/rating/index.php?type=";

    @Test
    public void rankingMenuShowsTheTwoGroupsOfTheDataPump() {
        RankingMenu menu = Robolectric.buildActivity(RankingMenu.class).setup().get();
        // The banner only has to inflate as an AdView; it loads no ads in these tests.
        assertTrue(menu.findViewById(R.id.rankingMenuBannerId) instanceof AdView);
        ExpandableListView list = menu.findViewById(R.id.rankingTypeExpandableListViewId);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        HashSet<String> shown = new HashSet<>();
        for (int group = 0; group < 2; group++) {
            shown.add(text(adapter.getGroupView(group, false, null, list), android.R.id.text1));
        }
        // Compared as sets, so the group order on screen need not follow the map's order.
        assertEquals(ExpandableListDataPump.getData().keySet(), shown);
    }

    @Test
    public void rankingMenuChildSetsTheRankingAndOpensTheTabs() {
        RankingMenu menu = Robolectric.buildActivity(RankingMenu.class).setup().get();
        ExpandableListView list = menu.findViewById(R.id.rankingTypeExpandableListViewId);
        String[][] cases = {
                {"MEN-Batting", RATING + "batting&gender=men", "false"},
                {"WOMEN-Bowling", RATING + "bowling&gender=women", "false"},
                {"MEN-Teams", RATING + "teams&gender=men", "true"}};
        for (String[] c : cases) {
            // Both fields are first set away from the expected values, so each assertion proves
            // the click wrote them.
            URLSETTER.rankURL = "";
            URLSETTER.teamRankingType = !Boolean.parseBoolean(c[2]);
            clickChild(list, c[0]);
            assertEquals(c[1], URLSETTER.rankURL);
            assertEquals(Boolean.parseBoolean(c[2]), URLSETTER.teamRankingType);
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(MenRanking.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void rankingTabsOpenTheirListsWithTestForMenOnly() {
        URLSETTER.rankURL = RATING + "batting&gender=men";
        TabHost tabs = Robolectric.buildActivity(MenRanking.class).setup().get().getTabHost();
        String[] tags = {"ODI", "T20", "TEST"};
        Class<?>[] lists = {BattingFragmentODI.class, BattingFragmentT20.class, BattingFragmentTEST.class};
        for (int i = 0; i < tags.length; i++) {
            TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(tags[i]);
            assertEquals(lists[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
        }

        // A second screen is built after changing rankURL, since the tabs follow the value current
        // when a screen is built.
        URLSETTER.rankURL = RATING + "batting&gender=women";
        tabs = Robolectric.buildActivity(MenRanking.class).setup().get().getTabHost();
        assertEquals(BattingFragmentT20.class.getName(),
                shadowOf(shadowOf(tabs).getSpecByTag("T20")).getContentAsIntent().getComponent().getClassName());
        assertNull(shadowOf(tabs).getSpecByTag("TEST"));
    }

    @Test
    public void rankingListsShowTheirOwnArrayForPlayersAndForTeams() throws Exception {
        // All three lists load from this one URL. The different first names show that each list
        // reads its own part of the document.
        URLSETTER.rankURL = RATING + "batting&gender=men";
        URLSETTER.teamRankingType = false;
        assertRows(BattingFragmentODI.class, "Name:", "880", "Babar Azam", "Pakistan", "Shubman Gill");
        assertRows(BattingFragmentT20.class, "Name:", "860", "Suryakumar Yadav", "India", "Phil Salt");
        assertRows(BattingFragmentTEST.class, "Name:", "900", "Joe Root", "England", "Kane Williamson");

        // Teams: the points stand in the name slot and the team name in the country slot.
        URLSETTER.rankURL = RATING + "teams&gender=men";
        URLSETTER.teamRankingType = true;
        assertRows(BattingFragmentODI.class, "Points:", "121", "4516", "India", "3663");
        assertRows(BattingFragmentT20.class, "Points:", "264", "13831", "India", "8500");
        assertRows(BattingFragmentTEST.class, "Points:", "124", "3534", "Australia", "3060");
    }

    @Test
    public void rankingListsCloseTheirDialogWhenRotatedWhileLoading() {
        URLSETTER.rankURL = RATING + "batting&gender=men";
        assertRotatesWhileLoading(BattingFragmentODI.class, null);
        assertRotatesWhileLoading(BattingFragmentT20.class, null);
        assertRotatesWhileLoading(BattingFragmentTEST.class, null);
    }

    private static void assertRows(Class<? extends ListActivity> screen, String label, String rating, String name,
                                   String country, String secondName) throws Exception {
        // Each call builds a fresh screen, so it loads with the URLSETTER values current at that
        // moment.
        ListActivity activity = Robolectric.buildActivity(screen).setup().get();
        await(() -> activity.getListAdapter() != null);
        ListView list = activity.getListView();
        // Two rows and no header, so the first row is at position 0 and its rank reads 1.
        assertEquals(2, activity.getListAdapter().getCount());
        View first = activity.getListAdapter().getView(0, null, list);
        assertEquals("1", text(first, R.id.batsmanPositionId));
        assertEquals(rating, text(first, R.id.batsmanRatingId));
        assertEquals(label, text(first, R.id.teamPointsId));
        assertEquals(name, text(first, R.id.batsmanNameId));
        assertEquals(country, text(first, R.id.batsmanCountryId));
        assertEquals(secondName, text(activity.getListAdapter().getView(1, null, list), R.id.batsmanNameId));
    }

    private static void clickChild(ExpandableListView list, String label) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Scans every group for the first child with this label, so labels are expected to be
        // unique across groups.
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                if (label.equals(adapter.getChild(group, child))) {
                    // A collapsed group's children have no flat position, so the group is expanded
                    // before the packed position is converted.
                    list.expandGroup(group);
                    long packed = ExpandableListView.getPackedPositionForChild(group, child);
                    // The flat position counts group rows and the children of expanded groups
                    // together. For example, child 1 of group 0, with group 0 expanded, sits at
                    // flat position 2 (group 0 at 0, child 0 at 1). The child index is passed as
                    // the id.
                    list.performItemClick(null, list.getFlatListPosition(packed), child);
                    return;
                }
            }
        }
        // Reached only when no group holds the label, so a renamed menu entry fails here by name.
        throw new AssertionError("no child " + label);
    }
}
