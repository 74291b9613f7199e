/*
 * Base class for screens that show tournament groups. It holds the list views and adapter that
 * subclasses fill, and it builds a map of groups keyed by group name. generateGroups creates
 * groups from matches, and mergeTables adds ranking rows into the same map, creating any group
 * that had no matches.
 */
package com.galromex.sim.main.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.main.adapter.GroupAdapter;
import com.galromex.sim.main.adapter.base.AdapterCallback;
import com.galromex.sim.tournament.model.Group;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.RankingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class BaseGroupFragment extends ModFragment implements AdapterCallback {

    public final static String TAG = "Groups";

    protected View contentProgress;
    protected TextView contentInfo;
    protected RecyclerView contentList;
    protected LinearLayoutManager layoutManager;
    protected GroupAdapter adapter;
    protected ArrayList<Group> groups;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each group takes the round of the first match seen for its name. For example, matches in
     * groups A, A and B give two groups, with A holding two matches. The HashMap keeps no order.
     */
    protected Map<String, Group> generateGroups(List<Match> matches, int type) {
        Map<String, Group> groups = new HashMap<>();

        for (Match match : matches) {
            if (!groups.containsKey(match.getGroupa())) {
                Group group = new Group(match.getGroupa(), match.getRound());
                group.setType(type);
                groups.put(match.getGroupa(), group);
            }

            Group group = groups.get(match.getGroupa());
            Objects.requireNonNull(group).addMatch(match);
        }

        return groups;
    }

    /**
     * A null list leaves the map unchanged. A group created here for a name that had no matches
     * gets round 0 and holds ranking rows only.
     */
    protected void mergeTables(Map<String, Group> groups, List<RankingItem> rankingItems, int type) {
        if (rankingItems == null) return;

        for (RankingItem item : rankingItems) {
            if (!groups.containsKey(item.getGroupa())) {
                Group group = new Group(item.getGroupa(), 0);
                group.setType(type);
                groups.put(item.getGroupa(), group);
            }

            Group group = groups.get(item.getGroupa());
            Objects.requireNonNull(group).addTeamItem(item);
        }
    }


    /**
     * Both AdapterCallback handlers do nothing unless a subclass overrides them.
     */
    @Override
    public void onClick(View view, int position) {
    }

    @Override
    public void onLongClick(View view, int position) {
    }
}
