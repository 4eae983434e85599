/*
 * Builds each schedule row by inflating the given layout or reusing a recycled view, then copying
 * the five text fields of the entity at that position into its TextViews. The list and the layout
 * ID come from the constructor, and ArrayAdapter supplies the count and getItem over that list.
 */
package com.rallaro.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CricketSchedulesDetailsAdapter extends ArrayAdapter<CricketSchedulesDetailsEntity>{
    
    private Context mContext;

    private int resourceLayout;
    List<CricketSchedulesDetailsEntity> items;

    public CricketSchedulesDetailsAdapter(Context context, int textViewResourceId, List<CricketSchedulesDetailsEntity> objs) {
        super(context, textViewResourceId, objs);
        // Used in getView as the whole row layout, so it must contain the five view IDs looked up
        // there.
        this.resourceLayout = textViewResourceId;
        this.mContext = context;
        items = objs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        TextView date, between, time, venu, title;

        if (v == null) {
            // Inflated with a null parent, so layout params from the XML root are not applied
            // against the list.
            v = LayoutInflater.from(mContext).inflate(resourceLayout, null);
        }

        CricketSchedulesDetailsEntity item = getItem(position);

        // A null item leaves the view unchanged, either freshly inflated or still showing a
        // recycled row's text.
        if(item != null){
            title = (TextView) v.findViewById(R.id.seriesTitleId);
            between = (TextView) v.findViewById(R.id.matchBetweenId);
            date = (TextView) v.findViewById(R.id.dateId);
            time = (TextView) v.findViewById(R.id.timeId);
            venu = (TextView) v.findViewById(R.id.venueId);


            title.setText(item.getSeriesTitle());
            between.setText(item.getMatchBetween());
            date.setText(item.getMatchDate());
            time.setText(item.getMatchTime());
            venu.setText(item.getMatchVenu());
        }
        return v;
    }
}
