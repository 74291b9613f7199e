/*
 * Shows one team's rate and lets the user raise or lower it by one point, paying one coin for the
 * change. Tapping increment or decrement stores a mode of 1 or -1 and swaps the increment panel
 * for a confirmation alert. Confirming runs updateTeam, which clamps the new rate to the range 0.5
 * to 9.9, marks the team with status 9, saves it, spends a coin and redraws. Two LiveData
 * observers from an activity-scoped TeamViewModel feed the fragment: one keeps the current Me and
 * shows coin toasts, the other keeps the team and redraws the views. The views are found in
 * onCreateView, before onActivityCreated registers the observers that write into them.
 */
package com.galromex.sim.main.fragment.editor;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.galromex.sim.R;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.helper.ImageHelper;
import com.galromex.sim.main.helper.ViewHelper;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.viewmodel.TeamViewModel;
import com.galromex.sim.tournament.model.Team;

import java.util.Objects;

public class IncrementTeamRateFragment extends ModFragment {

	public static final String TAG = "EditorTeamFragment";
	private TextView editorName;
	private Me me;
	private Team team;
	private TeamViewModel viewModel;

	private TextView rateView;
	private ImageView imageView;
	private TextView iconView;
	private TextView rateInfoView;
	private TextView rateNextView;
	private TextView ratePrevView;
	private View decrementedHolder;
	private View incrementedHolder;
	private View incrementHolder;
	private View alertHolder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		initDialog();
		View view = inflater.inflate(R.layout.fragment_team_increment_rate, container, false);
		editorName = view.findViewById(R.id.editor_name);
		rateView = view.findViewById(R.id.team_rate);
		rateInfoView = view.findViewById(R.id.team_rate_info);
		ratePrevView = view.findViewById(R.id.team_rate_prev);
		rateNextView = view.findViewById(R.id.team_rate_next);
		imageView = view.findViewById(R.id.team_image);
		iconView = view.findViewById(R.id.team_icon);
		decrementedHolder = view.findViewById(R.id.decremented_holder);
		incrementedHolder = view.findViewById(R.id.incremented_holder);
		incrementHolder = view.findViewById(R.id.increment_holder);
		alertHolder = view.findViewById(R.id.alert_holder);
		view.findViewById(R.id.alert_positive_view).setOnClickListener(v -> setAlert());
		view.findViewById(R.id.alert_negative_view).setOnClickListener(v -> showAlert(false, 0));
		view.findViewById(R.id.editor_edit).setOnClickListener(v -> cancelDialog());
		view.findViewById(R.id.increment_rate).setOnClickListener(v -> showAlert(true, 1));
		view.findViewById(R.id.decrement_rate).setOnClickListener(v -> showAlert(true, -1));
		return view;
	}

	/**
	 * Stores the pending direction that updateTeam will read. The negative button passes 0, so a
	 * cancelled choice leaves nothing to apply. The visibility swap is skipped if alertHolder was
	 * not found in the layout.
	 */
	private void showAlert(boolean show, int mode) {
		this.mode = mode;
		if (alertHolder != null) {
			if (show) {
				incrementHolder.setVisibility(View.GONE);
				alertHolder.setVisibility(View.VISIBLE);

			} else {
				alertHolder.setVisibility(View.GONE);
				incrementHolder.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * showAlert(false, 0) makes incrementHolder visible again, so it has to be hidden once more
	 * afterwards. All three holders end up hidden even when updateTeam returned early because no
	 * coins were left.
	 */
	private void setAlert() {
		updateTeam();
		showAlert(false, 0);
		incrementHolder.setVisibility(View.GONE);
		incrementedHolder.setVisibility(View.GONE);
		decrementedHolder.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentActivity lifecycleActivity = getLifecycleActivity();
		// Throws at once if the fragment is not attached to an activity, rather than failing later
		// inside ViewModelProvider.
		Objects.requireNonNull(lifecycleActivity);
		Application application = lifecycleActivity.getApplication();
		TeamViewModel.Factory factory = new TeamViewModel.Factory(application);
		// Because the provider is scoped to the activity, this fragment shares one TeamViewModel
		// instance with the activity's other fragments.
		viewModel = new ViewModelProvider(getLifecycleActivity(), factory).get(TeamViewModel.class);
		subscribeUi();
	}

	private void subscribeUi() {
		viewModel.getMeLiveData().observe(getViewLifecycleOwner(), resourceMe -> {
			if (resourceMe != null) {
				switch (resourceMe.getStatus()) {
					case SUCCESS:
						me = resourceMe.getData();
						if (me != null) {
							// Action -2, or zero coins, means no coins are left. Action -1 means a
							// coin was just spent. Setting action back to 0 keeps the same Me from
							// showing the toast again when LiveData delivers its last value to a
							// new observer.
							if (me.getCoins() == 0 || me.getAction() == -2) {
								Toast.makeText(getContext(), "No more coins", Toast.LENGTH_SHORT).show();
							} else if (me.getAction() == -1) {
								Toast.makeText(getContext(), getCoinsInfoText(me.getCoins()), Toast.LENGTH_SHORT).show();
							}
							me.setAction(0);
						}
						break;
				}
			}
		});
		// A null resource resets the views to placeholders. A resource whose data is null leaves
		// the views as they are, because updateViews ignores a null team.
		viewModel.getTeam().observe(getViewLifecycleOwner(), resource -> {
			if (resource != null) {
				team = resource.getData();
				updateViews();
			} else {
				resetViews();
			}
		});
	}

	private String getCoinsInfoText(int coins) {
		// For example, 1 gives "You spent 1 coin\nYou have 1 coin more" and 3 gives "...You have 3
		// coins more".
		return "You spent 1 coin\n" + "You have " + coins + (coins == 1 ? " coin" : " coins") + " more";
	}

	private void resetViews() {
		editorName.setText("Team");
		rateView.setText("0.00");
		updateTeamRateInfo("current team rate", Color.WHITE);
		rateNextView.setText("0.00");
		ratePrevView.setText("0.00");
		incrementHolder.setVisibility(View.GONE);
	}

	private void updateViews() {
		if (team != null) {
			editorName.setText(team.getName());
			rateView.setText(String.format("%.2f", team.getRate()));
			float rateNext, ratePrev;
			// Status 9 is the value updateTeam sets, so a team whose rate was already changed gets
			// every control hidden. At 9.9 or above, only the increment panel is hidden, and the
			// preview texts keep their earlier values.
			if (team.getStatus() == 9) {
				incrementHolder.setVisibility(View.GONE);
				incrementedHolder.setVisibility(View.GONE);
				decrementedHolder.setVisibility(View.GONE);
				rateView.setTextColor(Color.YELLOW);
				updateTeamRateInfo("team rate is already changed", Color.RED);
			} else if (team.getRate() >= 9.9f) {
				incrementHolder.setVisibility(View.GONE);
				updateTeamRateInfo("team has max rate", Color.RED);
			} else {
				// The preview uses the same clamping as updateTeam. A rate of 9.3 shows 9.90 as
				// next (10.3 clamped) and 8.30 as previous. A rate of 1.2 shows 0.50 as previous
				// (0.2 clamped).
				rateNext = team.getRate() + 1.0f;
				if (rateNext >= 9.9f)
					rateNext = 9.9f;
				ratePrev = team.getRate() - 1.0f;
				if (ratePrev <= .5f)
					ratePrev = .5f;
				rateNextView.setText(String.format("%.2f", rateNext));
				ratePrevView.setText(String.format("%.2f", ratePrev));
				decrementedHolder.setVisibility(View.VISIBLE);
				incrementedHolder.setVisibility(View.VISIBLE);
				incrementHolder.setVisibility(View.VISIBLE);
			}
			// Both image views are hidden first and then one is shown. The logo is shown when
			// ImageHelper finds the local image. Otherwise the icon TextView is filled by
			// ViewHelper.setIcon.
			iconView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			if (team != null) {
				if (team.getLogo() != null) {
					imageView.setVisibility(View.VISIBLE);
					ImageHelper helper = new ImageHelper(getContext());
					boolean found = helper.showLocalImg(team.getLogo(), imageView);
					if (!found) {
						showDefaultImg(team, iconView);
					}
				} else {
					showDefaultImg(team, iconView);
				}
			}
		}
	}

	private void updateTeamRateInfo(String msg, int color) {
		rateInfoView.setText(msg);
		rateInfoView.setTextColor(color);
	}

	private void showDefaultImg(Team tm, TextView teamIcon) {
		teamIcon.setVisibility(View.VISIBLE);
		ViewHelper.setIcon(teamIcon, tm);
	}

	/**
	 * Holds 1 for raise, -1 for lower and 0 for nothing pending. showAlert sets it, and updateTeam
	 * reads it and then clears it.
	 */
	private int mode;

	private void updateTeam() {
		// While Me has not loaded yet, me is null and the coin check is skipped.
		if (me != null && me.getCoins() == 0) {
			Toast.makeText(getContext(), "No more coins...", Toast.LENGTH_SHORT).show();
			return;
		}
		float rateNext;
		// For example, rate 5.25 in mode -1 gives 4.25. Mode 0 returns without touching the team
		// or the coins.
		if (mode == 1) {
			rateNext = team.getRate() + 1.0f;
			if (rateNext >= 9.9f)
				rateNext = 9.9f;
		} else if (mode == -1) {
			rateNext = team.getRate() - 1.0f;
			if (rateNext <= .5f)
				rateNext = .5f;
		} else {
			return;
		}
		mode = 0;
		team.setRate(rateNext);
		// Status 9 is what updateViews checks to lock the controls, so the final updateViews call
		// shows the team as already changed.
		team.setStatus(9);
		viewModel.updateTeam(team);
		viewModel.appendCoin(-1);
		updateViews();
	}
}
