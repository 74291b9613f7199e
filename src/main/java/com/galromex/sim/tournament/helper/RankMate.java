/*
 * Builds league-table rows from match scores, then ranks teams tied on points using a separate
 * table of only their mutual matches. generate fills the caller's map, keyed by team id, creating
 * a RankingItem the first time a team appears and adding matches, goals and sport-specific points
 * to it. duel must run after generate, because it groups teams by the points generate accumulated
 * and writes each team's place within its group back into the same map. Both methods share the
 * four private scoring routines, chosen by the sport code.
 */
package com.galromex.sim.tournament.helper;

import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.Points;
import com.galromex.sim.tournament.model.Ranking;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Sport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RankMate {

	/**
	 * Mutates ranking in place; a null or empty match list leaves it untouched, and running it
	 * twice over the same matches counts them twice. Matches whose phase value is 3 or more, or
	 * with an empty goal string on either side, are skipped.
	 */
	public static void generate(Phase phase, Map<Integer, RankingItem> ranking, List<Match> matches, Points points,
			int sport) {
		if (matches == null || matches.size() == 0) {
			return;
		}

		for (Match match : matches) {
			if (match.getPhase() >= 3) {
				continue;
			}
			if (match.getTeamAGoals().isEmpty() || match.getTeamBGoals().isEmpty()) {
				continue;
			}

			// Under RANKING_SELF only matches of this phase count; with any other ranking mode,
			// matches from other phases also reach the table.
			if (phase.getRanking() != null && !phase.getRanking().isEmpty() && phase.getRanking().equals(Phase.RANKING_SELF)
					&& phase.getId() != match.getPhaseId()) {
				continue;
			}

			RankingItem ranka, rankb;
			// A team absent from the map gets a new row stamped with this phase's id, so a row
			// exists even when the check below later excludes the match result.
			if (!ranking.containsKey(match.getTeamAid())) {
				ranka = new RankingItem();
				ranka.setTeamId(match.getTeamAid());
				ranka.setName(match.getTeamA());
				ranka.setTournamentId(match.getTournamentId());
				ranka.setSport(match.getSport());
				ranka.setSeason(match.getSeason());
				ranka.setPhaseId(phase.getId());
				ranking.put(match.getTeamAid(), ranka);
			} else {
				ranka = ranking.get(match.getTeamAid());
			}

			if (!ranking.containsKey(match.getTeamBid())) {
				rankb = new RankingItem();
				rankb.setTeamId(match.getTeamBid());
				rankb.setName(match.getTeamB());
				rankb.setTournamentId(match.getTournamentId());
				rankb.setSport(match.getSport());
				rankb.setSeason(match.getSeason());
				rankb.setPhaseId(phase.getId());
				ranking.put(match.getTeamBid(), rankb);
			} else {
				rankb = ranking.get(match.getTeamBid());
			}

			if (ranka == null || rankb == null) {
				continue;
			}

			// Under RANKING_DUEL a match from another phase is scored only when both teams carry
			// the same non-null group; e.g. two group A teams meeting earlier count, while teams
			// from different groups get rows but no points.
			if (!Phase.RANKING_DUEL.equals(phase.getRanking()) || phase.getId() == match.getPhaseId() ||
				(ranka.getGroupa() != null && rankb.getGroupa() != null 
					&& ranka.getGroupa().equals(rankb.getGroupa()))
					) {

				// Goal strings must hold integers; parseInt throws NumberFormatException
				// otherwise, which ends the whole loop.
				int ga = Integer.parseInt(match.getTeamAGoals());
				int gb = Integer.parseInt(match.getTeamBGoals());
				ranka.incrementMatches();
				rankb.incrementMatches();
				ranka.appendGoalsFor(ga);
				ranka.appendGoalsAgainst(gb);
				rankb.appendGoalsFor(gb);
				rankb.appendGoalsAgainst(ga);
	
				int mtId = match.getId();
				
				if (sport == Sport.HOCKEY) {
					updateHockeyPoints(ranka, rankb, ga, gb, match, points, mtId);
				} else if (sport == Sport.RACQUETBALL) {
					updateRacquetballPoints(ranka, rankb, ga, gb, mtId);
				} else if (sport == Sport.VOLLEYBALL) {
					updateVolleyballPoints(ranka, rankb, ga, gb, mtId);
				} else {
					updatePoints(ranka, rankb, ga, gb, points, mtId);
				}
			}
		}
	}

	/**
	 * Precondition: rank already holds points from generate. Each bucket of two or more teams
	 * level on points gets a fresh mini table from matches where both sides are in the bucket; it
	 * is sorted by the mini sort order and each team's position, starting at 1, is stored via
	 * setDuel. A team alone on its points gets no duel value.
	 */
	public static void duel(Map<Integer, RankingItem> rank, List<Match> matches, Points points, int sport) {
		Map<Integer, List<Integer>> ranks = getDuelRankings(rank);
		for (List<Integer> grp : ranks.values()) {
			if (grp.size() <= 1) {
				continue;
			}
			Map<Integer, RankingItem> mini = new LinkedHashMap<>();
			for (Match m : matches) {
				int ta = m.getTeamAid();
				int tb = m.getTeamBid();
				if (!grp.contains(ta) || !grp.contains(tb)) {
					continue;
				}
				// Only matches with status 2 through 6 count.
				if (m.getStatus() <= 1 || m.getStatus() > 6) {
					continue;
				}
				RankingItem ranka, rankb;
				if (!mini.containsKey(ta)) {
					ranka = RankMate.getMiniRankingItem(m.getTeamA(), ta);
					mini.put(ta, ranka);
				} else {
					ranka = mini.get(ta);
				}
				if (!mini.containsKey(tb)) {
					rankb = RankMate.getMiniRankingItem(m.getTeamB(), tb);
					mini.put(tb, rankb);
				} else {
					rankb = mini.get(tb);
				}
				
				if (ranka == null || rankb == null) {
					continue;
				}
				
				int ga = Integer.parseInt(m.getTeamAGoals());
				int gb = Integer.parseInt(m.getTeamBGoals());
				ranka.incrementMatches();
				rankb.incrementMatches();
				ranka.appendGoalsFor(ga);
				ranka.appendGoalsAgainst(gb);
				rankb.appendGoalsFor(gb);
				rankb.appendGoalsAgainst(ga);
	
				if (sport == Sport.HOCKEY) {
					updateHockeyPoints(ranka, rankb, ga, gb, m, points, 0);
				} else if (sport == Sport.RACQUETBALL) {
					updateRacquetballPoints(ranka, rankb, ga, gb, 0);
				} else if (sport == Sport.VOLLEYBALL) {
					updateVolleyballPoints(ranka, rankb, ga, gb, 0);
				} else {
					updatePoints(ranka, rankb, ga, gb, points, 0);
				}
			}
			List<RankingItem> mrank = new ArrayList<RankingItem>(mini.values());
			// Teams that played no match inside the bucket never enter mini, so they receive no
			// duel place.
			Ranking.sortCustom(Points.Defaults.getMiniSort(), mrank, 0);
			int place = 0;
			for (RankingItem mr : mrank) {
				++place;
				RankingItem r = rank.get(mr.getTeamId());
				if (r != null) {
					r.setDuel(place);
				}
			}
		}
	}
	
	private static RankingItem getMiniRankingItem(String name, int id) {
		RankingItem ri;
		ri = new RankingItem();
		ri.setTeamId(id);
		ri.setName(name);
		return ri;
	}

	/**
	 * Keys are point totals in first-seen order; e.g. teams 4, 7 and 9 with 6, 3 and 6 points give
	 * {6:[4,9], 3:[7]}.
	 */
	private static Map<Integer, List<Integer>> getDuelRankings(Map<Integer, RankingItem> ranking) {
		Map<Integer, List<Integer>> ranks = new LinkedHashMap<>();
		for (RankingItem ri : ranking.values()) {
			if (!ranks.containsKey(ri.getPoints())) {
				List<Integer> team = new ArrayList<Integer>();
				team.add(ri.getTeamId());
				ranks.put(ri.getPoints(), team);
			} else {
				List<Integer> team = ranks.get(ri.getPoints());
				team.add(ri.getTeamId());
			}
		}
		return ranks;
	}

	/**
	 * Winner gets getWin(), loser getLost(), a draw gives both getDraw(); goals were already added
	 * by the caller, so only points and win/lost/draw counters change here.
	 */
	private static void updatePoints(RankingItem ranka, RankingItem rankb, int ga, int gb, Points points, int mtId) {

		if (ga > gb) {
			ranka.appendPoints(points.getWin());
			rankb.appendPoints(points.getLost());
			
			ranka.incrementWin();
			rankb.incrementLost();
		} else if (ga < gb) {
			rankb.appendPoints(points.getWin());
			ranka.appendPoints(points.getLost());

			rankb.incrementWin();
			ranka.incrementLost();
		} else {
			ranka.appendPoints(points.getDraw());
			rankb.appendPoints(points.getDraw());
			
			ranka.incrementDraw();
			rankb.incrementDraw();
		}
	}

	/**
	 * A win earns getWin(); after overtime the winner gives back one point and the loser receives
	 * getDraw(), e.g. with getWin 3 and getDraw 1 an overtime win gives 2 and 1. Equal scores
	 * change nothing.
	 */
	private static void updateHockeyPoints(RankingItem ranka, RankingItem rankb, int ga, int gb, Match mt, Points points, int mtId) {
		
		if (ga > gb) {
			ranka.appendPoints(points.getWin());
			if (mt.isHockeyOvertime()) {
				ranka.appendPoints(-1);
				rankb.appendPoints(points.getDraw());
			}
			ranka.incrementWin();
			rankb.incrementLost();
		} else if (ga < gb) {
			rankb.appendPoints(points.getWin());
			if (mt.isHockeyOvertime()) {
				rankb.appendPoints(-1);
				ranka.appendPoints(points.getDraw());
			}
			rankb.incrementWin();
			ranka.incrementLost();
		}
	}
	
	/**
	 * Each side receives its own score as points, so 3:1 gives 3 and 1; a tie changes nothing.
	 */
	private static void updateRacquetballPoints(RankingItem ranka, RankingItem rankb, int ga, int gb, int mtId) {
		if (ga > gb) {
			ranka.appendPoints(ga);
			rankb.appendPoints(gb);
			ranka.incrementWin();
			rankb.incrementLost();
		} else if (ga < gb) {
			rankb.appendPoints(gb);
			ranka.appendPoints(ga);
			rankb.incrementWin();
			ranka.incrementLost();
		}
	}
	
	private static void updateVolleyballPoints(RankingItem ranka, RankingItem rankb, int ga, int gb, int mtId) {
		
		// pa: winner's points, pb: loser's points (2:1 on a one-set margin, otherwise 3:0)
		int pa = 2, pb = 0;
		if (ga > gb) {
			// E.g. 3:2 gives 2 and 1, while 3:1 or 3:0 gives 3 and 0.
			if (ga - gb == 1) {
				pb = 1;
			} else {
				pa = 3;
			}
			ranka.appendPoints(pa);
			rankb.appendPoints(pb);
			ranka.incrementWin();
			rankb.incrementLost();
		} else if (ga < gb) {
			if (gb - ga == 1) {
				pb = 1;
			} else {
				pa = 3;
			}
			rankb.appendPoints(pa);
			ranka.appendPoints(pb);
			rankb.incrementWin();
			ranka.incrementLost();
		}		
	}
}
