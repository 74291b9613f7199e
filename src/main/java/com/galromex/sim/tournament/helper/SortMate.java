/*
 * Splits ranking items into one Ranking per group name and sorts each group. It optionally saves
 * each item's current position as its last position, then calls sortCustom with 0, 1 and 2 in
 * turn.
 */
package com.galromex.sim.tournament.helper;

import com.galromex.sim.tournament.model.Points;
import com.galromex.sim.tournament.model.Ranking;
import com.galromex.sim.tournament.model.RankingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortMate {

	public static List<Ranking> sortItems(List<Points.Sort> sorts, List<RankingItem> ranks, int sortType, int cat) {
		List<Ranking> rankings = new ArrayList<>();
		if (ranks != null && ranks.size() > 0) {
			// Groups come from a HashMap, so the order of the rankings does not follow the input
			// order; null or empty ranks yield an empty list.
			Map<String, List<RankingItem>> groups = groupItems(ranks);

			for (Map.Entry<String, List<RankingItem>> group : groups.entrySet()) {
				List<RankingItem> items = group.getValue();

				Ranking ranking = new Ranking("");
				ranking.setItems(items);

				// Sort type 0 copies each item's position into positionLast before the sorts run.
				if (sortType == 0) {
					for (RankingItem item : ranking.getItems()) {
						item.setPositionLast(item.getPosition());
					}
				}
				if (!(sorts == null || sorts.size() == 0)) {
					ranking.sortCustom(sorts, 0);
					ranking.sortCustom(sorts, 1);
					ranking.sortCustom(sorts, 2);
				}
				rankings.add(ranking);
			}
		}
		return rankings;
	}

	private static Map<String, List<RankingItem>> groupItems(List<RankingItem> items) {
		Map<String, List<RankingItem>> groupedItems = new HashMap<>();
		for (RankingItem item : items) {
			String key = item.getGroupa();
			// Items without a group share one bucket.
			if (key == null) {
				key = "Unknown";
			}
			if (!groupedItems.containsKey(key)) {
				groupedItems.put(key, new ArrayList<RankingItem>());
			}
			groupedItems.get(key).add(item);
		}
		return groupedItems;
	}
}
