/*
 * Builds one editable page per Country for a ViewPager. Each page shows the country's name and its
 * rating to two decimals, and lists its sorted tournaments through CreatorTournamentAdapter. The
 * name, rating, edit and delete views all pass the country itself to the pager Callback, so the
 * receiver tells the actions apart by the view it gets. Tapping a tournament row passes that
 * tournament instead.
 */
package com.galromex.sim.main.adapter.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.CreatorTournamentAdapter;
import com.galromex.sim.main.adapter.base.AdapterCallback;
import com.galromex.sim.main.adapter.base.ModViewPagerAdapter;
import com.galromex.sim.tournament.model.Country;

import java.util.List;

public class CreatorViewPagerAdapter extends ModViewPagerAdapter {

    public CreatorViewPagerAdapter(Context context, List<?> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, container, false);

        Country country = (Country) items.get(position);
        if (country != null) {
            TextView name = layout.findViewById(R.id.country_name);
            name.setText(country.getName());
            TextView rating = layout.findViewById(R.id.country_rating);
            // String.format uses the default locale and rounds to two places, so a rating of
            // 3.14159 shows as 3.14, with the decimal separator taken from the device locale.
            rating.setText(String.format("%.2f", country.getRating()));

            // Header listeners are attached only if a callback is already set when the page is
            // built; a callback set later reaches these views only after the page is rebuilt.
            if(callback != null){
                name.setOnClickListener(v -> callback.update(v, country));
                rating.setOnClickListener(v -> callback.update(v, country));

                layout.findViewById(R.id.country_edit).setOnClickListener(v -> callback.update(v, country));
                layout.findViewById(R.id.country_delete).setOnClickListener(v -> callback.update(v, country));
            }

            // The sort runs before the list is handed to the row adapter, so rows appear in sorted
            // order.
            country.sortTournaments();

            RecyclerView contentList = layout.findViewById(R.id.content_list);
            contentList.setLayoutManager(new LinearLayoutManager(context));

            final CreatorTournamentAdapter adapter = new CreatorTournamentAdapter(context, country.getTournaments());
            contentList.setAdapter(adapter);

            adapter.setCallback(new AdapterCallback() {
                @Override
                public void onClick(View targetView, int position) {
                    // Position is the row within this page's tournament list, and the callback
                    // field is read when the tap happens.
                    callback.update(targetView, adapter.getItem(position));
                }

                @Override
                public void onLongClick(View targetView, int position) {

                }
            });
        }

        container.addView(layout);

        return layout;
    }
}
