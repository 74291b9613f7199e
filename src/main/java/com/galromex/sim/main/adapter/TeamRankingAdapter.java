/*
 * Binds TeamRanking entries to ranked rows. Each row shows a one-based position, the team name,
 * points with two decimals and, when the ranking carries a Team, its country plus a logo image or
 * a text icon. Clicks on the name, and on the logo area when a callback is set, go to the
 * inherited callback with the row's current adapter position. A ranking without a Team hides the
 * country, icon and image, so a recycled row does not keep another team's values.
 */
package com.galromex.sim.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.main.helper.ImageHelper;
import com.galromex.sim.main.helper.ViewHelper;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.TeamRanking;

import java.util.ArrayList;

public class TeamRankingAdapter extends ModelAdapter {
    /**
     * Default layout; the six-argument constructor replaces it, and any replacement must contain
     * the ids that TeamRankingViewHolder looks up.
     */
    private int layoutItem = R.layout.team_ranking_item;

    private static final String DEFAULT_COLOR_STRING = "#FFFFFF";

    private final ImageHelper loadImageHelper;

    public TeamRankingAdapter(Context context, ArrayList<?> items, int sportId, boolean showButton, boolean translitIcon) {
        super(context, items);
        loadImageHelper = new ImageHelper(context);
    }

    public TeamRankingAdapter(Context context, ArrayList<?> items, int layoutItem, int sportId, boolean showButton, boolean translitIcon) {
        this(context, items, sportId, showButton, translitIcon);
        this.layoutItem = layoutItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View lyt = LayoutInflater.from(parent.getContext()).inflate(layoutItem, parent, false);
        return new TeamRankingViewHolder(lyt);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TeamRanking ranking = (TeamRanking) items.get(position);
        final TeamRankingViewHolder viewHolder = (TeamRankingViewHolder) holder;
        // The position is the list index plus one, so the first item shows 1. The displayed rank
        // therefore follows the order of items, not any value stored in the ranking.
        viewHolder.position.setText("" + (position + 1));
        viewHolder.name.setText(ranking.getTeamName());
        viewHolder.name.setOnClickListener(view -> {
            if (callback != null) callback.onClick(view, viewHolder.getAdapterPosition());
        });

        // Formatted with the default locale, so 12.5 points show as 12.50.
        viewHolder.rate.setText("" + String.format("%.2f", ranking.getPoints()));
        if (ranking.getTeam() != null) {
            viewHolder.country.setText(ranking.getTeam().getCountry());
            viewHolder.country.setVisibility(View.VISIBLE);
            // The icon and the image are hidden first so that only one of them ends up visible:
            // the logo if showLocalImg succeeds, and the ViewHelper icon otherwise.
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.image.setVisibility(View.GONE);

            if (ranking.getTeam().getLogo() != null) {
                viewHolder.image.setVisibility(View.VISIBLE);
                if (!loadImageHelper.showLocalImg(ranking.getTeam().getLogo(), viewHolder.image)) {
                    viewHolder.image.setVisibility(View.GONE);
                    showDefaultImg(ranking.getTeam(), viewHolder.icon);
                }
            } else showDefaultImg(ranking.getTeam(), viewHolder.icon);
        } else {
            // Clearing the text and hiding all three views stops a recycled row from showing
            // another team's country or logo.
            viewHolder.country.setText("");
            viewHolder.country.setVisibility(View.GONE);
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.image.setVisibility(View.GONE);
        }

        // Attached only when a callback exists at bind time, and the lambda checks the callback
        // again at click time.
        if (callback != null) viewHolder.logoHolder.setOnClickListener(view -> {
            if (callback != null) callback.onClick(view, viewHolder.getAdapterPosition());
        });
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) { }

    @Override
    public void onItemDismiss(int position) { }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }

    private void showDefaultImg(Team team, TextView icon) {
        icon.setVisibility(View.VISIBLE);
        ViewHelper.setIcon(icon, team);
    }

    public void setShowIcon(boolean b) {
    }

    /**
     * Declared static, so holders keep no reference to the adapter; their views are found once per
     * created row.
     */
    static class TeamRankingViewHolder extends RecyclerView.ViewHolder {
        public TextView position, name, country, icon, rate;
        public View logoHolder;
        public ImageView image;

        public TeamRankingViewHolder(View itemView) {
            super(itemView);

            position = itemView.findViewById(R.id.item_position);
            name = itemView.findViewById(R.id.team_item_name);
            country = itemView.findViewById(R.id.team_item_country);
            logoHolder = itemView.findViewById(R.id.team_item_logo_holder);
            image = itemView.findViewById(R.id.team_item_image);
            icon = itemView.findViewById(R.id.team_item_icon);
            rate = itemView.findViewById(R.id.team_item_rate);
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }

}
