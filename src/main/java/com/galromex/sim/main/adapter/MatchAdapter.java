/*
 * Binds a list of Match objects to RecyclerView rows, choosing a basketball layout or the standard
 * one per item through getItemViewType and onCreateViewHolder. Each bind marks the rows that
 * involve the team whose id equals meIdent. When simulate is on, each bind also advances the match
 * to the adapter's current minute and tints the result box for a recent event. setMinute drives
 * live updates, because raising the minute rebinds every row, so simulate and meIdent need to be
 * set before minutes are pushed. Matches with status 5 have their higher-scoring side drawn in
 * bold.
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
import com.galromex.sim.main.helper.ViewHelper;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.MatchEvent;
import com.galromex.sim.tournament.model.Sport;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.base.Model;

import java.util.List;

public class MatchAdapter extends ModelAdapter {
    public static final int RESULT_LIVE = 3;

    /**
     * Resolved once in setColors so that binding does not look up resources for every row.
     */
    private int colorGreen, colorBlue, colorOrange, colorPrimary;
    private boolean simulate;
    private int pos;
    /**
     * Id of the tracked team, compared with both team ids of every match; it is 0 until setMeIdent
     * is called.
     */
    private int meIdent;
    private Drawable[] drawables;
    /**
     * Simulated clock shared by all rows; it only moves forward through setMinute, except for an
     * explicit reset to 0.
     */
    private int minute;

    public MatchAdapter(Context context, List<Match> matches) {
        super(context, matches);
        setColors();
        loadDrawables();
    }

    /**
     * Delegates the setup, then stores the callback in the field inherited from ModelAdapter.
     */
    public MatchAdapter(Context context, List<Match> matches, AdapterCallback callback) {
        this(context, matches);
        this.callback = callback;
    }

    private void loadDrawables() {
        drawables = new Drawable[5];
        drawables[0] = ContextCompat.getDrawable(context, R.drawable.mbox_round_blue);
        drawables[1] = ContextCompat.getDrawable(context, R.drawable.mbox_round_green);
        drawables[2] = ContextCompat.getDrawable(context, R.drawable.mbox_round_red);
        drawables[3] = ContextCompat.getDrawable(context, R.drawable.mbox_round_orange);
        drawables[4] = ContextCompat.getDrawable(context, R.drawable.mbox_round_gray);
    }

    /**
     * Codes 10, 20, 30 and 40 map to the first four loaded drawables, and any other code falls
     * through to the gray one in slot 4.
     */
    private Drawable getDrawable(final int id) {
        switch (id) {
            case 10: return drawables[0];
            case 20: return drawables[1];
            case 30: return drawables[2];
            case 40: return drawables[3];
        }
        return drawables[4];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.match_item;
        // View type 2 comes from getItemViewType for basketball matches, and every other type uses
        // the standard layout.
        if (viewType == 2) layout = R.layout.match_basketball_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Match match = (Match) items.get(position);
        final MatchViewHolder viewHolder = (MatchViewHolder) holder;

        viewHolder.teamA.setText(match.getTeamA());
        viewHolder.teamB.setText(match.getTeamB());

        // Rows are recycled, so both branches set the background explicitly, and resource 0 clears
        // a highlight left by an earlier binding.
        if (match.getTeamAid() == meIdent || match.getTeamBid() == meIdent) viewHolder.matchMain.setBackgroundResource(R.drawable.round_primary);
        else viewHolder.matchMain.setBackgroundResource(0);

        // The tracked team's name starts red, and the simulate branch below may override this with
        // the event tint.
        if (match.getTeamAid() == meIdent) viewHolder.teamA.setTextColor(Color.RED);
        else viewHolder.teamA.setTextColor(Color.WHITE);
        if (match.getTeamBid() == meIdent) viewHolder.teamB.setTextColor(Color.RED);
        else viewHolder.teamB.setTextColor(Color.WHITE);

        if (simulate) {
            // Mutates the match so that its score and last event reflect the adapter's minute
            // before anything is read from it.
            match.updateLiveScore(minute);
            MatchEvent event = match.getLastEvent();
            // highlight events from the last few minutes
            if (event != null && event.getMinute() > minute - 3) {
                // The check above passes while the event minute is greater than minute - 3: at
                // minute 40 an event at 38, 39 or 40 qualifies and one at 37 does not. Green is
                // the default tint.
                int bgColor = R.drawable.round_green;
                int txColor = colorGreen;
                // A basketball three-pointer is tested before the level-score check, so a three
                // that ties the game still shows orange; otherwise a level score after the event
                // gives blue.
                if (match.getSport() == Sport.BASKETBALL && event.isType("threePoints")) {
                    bgColor = R.drawable.round_orange;
                    txColor = colorOrange;
                } else if (match.getaGoals() == match.getbGoals()) {
                    bgColor = R.drawable.round_blue;
                    txColor = colorBlue;
                }
                // Only the side that produced the event gets the tint and the other name turns
                // white, which replaces the red of the tracked team. An event whose team id
                // matches neither side keeps the earlier name colors.
                if (event.getTeamId() == match.getTeamAid()) {
                    viewHolder.teamA.setTextColor(txColor);
                    viewHolder.teamB.setTextColor(Color.WHITE);
                } else if (event.getTeamId() == match.getTeamBid()){
                    viewHolder.teamA.setTextColor(Color.WHITE);
                    viewHolder.teamB.setTextColor(txColor);
                }
                viewHolder.resultView.setBackgroundResource(bgColor);
                viewHolder.teamAgoals.setTextColor(Color.WHITE);
                viewHolder.play.setTextColor(Color.WHITE);
                viewHolder.teamBgoals.setTextColor(Color.WHITE);
            } else {
                // Plain result box when there is no recent event, which also resets any tint left
                // on a recycled view.
                viewHolder.resultView.setBackgroundResource(R.drawable.round_white_light);
                viewHolder.teamAgoals.setTextColor(colorPrimary);
                viewHolder.play.setTextColor(colorPrimary);
                viewHolder.teamBgoals.setTextColor(colorPrimary);
            }
        } else {
            viewHolder.resultView.setBackgroundResource(R.drawable.round_white_light);
            viewHolder.teamAgoals.setTextColor(colorPrimary);
            viewHolder.play.setTextColor(colorPrimary);
            viewHolder.teamBgoals.setTextColor(colorPrimary);
        }

        // An empty goal string for team A hides both score fields and leaves only the separator.
        if (match.getTeamAGoals().isEmpty()) {
            viewHolder.play.setText(":");
            viewHolder.teamAgoals.setVisibility(View.GONE);
            viewHolder.teamBgoals.setVisibility(View.GONE);
        } else {
            viewHolder.play.setText(":");
            viewHolder.teamAgoals.setVisibility(View.VISIBLE);
            viewHolder.teamBgoals.setVisibility(View.VISIBLE);
            viewHolder.teamAgoals.setText(match.getTeamAGoals());
            viewHolder.teamBgoals.setText(match.getTeamBGoals());
        }

        viewHolder.teamA.setTypeface(Typeface.DEFAULT);
        viewHolder.teamB.setTypeface(Typeface.DEFAULT);
        // parseGoals runs before getaGoals and getbGoals are compared. Equal scores leave both
        // names in the default typeface set just above.
        if (match.getStatus() == 5) {
            match.parseGoals();
            if (!match.getTeamAGoals().isEmpty() && !match.getTeamBGoals().isEmpty()) {
                if (match.getaGoals() > match.getbGoals()) {
                    viewHolder.teamA.setTypeface(Typeface.DEFAULT_BOLD);
                } else if (match.getbGoals() > match.getaGoals()) {
                    viewHolder.teamB.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Model model = (Model) items.get(position);
        // Only basketball matches get type 2; any other item, including a non-Match model, gets 0.
        if (model instanceof Match && ((Match) model).getSport() == Sport.BASKETBALL) return 2;
        return 0;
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

    public int getCurrentPosition() {
        return pos;
    }

    public void setMeIdent(int meIdent) {
        this.meIdent = meIdent;
    }

    private void setColors() {
        colorGreen = context.getResources().getColor(R.color.green);
        colorBlue = context.getResources().getColor(R.color.blue);
        colorOrange = context.getResources().getColor(R.color.orange);
        colorPrimary = context.getResources().getColor(R.color.colorPrimary);
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        // Zero resets the clock without a redraw, and any other value is applied only if it is
        // larger. From minute 10, setMinute(8) is ignored, while setMinute(12) stores 12 and
        // rebinds every row through notifyDataSetChanged.
        if (minute == 0) this.minute = 0;
        else if (minute > this.minute) {
            this.minute = minute;
            notifyDataSetChanged();
        }
    }

    public void setType(int type) {
    }

    /**
     * Read on each bind, so a change appears only after the next rebind.
     */
    public void setSimulate(boolean simulate) {
        this.simulate = simulate;
    }

}
