/*
 * Lists the tournament's seasons in a dialog and lets the user pick one. onCreateView builds the
 * list and its adapter. onActivityCreated then gets the activity-scoped TournamentViewModel,
 * observes its seasons and triggers loadSeasons, so rows appear when that LiveData emits. A tap on
 * a season with a non-zero id asks the view model to load that season and closes the dialog. The
 * choice travels through the shared view model, not through a return value.
 */
package com.galromex.sim.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.SeasonAdapter;
import com.galromex.sim.main.adapter.base.RecyclerTouchListener;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.viewmodel.TournamentViewModel;
import com.galromex.sim.tournament.model.Season;

import java.util.ArrayList;
import java.util.Objects;

public class SeasonFragment extends ModFragment {
    public static final String TAG = "SeasonFragment";

    private View contentProgress;
    private TextView contentInfo;
    private RecyclerView contentList;

    private TournamentViewModel viewModel;
    private SeasonAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // init dialogs and header
        initDialog();
        View root = inflater.inflate(R.layout.fragment_content_list, container, false);
        initHeader(root, "Seasons");

        // init views
        contentProgress = root.findViewById(R.id.content_progress_holder);
        contentInfo = root.findViewById(R.id.content_info);
        contentList = root.findViewById(R.id.content_list);

        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new SeasonAdapter(getContext(), new ArrayList<>());
        contentList.setAdapter(adapter);

        contentList.addOnItemTouchListener(new RecyclerTouchListener(getContext(), contentList, new RecyclerTouchListener.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                Season item = (Season) adapter.getItem(position);
                // A null item or an id of 0 only produces a toast, and the dialog stays open for
                // another pick.
                if (item == null || item.getId() == 0) {
                    Toast.makeText(getContext(), "Something went wrong with creating tournament...", Toast.LENGTH_LONG).show();
                }
                else {
                    viewModel.loadSeason(item.getId());
                    cancelDialog();
                }
            }
            @Override
            public void onLongClick(View view, int position) { }
        }));

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // create factory
        TournamentViewModel.Factory factory = new TournamentViewModel.Factory(Objects.requireNonNull(getLifecycleActivity()).getApplication());
        // Keyed on the activity, the provider yields the instance the activity shares, so the
        // effect of loadSeason is visible outside this dialog; requireNonNull above makes a
        // detached fragment fail at once.
        this.viewModel = new ViewModelProvider(getLifecycleActivity(), factory).get(TournamentViewModel.class);
        // subscribe to LiveData
        subscribeUi();
        viewModel.loadSeasons();
    }

    private void subscribeUi() {
        // Observing with the view lifecycle owner removes this observer when the view is
        // destroyed, so a later emission cannot touch views that are gone.
        viewModel.getSeasons().observe(getViewLifecycleOwner(), resource -> {
            // A null resource means loading failed, and a toast plus the "No seasons" message
            // replace the list. Otherwise the data is swapped into the adapter and the list is
            // shown.
            if (resource != null) {
                adapter.swapData(resource.getData());
                showContentView(true);
            }
            else {
                Toast.makeText(getContext(), "Error loading data", Toast.LENGTH_SHORT).show();
                showContentInfo("No seasons...");
            }
        });
    }


    // hide content info and show the content list or the progress
    private void showContentView(boolean showContent) {
        // Returns early without a context, so no views are changed while detached.
        if (getContext() == null) return;
        contentInfo.setVisibility(View.GONE);
        if (showContent) {
            contentProgress.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
        }
        else {
            contentProgress.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves only the message visible; the progress holder and the list are both hidden.
     */
    private void showContentInfo(String info) {
        contentInfo.setText(info);
        contentInfo.setVisibility(View.VISIBLE);
        contentProgress.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);
    }

}
