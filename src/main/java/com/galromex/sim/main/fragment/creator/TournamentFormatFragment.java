/*
 * Lets the user rename the tournament that the activity-scoped CreatorViewModel marks active, or
 * pick its format from twelve built-in Format entries. The observer stores the tournament and
 * fills the name field; the save button and a list tap then write straight into that shared object
 * and request refresh code 300. Both paths close the dialog afterwards.
 */
package com.galromex.sim.main.fragment.creator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.FormatAdapter;
import com.galromex.sim.main.adapter.base.RecyclerTouchListener;
import com.galromex.sim.main.fragment.base.ModListFragment;
import com.galromex.sim.main.view.Inform;
import com.galromex.sim.main.viewmodel.CreatorViewModel;
import com.galromex.sim.tournament.model.Format;
import com.galromex.sim.tournament.model.Tournament;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TournamentFormatFragment extends ModListFragment {

    public static final String TAG = "TournamentFormatFragment";

    private TextView nameView;
    private CreatorViewModel viewModel;

    private Tournament tournament;
    private int ident;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ident = (int) (System.currentTimeMillis() / 1000L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_tournament_format, container, false);

        initDialog();
        initHeader(view, "Formats");

        initContentViews(view);
        showContentView(true);

        nameView = view.findViewById(R.id.editor_name);
        view.findViewById(R.id.action_save).setOnClickListener(view1 -> saveName());

        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is built once from getFormats and never swapped, so the choices do not depend
        // on the tournament.
        adapter    = new FormatAdapter(getContext(), getFormats());

        contentList.setAdapter(adapter);
        // Taps are caught by a touch listener on the RecyclerView rather than an adapter callback,
        // so a tap anywhere on a row selects its format.
        contentList.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                contentList, new RecyclerTouchListener.OnClickListener() {

            @Override
            public void onClick(View view, int position) {
                Format item = (Format) adapter.getItem(position);
                setFormat(item);
                cancelDialog();
            }

            public void onLongClick(View view, int position) {

            }
        }));

        return view;
    }

    private List<Format> getFormats() {
        // Entries are fixed in code and shown in this order; each carries a text naming the
        // minimum number of countries, from 2 up to 8.
        List<Format> formats = new ArrayList<>();

        formats.add(new Format(8, 1, 2 , "min 2 countries"));
        formats.add(new Format(8, 2, 2 , "min 2 countries"));
        formats.add(new Format(12, 1, 2 , "min 2 countries"));
        formats.add(new Format(12, 2, 2 , "min 2 countries"));
        formats.add(new Format(16, 1,2,  "min 4 countries"));
        formats.add(new Format(16, 2, 4,  "min 4 countries"));
        formats.add(new Format(16, 4, 4,  "min 4 countries"));
        formats.add(new Format(24, 2, 4,  "min 4 countries"));
        formats.add(new Format(24, 4, 4,  "min 4 countries"));
        formats.add(new Format(32, 2, 8,  "min 8 countries"));
        formats.add(new Format(32, 4, 8,  "min 8 countries"));
        formats.add(new Format(32, 8, 8,  "min 8 countries"));

        return formats;
    }

    /**
     * A format or name change requests refresh code 300, which redraws the association's views.
     */
    private void setFormat(Format format) {
        // tournament is set only by the observer in subscribeUi, so a format can be applied only
        // once the active tournament has been delivered.
        tournament.setFormat(format);
        viewModel.setRefresh(300);
        cancelDialog();
    }

    private void saveName() {
        // Only an empty string is refused; the text is not trimmed, so a name made of spaces is
        // accepted.
        String name = nameView.getText().toString();

        if (!name.isEmpty()) {
            tournament.setName(name);
            viewModel.setRefresh(300);
            cancelDialog();
        } else {
            Inform.show(getContext(), "Something wrong with name...");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CreatorViewModel.Factory factory = new CreatorViewModel
                .Factory(Objects.requireNonNull(getLifecycleActivity())
                .getApplication());
        // Activity scope shares one CreatorViewModel, and so the same Tournament object, with the
        // other fragments in that activity.
        viewModel = new ViewModelProvider(getLifecycleActivity(), factory)
                .get(CreatorViewModel.class);

        subscribeUi();
    }

    private void subscribeUi() {
        // Observed with the fragment as owner, so updates stop only when the fragment itself is
        // destroyed; each delivery replaces the stored tournament and refills the name field.
        viewModel.getActiveTournament().observe(this, tournament -> {
            if (tournament != null) {
                TournamentFormatFragment.this.tournament = tournament;
                if (tournament != null) {
                    nameView.setText(tournament.getName());
                }
            }
        });
    }
}
