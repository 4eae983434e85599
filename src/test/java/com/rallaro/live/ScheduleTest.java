/*
 * Covers the schedule screens: the series list and the series matches it opens, and the schedule
 * headings and the month entries they open. It also covers the error paths where the feed or the
 * passed document is missing or incomplete. Screens that need an intent get the one that a real
 * tap on the previous screen starts, built by seriesIntent and monthIntent.
 */
package com.rallaro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScheduleTest extends FeedTest {

    /**
     * The toast text the screens show when they get no usable JSON; the error tests compare
     * against it exactly.
     */
    static final String NO_JSON = "Couldn't get json from server. Check LogCat for possible errors!";

    @Test
    public void seriesListTheirNamesAndATapOpensItsMatches() throws Exception {
        Intent intent = seriesIntent(1);
        assertEquals(CricketSchedulesDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("World Cup", intent.getStringExtra("seriesName"));
        // The tap hands the matches on in the intent as a JSON string, checked here only for its
        // schedules.matches key.
        assertTrue(new JSONObject(intent.getStringExtra("jsonStr")).getJSONObject("schedules").has("matches"));
    }

    @Test
    public void seriesMatchesShowTheirRows() throws Exception {
        // Series 0 is Border Trophy. Its details list has no header, so its two matches sit at
        // positions 0 and 1.
        ListView list = list(Robolectric.buildActivity(CricketSchedulesDetails.class, seriesIntent(0)).setup().get(),
                R.id.cricketSchedulesListId);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Border Trophy", text(first, R.id.seriesTitleId));
        assertEquals("[India Vs Australia]", text(first, R.id.matchBetweenId));
        assertEquals("Jan 05", text(first, R.id.dateId));
        assertEquals("09:30", text(first, R.id.timeId));
        assertEquals("Chennai", text(first, R.id.venueId));
        assertEquals("Delhi", text(list.getAdapter().getView(1, null, list), R.id.venueId));
    }

    @Test
    public void scheduleHeadingsListAndATapOpensThatMonth() throws Exception {
        ListView list = list(Robolectric.buildActivity(Schedules.class).setup().get(), R.id.scheduleMonthListView);
        // An empty header and footer surround the headings.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("January", text(list.getAdapter().getView(1, null, list), R.id.monthId));
        assertEquals("February", text(list.getAdapter().getView(2, null, list), R.id.monthId));
        // Position 2 is February because the empty header holds position 0.
        Intent intent = monthIntent(2);
        assertEquals(SchedulesDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("February", intent.getStringExtra("monthName"));
    }

    @Test
    public void monthScheduleShowsTimeAndTitleOfEachEntry() throws Exception {
        // Position 1 of the headings is January.
        ListView list = list(Robolectric.buildActivity(SchedulesDetails.class, monthIntent(1)).setup().get(),
                R.id.schedulesDetailListView);
        assertEquals(4, list.getAdapter().getCount());
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Jan 05, 09:30", text(first, R.id.scheduleTimeId));
        assertEquals("India vs Australia, 1st Test", text(first, R.id.scheduleTitleId));
        assertEquals("India vs Australia, 2nd Test", text(list.getAdapter().getView(2, null, list), R.id.scheduleTitleId));
    }

    // Error paths

    @Test
    public void seriesWithTheFeedUnreachableToastAndListNothing() throws Exception {
        // Binding to port 0 takes a free port. The socket is closed on leaving the block, so
        // nothing of this test listens there when the screen tries the proxy.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Only the port changes; the next test's @Before points the proxy back at the feed
            // server.
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        ListView list = list(Robolectric.buildActivity(ScheduleMainMenu.class).setup().get(), R.id.scheduleMenuListId);
        assertEquals(NO_JSON, ShadowToast.getTextOfLatestToast());
        // The adapter is still set, just with no rows, so list() returns instead of timing out.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void anEntryMissingAKeyKeepsTheRowsBeforeIt() throws Exception {
        ListView list = list(Robolectric.buildActivity(SchedulesDetails.class, monthIntent(2)).setup().get(),
                R.id.schedulesDetailListView);
        // February's second entry has no time: only the first stays, between header and footer.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Feb 02, 13:30", text(list.getAdapter().getView(1, null, list), R.id.scheduleTimeId));
    }

    @Test
    public void seriesMatchesWithoutTheDocumentToast() throws Exception {
        Intent intent = new Intent().putExtra("seriesName", "World Cup");
        ListView list = list(Robolectric.buildActivity(CricketSchedulesDetails.class, intent).setup().get(),
                R.id.cricketSchedulesListId);
        // No jsonStr extra is passed, so the screen has no document to read.
        assertEquals(NO_JSON, ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void scheduleScreensCloseTheirDialogWhenRotatedWhileLoading() throws Exception {
        // Built before any loads are held. monthIntent waits for the Schedules load, which would
        // never run once holdLoads replaces the executor.
        Intent month = monthIntent(1);
        assertRotatesWhileLoading(Schedules.class, null);
        assertRotatesWhileLoading(ScheduleMainMenu.class, null);
        assertRotatesWhileLoading(SchedulesDetails.class, month);
    }

    /** The intent that a tap on the series list starts. */
    private static Intent seriesIntent(int position) throws Exception {
        ScheduleMainMenu menu = Robolectric.buildActivity(ScheduleMainMenu.class).setup().get();
        ListView list = list(menu, R.id.scheduleMenuListId);
        ListAdapter names = list.getAdapter();
        assertEquals(2, names.getCount());
        assertEquals("Border Trophy", text(names.getView(0, null, list), android.R.id.text1));
        assertEquals("World Cup", text(names.getView(1, null, list), android.R.id.text1));
        // The position is also passed as the id; the series list has no header, so positions map
        // straight to names.
        list.performItemClick(null, position, position);
        return shadowOf(menu).getNextStartedActivity();
    }

    /** The intent that a tap on the schedule headings starts. */
    private static Intent monthIntent(int position) throws Exception {
        Schedules schedules = Robolectric.buildActivity(Schedules.class).setup().get();
        // The headings list has an empty header at 0, so callers pass 1 for the first month.
        list(schedules, R.id.scheduleMonthListView).performItemClick(null, position, position);
        return shadowOf(schedules).getNextStartedActivity();
    }

    /** The screen's list, once its background load has set the adapter. */
    private static ListView list(android.app.Activity screen, int id) throws Exception {
        ListView list = screen.findViewById(id);
        // Returns only once the screen's load has posted its adapter, and fails after await's
        // timeout otherwise.
        await(() -> list.getAdapter() != null);
        return list;
    }
}
