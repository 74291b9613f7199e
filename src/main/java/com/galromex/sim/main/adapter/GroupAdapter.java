/*
 * Renders a mixed list of Match, RankingItem and Header models. The layout for each item is chosen
 * from its class, its sport, the header position and the ranking type passed to setType. Binding
 * marks the team whose id equals meIdent in red, shows ranking movement and team logos, and sends
 * row clicks to the callback. While scrollable is still true, each titled header records its
 * position in pos, which getCurrentPosition returns. Binding a match with no score turns
 * scrollable off, and nothing in this class turns it back on.
 */
package com.galromex.sim.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.AdapterCallback;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.main.helper.ImageHelper;
import com.galromex.sim.main.helper.ViewHelper;
import com.galromex.sim.tournament.model.Header;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Ranking;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Sport;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.base.Model;

import java.util.List;

public class GroupAdapter extends ModelAdapter {
    /**
     * Keys that getDrawable maps to the preloaded rounded boxes; any other key yields the gray
     * one.
     */
    private static final int BLUE = 10;
    private static final int GREEN = 20;
    private static final int RED = 30;
    private static final int ORANGE = 40;

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder. HEADER is also the
     * fallback for any model that is not a Match, a RankingItem or a header at position 1 or 3.
     */
    private static final int MATCH = 1;
    private static final int MATCH_BASKETBALL = 2;
    private static final int RANKING = 3;
    private static final int RANKING_SHORT = 4;
    private static final int RANKING_BASKETBALL = 5;
    private static final int HEADER = 0;
    private static final int HEADER_TOP = 7;
    private static final int HEADER_BOTTOM = 8;

    /**
     * Starts true and becomes false once a match without a score is bound; while it is true, each
     * header bound with a title overwrites pos.
     */
    private boolean scrollable = true;
    private int pos;
    private int colorGreen;
    private int colorRed;
    private int colorBlue;
    private Drawable[] drawables;
    /**
     * Until setMeIdent is called this is 0, so any match or ranking team whose id is 0 is shown in
     * red.
     */
    private int meIdent;
    private int resultColor;
    private ImageHelper loadImageHelper;
    /**
     * Set through setType; only Ranking.SHOW_TABLE_SHORT changes the layout, and it never applies
     * to basketball rankings.
     */
    private int type;

    public GroupAdapter(Context context, List<Model> items) {
        super(context, items);
        setColors();
        loadDrawables();
        loadImageHelper = new ImageHelper(context);
    }

    public GroupAdapter(Context context, List<Model> items, AdapterCallback callback) {
        this(context, items);
        this.callback = callback;
    }

    private void loadDrawables() {
        // getDrawable indexes this array in this order: blue, green, red, orange, gray.
        drawables = new Drawable[5];
        drawables[0] = ContextCompat.getDrawable(context, R.drawable.mbox_round_blue);
        drawables[1] = ContextCompat.getDrawable(context, R.drawable.mbox_round_green);
        drawables[2] = ContextCompat.getDrawable(context, R.drawable.mbox_round_red);
        drawables[3] = ContextCompat.getDrawable(context, R.drawable.mbox_round_orange);
        drawables[4] = ContextCompat.getDrawable(context, R.drawable.mbox_round_gray);
    }

    private Drawable getDrawable(int id) {
        switch (id) {
            case BLUE:
                return drawables[0];
            case GREEN:
                return drawables[1];
            case RED:
                return drawables[2];
            case ORANGE:
                return drawables[3];
            default:
                return drawables[4];
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Two match layouts, three ranking layouts and three header layouts each share one holder
        // class per kind. An unknown type, including HEADER, falls back to the plain header
        // layout.
        View view;
        if (viewType == MATCH) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item, parent, false);
            return new MatchViewHolder(view);
        } else if (viewType == MATCH_BASKETBALL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_basketball_item, parent, false);
            return new MatchViewHolder(view);
        } else if (viewType == RANKING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_item, parent, false);
            return new RankingItemViewHolder(view);
        } else if (viewType == RANKING_SHORT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_short_item, parent, false);
            return new RankingItemViewHolder(view);
        } else if (viewType == RANKING_BASKETBALL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_basketball_item, parent, false);
            return new RankingItemViewHolder(view);
        } else if (viewType == HEADER_TOP) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_top, parent, false);
            return new HeaderViewHolder(view);
        } else if( viewType == HEADER_BOTTOM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_bottom, parent, false);
            return new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false);
            return new HeaderViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder casts rely on getItemViewType having picked a holder of the matching kind for
        // the same position. A model of any other class gets no content bound but still gets the
        // row click listener.
        Model model = (Model) items.get(position);
        if (model instanceof Match) {
            updateMatchViewHolder(((MatchViewHolder) holder), (Match) model);
        } else if (model instanceof RankingItem) {
            updateRankingViewHolder(((RankingItemViewHolder) holder), (RankingItem) model);
        } else if (model instanceof Header) {
            updateHeaderViewHolder(((HeaderViewHolder) holder), position, (Header) model);
        }
        if (callback != null) {
            holder.itemView.setOnClickListener(view -> callback.onClick(view, position));
        }
    }

    /**
     * A header with an empty title hides its title view and leaves pos alone. getTitle is
     * dereferenced here, so it has to be non-null.
     */
    private void updateHeaderViewHolder(final HeaderViewHolder holder, final int position, final Header header) {
        if (!header.getTitle().isEmpty()) {
            // pos follows the bind order. For example, with headers at 0, 4 and 8 and the first
            // unscored match at 5, binding from top to bottom sets pos to 0 and then 4. Tracking
            // stops at 5, so the header at 8 never updates it.
            if (scrollable) {
                pos = position;
            }
            holder.title.setText(header.getTitle());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
    }

    private void updateRankingViewHolder(final RankingItemViewHolder holder, final RankingItem rankingItem) {
        holder.position.setText(String.valueOf(rankingItem.getPosition()));
        // Rows without a promotion are given a transparent background and white text explicitly,
        // because recycled holders keep the previous promotion styling.
        if (rankingItem.getPromotion() != null) {
            ViewHelper.setPromotionBackground(holder.position, rankingItem.getPromotion().getColor());
        } else {
            holder.position.setBackgroundColor(Color.TRANSPARENT);
            holder.position.setTextColor(Color.WHITE);
        }

        holder.name.setText(rankingItem.getName());
        if (rankingItem.getTeamId() == meIdent) {
            holder.name.setTextColor(Color.RED);
        } else {
            holder.name.setTextColor(Color.WHITE);
        }

        holder.points.setText(rankingItem.getDisplayPoints());

        holder.played.setText(String.valueOf(rankingItem.getPlayed()));
        holder.win.setText(String.valueOf(rankingItem.getWin()));
        holder.draw.setText(String.valueOf(rankingItem.getDraw()));
        holder.lost.setText(String.valueOf(rankingItem.getLost()));
        holder.goalsFor.setText(String.valueOf(rankingItem.getGoalsFor()));
        holder.goalsAgainst.setText(String.valueOf(rankingItem.getGoalsAgainst()));
        // For example, 12 goals for and 15 against shows a difference of -3.
        holder.dif.setText(String.valueOf(rankingItem.getGoalsFor() - rankingItem.getGoalsAgainst()));

        if (holder.positionDif != null) {
            // A last position of 0 or less means there is no earlier standing, so the movement
            // cell stays blank. Otherwise a difference of 2 shows a green "+2" and -3 shows a red
            // "-3", with the sign written from the absolute value. A difference of 0 shows
            // nothing.
            if (rankingItem.getPositionLast() > 0) {
                if (rankingItem.getPositionDif() > 0) {
                    holder.positionDif.setTextColor(colorGreen);
                    holder.positionDif.setText("+" + rankingItem.getPositionDif());
                } else if (rankingItem.getPositionDif() < 0) {
                    holder.positionDif.setTextColor(colorRed);
                    holder.positionDif.setText("-" + Math.abs(rankingItem.getPositionDif()));
                } else {
                    holder.positionDif.setTextColor(Color.WHITE);
                    holder.positionDif.setText("");
                }
            } else {
                holder.positionDif.setText("");
                holder.positionDif.setTextColor(Color.WHITE);
            }
        }

        if (callback != null) {
            // Reads getAdapterPosition when the click happens, whereas the row listener in
            // onBindViewHolder uses the position captured at bind time.
            holder.teamMain.setOnClickListener(view -> callback.onClick(view, holder.getAdapterPosition()));
        }

        // Both picture views are hidden first so a recycled row never shows the previous team's
        // image. If showLocalImg reports failure, the default icon from ViewHelper is shown
        // instead. A row without a team keeps both views hidden.
        holder.icon.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        if (rankingItem.getTeam() != null) {
            if (rankingItem.getTeam().getLogo() != null) {
                holder.image.setVisibility(View.VISIBLE);
                if (!loadImageHelper.showLocalImg(rankingItem.getTeam().getLogo(), holder.image)) {
                    holder.image.setVisibility(View.GONE);
                    showDefaultImg(rankingItem.getTeam(), holder.icon);
                }
            } else {
                showDefaultImg(rankingItem.getTeam(), holder.icon);
            }
        }
    }

    private void updateMatchViewHolder(final MatchViewHolder holder, final Match match) {
        holder.teamA.setText(match.getTeamA());
        holder.teamB.setText(match.getTeamB());
        if (match.getTeamAid() == meIdent) {
            holder.teamA.setTextColor(Color.RED);
        } else {
            holder.teamA.setTextColor(Color.WHITE);
        }
        if (match.getTeamBid() == meIdent) {
            holder.teamB.setTextColor(Color.RED);
        } else {
            holder.teamB.setTextColor(Color.WHITE);
        }

        // Only team A's score string is checked. If it is empty, both score views are hidden and
        // pos tracking stops for the rest of this adapter's life.
        if (match.getTeamAGoals().isEmpty()) {
            holder.play.setText(":");
            holder.teamAgoals.setVisibility(View.GONE);
            holder.teamBgoals.setVisibility(View.GONE);
            scrollable = false;
        } else {
            holder.play.setText(":");
            holder.teamAgoals.setVisibility(View.VISIBLE);
            holder.teamBgoals.setVisibility(View.VISIBLE);
            holder.teamAgoals.setText(match.getTeamAGoals());
            holder.teamBgoals.setText(match.getTeamBGoals());
        }

        // Typefaces are reset on every bind before any bolding. Only for status 5 with both scores
        // present does parseGoals fill the numeric counts compared below. So a 3 to 1 result bolds
        // team A, and a draw bolds neither team.
        holder.teamA.setTypeface(Typeface.DEFAULT);
        holder.teamB.setTypeface(Typeface.DEFAULT);
        if (match.getStatus() == 5) {
            match.parseGoals();
            if (!match.getTeamAGoals().isEmpty() && !match.getTeamBGoals().isEmpty()) {
                if (match.getaGoals() > match.getbGoals()) {
                    holder.teamA.setTypeface(Typeface.DEFAULT_BOLD);
                } else if (match.getbGoals() > match.getaGoals()) {
                    holder.teamB.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }

    }

    private void showDefaultImg(Team team, TextView icon) {
        icon.setVisibility(View.VISIBLE);
        ViewHelper.setIcon(icon, team);
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
    }

    @Override
    public int getItemViewType(int position) {
        Model model = (Model) items.get(position);
        if (model instanceof Match) {
            // Basketball takes precedence over the short table type. Headers at position 1 and 3
            // get the top and bottom layouts, and any other position gets the plain one.
            if (((Match) model).getSport() == Sport.BASKETBALL) {
                return MATCH_BASKETBALL;
            }
            return MATCH;
        } else if (model instanceof RankingItem) {
            if (((RankingItem) model).getSport() == Sport.BASKETBALL) {
                return RANKING_BASKETBALL;
            }
            if (type == Ranking.SHOW_TABLE_SHORT) {
                return RANKING_SHORT;
            }
            return RANKING;
        } else if (model instanceof Header) {
            Header header = (Header) model;
            if (header.getPosition() == 1) {
                return HEADER_TOP;
            } else if(header.getPosition() == 3) {
                return HEADER_BOTTOM;
            }
        }
        return HEADER;
    }

    /**
     * Returns the last titled-header position recorded while scrollable was true, or 0 if none was
     * recorded.
     */
    public int getCurrentPosition() {
        return pos;
    }

    public void setMeIdent(int meIdent) {
        this.meIdent = meIdent;
    }
    private void setColors() {
        colorGreen = this.context.getResources().getColor(R.color.green);
        colorRed = this.context.getResources().getColor(R.color.red);
        colorBlue = this.context.getResources().getColor(R.color.blue);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }
}
