/*
 * Fills each pager page with one country's tournaments in a vertical RecyclerView driven by
 * TournamentAdapter. For the page's Country it sorts the tournaments and appends the country's cup
 * to the list once. A tap on a tournament row is forwarded to the pager's Callback together with
 * that tournament; the callback field is read at tap time.
 */
package com.galromex.sim.main.adapter.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.TournamentAdapter;
import com.galromex.sim.main.adapter.base.AdapterCallback;
import com.galromex.sim.main.adapter.base.ModViewPagerAdapter;
import com.galromex.sim.tournament.model.Country;
import com.galromex.sim.tournament.model.Tournament;

import java.util.List;

public class CountryViewPagerAdapter extends ModViewPagerAdapter {

    public CountryViewPagerAdapter(Context context, List<?> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, container, false);

        Country country = (Country) items.get(position);
        if (country != null) {

            RecyclerView contentList = layout.findViewById(R.id.content_list);
            contentList.setLayoutManager(new LinearLayoutManager(context));

            // The sort runs before the cup is appended below, so this pass does not place the cup.
            country.sortTournaments();

            List<Tournament> tournaments = country.getTournaments();

            // The cupAdded flag stops the cup from being appended again when this page is
            // re-instantiated, which POSITION_NONE causes on every refresh.
            if (country.getCup() != null && !country.isCupAdded()) {
                tournaments.add(country.getCup());
                country.setCupAdded(true);
            }

            final TournamentAdapter adapter = new TournamentAdapter(context, tournaments);
            contentList.setAdapter(adapter);

            adapter.setCallback(new AdapterCallback() {
                @Override
                public void onClick(View targetView, int position) {
                    // Here position is the row within the tournament list, not the pager page, so
                    // the item comes from the inner adapter.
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
