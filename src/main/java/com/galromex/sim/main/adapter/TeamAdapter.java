/*
 * Binds Team objects to rows of a configurable layout, showing the name, a two-decimal rate, and
 * either the team's logo image or a text icon from ViewHelper. Clicks on the name, and on the logo
 * area when a callback is set, go to the inherited callback with the row's current adapter
 * position. The second constructor only swaps the inflated layout, so any layout passed in must
 * contain the ids that TeamViewHolder looks up.
 */
package com.galromex.sim.main.adapter;

import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;

public class TeamAdapter extends ModelAdapter {
    /**
     * Default row layout; the six-argument constructor replaces it after the shared setup has run.
     */
    private int layoutItem = R.layout.team_item;

    private static final String DEFAULT_COLOR_STRING = "#FFFFFF";

    private ImageHelper loadImageHelper;


    public TeamAdapter(Context context, ArrayList<?> items, int sportId, boolean showButton, boolean translitIcon) {
        super(context, items);
        // Used on every bind to load the team's logo image.
        loadImageHelper = new ImageHelper(context);
    }

    public TeamAdapter(Context context, ArrayList<?> items, int layoutItem, int sportId, boolean showButton, boolean translitIcon) {
        this(context, items, sportId, showButton, translitIcon);
        this.layoutItem = layoutItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View lyt = LayoutInflater.from(parent.getContext()).inflate(layoutItem, parent, false);
        return new TeamViewHolder(lyt);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Team team = (Team)items.get(position);
        final TeamViewHolder viewHolder = (TeamViewHolder) holder;

        viewHolder.name.setText(team.getName());
        viewHolder.name.setOnClickListener(view -> {
            // getAdapterPosition is read at click time rather than captured at bind time, so a row
            // that has moved reports its current index.
            if (callback != null) callback.onClick(view, viewHolder.getAdapterPosition());
        });

        // String.format without a locale uses the device default, so 3.14159 shows as 3.14, or as
        // 3,14 where the comma is the decimal separator.
        viewHolder.rate.setText(String.format("%.2f", team.getRate()));
        // Status 9 turns the rate yellow, and the else branch resets recycled rows to white.
        if (team.getStatus() == 9) viewHolder.rate.setTextColor(Color.YELLOW);
        else viewHolder.rate.setTextColor(Color.WHITE);
        // Both views are hidden first so that exactly one ends up visible: the image when
        // showLocalImg succeeds, and the text icon otherwise.
        viewHolder.icon.setVisibility(View.GONE);
        viewHolder.image.setVisibility(View.GONE);

        if (team.getLogo() != null) {
            viewHolder.image.setVisibility(View.VISIBLE);
            if (!loadImageHelper.showLocalImg(team.getLogo(), viewHolder.image)) {
                viewHolder.image.setVisibility(View.GONE);
                showDefaultImg(team, viewHolder.icon);
            }
        } else showDefaultImg(team, viewHolder.icon);

        // The listener is attached only if a callback exists at bind time, and the inner check
        // runs again at click time.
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

    class TeamViewHolder extends RecyclerView.ViewHolder {
        public View logoHolder;
        public TextView name, icon, rate;
        public ImageView image;
        
        public TeamViewHolder(View itemView) {
            super(itemView);
            
            name = itemView.findViewById(R.id.team_item_name);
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
