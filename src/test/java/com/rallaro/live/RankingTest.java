package com.rallaro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.rallaro.live.utils.ExpandableListDataPump;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Test
    public void rankingMenuShowsTheTwoGroupsOfTheDataPump() {
        RankingMenu menu = Robolectric.buildActivity(RankingMenu.class).setup().get();
        assertTrue(menu.findViewById(R.id.rankingMenuBannerId) instanceof AdView);
        ExpandableListView list = menu.findViewById(R.id.rankingTypeExpandableListViewId);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        HashSet<String> shown = new HashSet<>();
        for (int group = 0; group < 2; group++) {
            shown.add(((TextView) adapter.getGroupView(group, false, null, list)).getText().toString());
        }
        assertEquals(ExpandableListDataPump.getData().keySet(), shown);
    }
}
