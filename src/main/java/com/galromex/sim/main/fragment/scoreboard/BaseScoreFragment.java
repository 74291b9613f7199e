/*
 * Abstract base for a score-entry dialog: it binds team names, logos, rates, per-period scores and
 * score buttons, and saves the result through an activity-scoped TournamentViewModel. Every new
 * match value from the view model is passed to loadData, which subclasses override along with
 * hooks such as nextPeriod and the abstract randomScore. The user picks a period in the period
 * list, plus and minus change that period's score, and the totals aScore and bScore are summed
 * again over all periods. Saving writes the goals and status to the match, then either updates
 * rankings (phase 2 or lower) or signals a refresh and closes. The refresh observer closes the
 * dialog when it sees SCORE_CODE.
 */
package com.galromex.sim.main.fragment.scoreboard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.PeriodAdapter;
import com.galromex.sim.main.adapter.base.RecyclerTouchListener;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.helper.ViewHelper;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.view.dialog.AlertModDialog;
import com.galromex.sim.main.view.dialog.ModDialog;
import com.galromex.sim.main.viewmodel.Refresh;
import com.galromex.sim.main.viewmodel.TournamentViewModel;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.MatchEvent;
import com.galromex.sim.tournament.model.Period;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Sport;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;

import java.util.List;
import java.util.Random;

public abstract class BaseScoreFragment extends ModFragment {

	static final int EVENTS_REQUEST_CODE = 22;

	public static final String TAG = "ScoreboardFragment";

	protected TextView teamAview, teamBview;
	ImageView teamALogoView, teamBLogoView;

	TextView teamAColorView, teamBColorView;

	protected TextView predictAscore, predictBscore;
	private RecyclerView periodList;

	protected RecyclerView eventList;

	protected TextView rateAView, rateBView;
	protected TextView formAView, formBView;
	protected TextView randomView;
	protected List<MatchEvent> events;
	protected String matchScoreString;
	protected Match match;
	protected Team homeTeam;
	protected Team awayTeam;
	protected Period period;
	/**
	 * Totals shown on the board. A negative value means no score, which is displayed as "_" and
	 * saved as null goals with status 1.
	 */
	protected int aScore, bScore;
	private boolean ratings;

	protected TournamentViewModel viewModel;

	protected Tournament tournament;

	protected int maxPeriods;
	int activePeriod;

	PeriodAdapter periodAdapter;

	RankingItem itemA, itemB;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ratings flag is read once here, so changing the app setting later does not affect a
		// scoreboard that is already open.
		dimAmount = .97f;
		ratings = appData.isRatings();
		maxPeriods = 2;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// If the fragment has no activity, no view model is bound and no observer is registered.
		if (getLifecycleActivity() != null) {
			TournamentViewModel.Factory factory = new TournamentViewModel.Factory(requireActivity().getApplication());
			viewModel = new ViewModelProvider(getLifecycleActivity(), factory).get(TournamentViewModel.class);
			subscribeToModel();
		}
	}

	private void subscribeToModel() {
		viewModel.getTournament().observe(getViewLifecycleOwner(), resource -> {
			if (resource != null) {
				switch (resource.getStatus()) {
					case SUCCESS:
						tournament = resource.getData();
						break;
				}
			}
		});
		// Every match value reaches loadData, including the null set by cancelScoreboard and
		// dataRefreshed, so overrides must handle a null match.
		viewModel.getMatch().observe(getViewLifecycleOwner(), matchLive -> {
			match = matchLive;
			loadData();
		});
		// 1995 signals that the match data was saved and the scoreboard can close
		viewModel.getRefresh().observe(getViewLifecycleOwner(), refresh -> {
			if (refresh == Refresh.SCORE_CODE) {
				complete();
			}
		});
	}

	/**
	 * Resets refresh to NO after closing. Otherwise the stored SCORE_CODE would be delivered again
	 * to the next observer and close that dialog straight away.
	 */
	private void complete() {
		dataRefreshed();
		viewModel.setRefresh(Refresh.NO);
	}

	protected void initViews(View view) {
		teamAview = view.findViewById(R.id.predictor_a_team);
		teamBview = view.findViewById(R.id.predictor_b_team);
		teamALogoView = view.findViewById(R.id.predictor_a_team_logo);
		teamBLogoView = view.findViewById(R.id.predictor_b_team_logo);

		teamAColorView = view.findViewById(R.id.predictor_a_team_color);
		teamBColorView = view.findViewById(R.id.predictor_b_team_color);

		predictAscore = view.findViewById(R.id.predict_a_score);
		predictBscore = view.findViewById(R.id.predict_b_score);
		periodList = view.findViewById(R.id.period_list);

		view.findViewById(R.id.next_period).setOnClickListener(v -> nextPeriod());
		// Team 1 is side A and team 2 is side B, in every score method below.
		view.findViewById(R.id.predict_a_plus).setOnClickListener(v -> plus(1));
		view.findViewById(R.id.predict_a_minus).setOnClickListener(v -> minus(1));
		view.findViewById(R.id.predict_b_plus).setOnClickListener(v -> plus(2));
		view.findViewById(R.id.predict_b_minus).setOnClickListener(v -> minus(2));
		rateAView = view.findViewById(R.id.rate_a);
		formAView = view.findViewById(R.id.form_a);
		rateBView = view.findViewById(R.id.rate_b);
		formBView = view.findViewById(R.id.form_b);
		randomView = view.findViewById(R.id.random_score);
		randomView.setOnClickListener(v -> randomScore());

		TextView actionSave = view.findViewById(R.id.action_save);
		actionSave.setText(getResources().getString(R.string.set_score));
		actionSave.setOnClickListener(v -> prepareScore());
		view.findViewById(R.id.action_cancel).setOnClickListener(v -> cancelScoreboard());
	}

	/**
	 * Needs a non-null match whenever the adapter exists. The adapter is only created by
	 * initPeriodList for a match that has periods.
	 */
	protected void setActivePeriod() {
		if (periodAdapter == null)
			return;
		periodAdapter.setActive(match.getPeriodIndex(period));
	}

	private void cancelScoreboard() {
		// Only a match with status 1 or lower has its entered periods and goals wiped on cancel. A
		// saved match with status 5 keeps its values.
		if (match != null && match.getStatus() <= 1) {
			match.clearPeriods();
			match.setTeamAGoals(null);
			match.setTeamBGoals(null);
		}
		if (viewModel != null) {
			viewModel.setMatch(null);
		}
		cancelDialog();
	}

	private void checkNextRound() {
		if (match == null || match.getId() == 0) {
			Inform.show(getContext(), "Something went wrong with tournament...");
		}
	}

	protected void rating() {
		if (!ratings)
			return;

		try {
			if (tournament != null) {
				tournament.getRating();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both ends are inclusive: min 2 and max 5 give nextInt(4) + 2, which is a value from 2 to 5.
	 */
	protected static int randInt(int min, int max) {
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}

	void loadRanking() {

	}

	protected void loadData() {

	}

	/**
	 * Without periods the adapter stays null, so setActivePeriod and updatePeriodViews do nothing.
	 * A tap selects the period that plus and minus act on, and a long press asks before deleting
	 * it.
	 */
	protected void initPeriodList(int orientation) {
		if (periodList != null) {
			if (match == null || match.countPeriods() == 0)
				return;

			LinearLayoutManager layoutManager =
					new LinearLayoutManager(getContext(), orientation, false);

			periodList.setLayoutManager(layoutManager);
			periodAdapter = new PeriodAdapter(getContext(), match.getPeriods());
			periodList.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
					periodList, new RecyclerTouchListener.OnClickListener() {
				@Override
				public void onClick(View view, int position) {
					period = (Period) periodAdapter.getItem(position);
					periodAdapter.setActive(position);
				}

				@Override
				public void onLongClick(View view, int position) {
					Period period = (Period) periodAdapter.getItem(position);
					alertDelete(period);
				}
			}));

			periodList.setAdapter(periodAdapter);
		}
	}

	private void alertDelete(Period periodToDelete) {
		if (getContext() == null || periodToDelete == null)
			return;
		AlertModDialog alert = new AlertModDialog(getContext());
		alert.setAlertTitle("Delete period");
		alert.setAlertMessage("Are you sure you want to delete period");
		alert.setPositiveText(getResources().getString(R.string.yes_delete_it));
		alert.setNegativeText(getResources().getString(R.string.no_cancel));
		alert.setOnApprovedListener(new ModDialog.OnApprovedListener() {
			@Override
			public void doit(String message) {
				deletePeriod(periodToDelete);
			}

			@Override
			public void notDoit() {

			}
		});
		alert.build();
	}

	/**
	 * After a period is removed, the totals are summed again from the periods that remain.
	 */
	private void deletePeriod(Period periodToDelete) {
		if (match != null && match.countPeriods() > 0) {
			match.removePeriod(periodToDelete);
			// A deleted selected period hands plus and minus to the last one left.
			if (period == periodToDelete && match.countPeriods() > 0) {
				period = match.getLastPeriod();
				setActivePeriod();
			}
			updatePeriodViews();
			aScore = match.sumScoreA();
			bScore = match.sumScoreB();
			updateScoreViews();
		}
	}

	protected void updatePeriodViews() {
		if (periodAdapter == null || match == null)
			return;
		periodAdapter.notifyDataSetChanged();
		// Once there are more than five periods, the list scrolls to the newest one so it stays
		// visible.
		if (match.countPeriods() > 5)
			periodList.scrollToPosition(match.countPeriods() - 1);
	}

	protected void startEventFragment(MatchEvent event, Team team) {

	}

	private void updateModPlay() {
		try {
			AppData data = AppData.getInstance(requireContext().getApplicationContext());
			data.setModPlay(data.getModPlay() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only when the team has no logo: it swaps the logo view for the colour view. When a logo
	 * is present, both views are left as they were.
	 */
	private void updateLogoView(Team team, ImageView teamLogoView, TextView teamColorView) {
		if (team == null)
			return;
		if (team.getLogo() == null) {
			teamLogoView.setVisibility(View.GONE);
			teamColorView.setVisibility(View.VISIBLE);
			showDefaultImg(team, teamColorView);
		}
	}

	private void showDefaultImg(Team tm, TextView teamIcon) {
		teamIcon.setVisibility(View.VISIBLE);
		ViewHelper.setIcon(teamIcon, tm);
	}

	protected void updateScoreViews() {
		if (aScore >= 0)
			predictAscore.setText(String.valueOf(aScore));
		else predictAscore.setText("_");
		if (bScore >= 0)
			predictBscore.setText(String.valueOf(bScore));
		else predictBscore.setText("_");
		updatePeriodViews();
	}

	void initEventList() {

	}

	protected void updateMatchViews() {
		if (match != null) {
			teamAview.setText(match.getTeamA());
			teamBview.setText(match.getTeamB());
			aScore = match.getaGoals();
			bScore = match.getbGoals();
			updateScoreViews();
		} else {
			Inform.show(getContext(), "Wrong match id...");
			cancelDialog();
		}
	}

	protected void updateTeamViews() {
		if (homeTeam != null && awayTeam != null) {
			updateLogoView(homeTeam, teamALogoView, teamAColorView);
			updateLogoView(awayTeam, teamBLogoView, teamBColorView);

			// Rate and form are shown only when both teams have a positive rate. Otherwise all
			// four views are hidden, so one side is never shown alone.
			if (homeTeam.getRate() > 0.0f && awayTeam.getRate() > 0.0f) {
				rateAView.setText(String.format("%.2f", homeTeam.getRate()));
				formAView.setText("F:  " + String.format("%.2f", homeTeam.getForm()));
				rateBView.setText(String.format("%.2f", awayTeam.getRate()));
				formBView.setText("F:  " + String.format("%.2f", awayTeam.getForm()));
			} else {
				rateAView.setVisibility(View.GONE);
				rateBView.setVisibility(View.GONE);
				formAView.setVisibility(View.GONE);
				formBView.setVisibility(View.GONE);
			}
		} else {
			rateAView.setVisibility(View.GONE);
			rateBView.setVisibility(View.GONE);
			formAView.setVisibility(View.GONE);
			formBView.setVisibility(View.GONE);
		}
	}

	void startMyTeamActivity(Team myTeam) {

	}

	void startMyMatchActivity() {
		if (tournament != null && match != null) {
			// Football and futsal pass without a message.
			if (tournament.getSport() != Sport.FOOTBALL && tournament.getSport() != Sport.FUTSAL) {
				Inform.show(getContext(), "Team preview is available only for football");
			}
		} else if (getContext() != null) {
			Inform.show(getContext(), "No match details");
		}
	}

	protected abstract void randomScore();

	private void dataRefreshed() {
		if (viewModel != null) {
			viewModel.setMatch(null);
			match = null;
			cancelDialog();
		}
	}

	/**
	 * SCORE_CODE reaches the refresh observer, which calls complete and closes the dialog. With
	 * dismiss set, the dialog is also closed directly.
	 */
	protected void refreshData(boolean dismiss) {
		if (viewModel != null) {
			viewModel.setRefresh(Refresh.SCORE_CODE);
			viewModel.setMatch(null);
			match = null;
		}
		if (dismiss) {
			cancelDialog();
		}
	}

	/**
	 * If either side is negative, both goals are cleared. For example, 2 and 1 save "2" and "1"
	 * with status 5, while -1 and 3 save null goals with status 1.
	 */
	protected void prepareScore() {
		if (match == null)
			return;
		if (!(aScore < 0 || bScore < 0)) {
			match.setTeamAGoals(String.valueOf(aScore));
			match.setTeamBGoals(String.valueOf(bScore));
			match.setStatus(5);
		} else {
			match.setTeamAGoals(null);
			match.setTeamBGoals(null);
			match.setStatus(1);
		}
		updateScore();
	}

	/**
	 * For phase 2 or lower, the dialog stays open here and closes only when the refresh observer
	 * sees SCORE_CODE. Later phases set SCORE_CODE and close at once, and complete resets the
	 * signal to NO.
	 */
	protected void updateScore() {
		viewModel.updateMatch(match);
		if (match.getPhase() <= 2) {
			viewModel.updateRanking(match.getSeasonId(), match.getPhaseId(), match.getSport(), match.getRound());
		} else {
			viewModel.setRefresh(Refresh.SCORE_CODE);
			complete();
		}
	}

	/**
	 * Callers must have selected a period first, because this method uses period without a null
	 * guard. The amount in score is passed straight to the period.
	 */
	protected void plusPoints(int team, int score) {
		if (team == 1) {
			if (aScore >= -1 && period.getScoreA() >= 0) {
				period.updateScoreA(score);
			}
		} else if (team == 2) {
			if (bScore >= -1 && period.getScoreB() >= 0) {
				period.updateScoreB(score);
			}
		}
		pointsOk();
	}

	/**
	 * The totals come from summing every period, not just the selected one. With a null match the
	 * method returns before touching period.
	 */
	protected void pointsOk() {
		if (match == null)
			return;
		period.checkScores();
		aScore = match.sumScoreA();
		bScore = match.sumScoreB();
		updateScoreViews();
	}

	/**
	 * minus only lowers a period score that is above 0. plus also accepts -1 and raises it to 0,
	 * so the buttons can never bring a period back down to -1.
	 */
	protected void minus(int team) {
		if (period == null)
			return;
		if (team == 1) {
			if (aScore > -1 && period.getScoreA() > 0) {
				period.updateScoreA(-1);
			}
		} else if (team == 2) {
			if (bScore > -1 && period.getScoreB() > 0) {
				period.updateScoreB(-1);
			}
		}
		pointsOk();
	}

	protected void plus(int team) {
		if (period == null)
			return;
		if (team == 1) {
			if (aScore >= -1 && period.getScoreA() >= -1) {
				period.updateScoreA(1);
			}
		} else if (team == 2) {
			if (bScore >= -1 && period.getScoreB() >= -1) {
				period.updateScoreB(1);
			}
		}
		pointsOk();
	}

	protected void nextPeriod() {

	}

	void updateRankingViews() {
		if (match == null) {
			Inform.show(getContext(), "Wrong match id...");
			cancelDialog();
			return;
		}
	}

	private void updateRankingItemView(RankingItem item, View itemView) {
	}
}
