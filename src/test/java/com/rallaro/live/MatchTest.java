/*
 * Checks the match screens against the feed files: the start list of match types, where its taps
 * and menu items lead, the match rows and their refresh, and the dialog on rotation. Each test
 * builds its screen and then waits with await for the adapter that a background load sets.
 */
package com.rallaro.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class MatchTest extends FeedTest {

    @Test
    public void startListsTheMatchTypesAndOpensTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.matchTypeListView);
        await(() -> list.getAdapter() != null);
        ListAdapter types = list.getAdapter();
        assertEquals(2, types.getCount());
        assertEquals("Live", text(types.getView(0, null, list), android.R.id.text1));
        assertEquals("Recent", text(types.getView(1, null, list), android.R.id.text1));

        // Position 1 is the second type, Recent; no header precedes it in this list.
        list.performItemClick(null, 1, 1);
        Intent matches = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals("Recent", matches.getStringExtra("matchTyper"));

        int[] items = {R.id.action_schedules, R.id.action_series, R.id.action_rankings};
        Class<?>[] screens = {Schedules.class, ScheduleMainMenu.class, RankingMenu.class};
        // Each menu item must start its own screen, checked in order against the intents the
        // activity recorded.
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void matchesOfATypeShowTheirRowsAndRefreshWithoutDoubling() throws Exception {
        Intent intent = new Intent().putExtra("matchTyper", "Live ");
        MatchDetailsActivity screen = Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.matchesDetailListView);
        await(() -> list.getAdapter() != null);
        assertRows(list);

        ListAdapter before = list.getAdapter();
        List<Runnable> loads = holdLoads();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        // The rows shown stay as they are while the new load runs.
        assertEquals(4, before.getCount());
        loads.remove(0).run();
        // Waits on identity rather than non-null, because the old adapter stays set until the new
        // load delivers.
        await(() -> list.getAdapter() != before);
        // Still four entries after the refresh; had the new rows been added to the old ones, the
        // count would be six.
        assertRows(list);
    }

    @Test
    public void matchScreensCloseTheirDialogWhenRotatedWhileLoading() {
        assertRotatesWhileLoading(MainActivity.class, null);
        assertRotatesWhileLoading(MatchDetailsActivity.class, new Intent().putExtra("matchTyper", "Live"));
    }

    private static void assertRows(ListView list) {
        // The list holds an empty header and footer around the rows.
        assertEquals(4, list.getAdapter().getCount());
        // Position 0 is the empty header, so the first match row is at 1.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("1st ODI", text(first, R.id.titleId));
        assertEquals("India, Australia", text(first, R.id.teamsId));
        assertEquals("In progress", text(first, R.id.statusId));
        assertEquals("England, New Zealand", text(list.getAdapter().getView(2, null, list), R.id.teamsId));
    }
}
