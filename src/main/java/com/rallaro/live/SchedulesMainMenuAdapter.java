/*
 * Hands the list to ArrayAdapter with android.R.layout.simple_list_item_1, whose root TextView
 * receives each string, in list order.
 */
package com.rallaro.live;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows each series name on a row of its own.
 */
public class SchedulesMainMenuAdapter extends ArrayAdapter<String> {

    public SchedulesMainMenuAdapter(Context context, List<String> seriesNames) {
        super(context, android.R.layout.simple_list_item_1, seriesNames);
    }
}
