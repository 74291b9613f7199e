/*
 * Shows a dialog listing the selectable sports, hands the tapped one to the activity-scoped
 * CreatorViewModel and then closes. The list is built in memory, so the content area switches
 * straight to the list state with no progress phase. The view model is obtained in
 * onActivityCreated, after the touch listener is attached but before any tap can reach it.
 */
package com.galromex.sim.main.fragment;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.SportAdapter;
import com.galromex.sim.main.adapter.base.RecyclerTouchListener;
import com.galromex.sim.main.fragment.base.ModListFragment;
import com.galromex.sim.main.viewmodel.CreatorViewModel;
import com.galromex.sim.tournament.model.Sport;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SportFragment extends ModListFragment {

    public final static String TAG = "SportFragment";

    private CreatorViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_content_list, container, false);

        initDialog();
        initHeader(v, "Sports");

        initContentViews(v);
        // Nothing loads here, so passing true hides the progress and info views and shows the list
        // at once.
        showContentView(true);

        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SportAdapter(getContext(), getSports());
        contentList.setAdapter(adapter);

        // RecyclerTouchListener maps raw touches to adapter positions. A tap reads the item at
        // that position, and a long press is ignored.
        contentList.addOnItemTouchListener(new RecyclerTouchListener(getContext(), contentList, new RecyclerTouchListener.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The adapter returns items untyped, and every item here is a Sport built by
                // getSports, so the cast holds.
                Sport sport = (Sport) adapter.getItem(position);
                viewModel.setSport(sport);
                cancelDialog();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        return v;
    }

    /**
     * The order here is the display order: position 0 is football and position 3 is hockey,
     * matching the positions the tap handler receives.
     */
    private List<Sport> getSports() {
        List<Sport> sports = new ArrayList<>();
        sports.add(new Sport(Sport.FOOTBALL, "Football"));
        sports.add(new Sport(Sport.BASKETBALL, "Basketball"));
        sports.add(new Sport(Sport.HANDBALL, "Handball"));
        sports.add(new Sport(Sport.HOCKEY, "Hockey"));
        return sports;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Application application = Objects.requireNonNull(getLifecycleActivity()).getApplication();
        CreatorViewModel.Factory factory = new CreatorViewModel.Factory(application);
        // Scoped to the host activity, so the sport set here is visible to other fragments that
        // read the same CreatorViewModel from that activity.
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory).get(CreatorViewModel.class);

        subscribeModel();
    }

    private void subscribeModel() {

    }
}
