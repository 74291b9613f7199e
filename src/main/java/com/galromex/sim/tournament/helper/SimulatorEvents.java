/*
 * Turns each team's per-period score into random, timed scoring events with a scorer and sometimes
 * an assister. Each sport's entry point walks the match's periods and offsets time by the period
 * index. It splits the period into one equal slot per event and hands the work to randomScorers.
 * randomScorers picks players by weighted position from a fixed seven-player roster and builds
 * each MatchEvent through createEvent. The collected events are sorted by minute; if anything
 * throws, null is returned instead of a list.
 */
package com.galromex.sim.tournament.helper;

import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.MatchEvent;
import com.galromex.sim.tournament.model.Period;
import com.galromex.sim.tournament.model.Player;
import com.galromex.sim.tournament.model.Sport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SimulatorEvents {

	/**
	 * Football yields one event per goal, and every one is of goal type, because randomScorers
	 * keeps point at 1 for any sport other than basketball.
	 */
	public static List<MatchEvent> randomFootballEvents(Match match) {
		try {
			List<MatchEvent> events = new ArrayList<>();
			if (match.hasPeriods()) {
				int pb = 0; // period index
				for (Period p : match.getPeriods()) {
					int minStart = pb * Match.HALF_TIME_MINUTE; // period minute start
					// A fresh roster is built for each period and shared by both teams, so events
					// of either side carry the same player ids 1 to 7.
					Map<Integer, List<Player>> players = getTeamPlayers();
					if (p.getScoreA() > 0) {
						// The > 0 check above keeps this division away from zero; a score larger
						// than the period length makes step 0, which puts every goal on the
						// period's first minute.
						int step = Match.HALF_TIME_MINUTE / p.getScoreA();
						events.addAll(randomScorers(players, match.getId(), match.getTeamAid(), p.getScoreA(), p.getScoreA(), minStart, step, Sport.FOOTBALL));
					}
					if (p.getScoreB() > 0) {
						int step = Match.HALF_TIME_MINUTE / p.getScoreB();
						events.addAll(randomScorers(players, match.getId(), match.getTeamBid(), p.getScoreB(), p.getScoreB(), minStart, step, Sport.FOOTBALL));
					}
					pb++;
				}
			}
			if (events.size() > 0) {
				// Sorting interleaves both teams across all periods; Collections.sort is stable,
				// so within a period, events on the same minute keep team A ahead of team B.
				Collections.sort(events, (o1, o2) -> o1.getMinute() - o2.getMinute());
			}
			return events;
		} catch (Exception e) {
			// Any failure is printed and reported as null rather than as an empty list, so callers
			// must check for both.
			e.printStackTrace();
			return null;
		}
	}

	public static List<MatchEvent> randomBasketballEvents(Match match) {
		try {
			List<MatchEvent> events = new ArrayList<>();
			if (match.hasPeriods()) {
				int pb = 0; // period index
				for (Period p : match.getPeriods()) {
					// Basketball time runs on a scale of 600 per period, so the second period
					// (index 1) starts at 600.
					int minStart = pb * 600; // period start
					Map<Integer, List<Player>> players = getTeamPlayers();
					if (p.getScoreA() > 0) {
						// There are at most half as many events as points, but at least one. For
						// example, 7 points give 3 events, and the last event takes whatever points
						// remain, 1 to 3; 1 point gives one event.
						int goalsA = Math.max(1, p.getScoreA() / 2);
						// With 7 points, goalsA is 3 and step is 200, so the events fall in 0-200,
						// 200-400 and 400-600 of the period.
						int step = 600 / goalsA;
						// Passing the real score as points lets randomScorers size each event's
						// value and stop once those points are used up.
						events.addAll(randomScorers(players, match.getId(), match.getTeamAid(), goalsA, p.getScoreA(), minStart, step, Sport.BASKETBALL));
					}
					if (p.getScoreB() > 0) {
						int goalsB = Math.max(1, p.getScoreB() / 2);
						int step = 600 / goalsB;
						events.addAll(randomScorers(players, match.getId(), match.getTeamBid(), goalsB, p.getScoreB(), minStart, step, Sport.BASKETBALL));
					}
					pb++;
				}
			}
			if (events.size() > 0) {
				Collections.sort(events, (o1, o2) -> o1.getMinute() - o2.getMinute());
			}
			return events;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static List<MatchEvent> randomHandballEvents(Match match) {
		try {
			List<MatchEvent> events = new ArrayList<>();
			if (match.hasPeriods()) {
				int pb = 0; // period index
				for (Period p : match.getPeriods()) {
					// With 4 goals, step is 7, so in the second period the goals fall in minutes
					// 30-37, 37-44, 44-51 and 51-58.
					int minStart = pb * 30; // period minute start
					Map<Integer, List<Player>> players = getTeamPlayers();
					if (p.getScoreA() > 0) {
						int step = 30 / p.getScoreA();
						events.addAll(randomScorers(players, match.getId(), match.getTeamAid(), p.getScoreA(), p.getScoreA(), minStart, step, Sport.HANDBALL));
					}
					if (p.getScoreB() > 0) {
						int step = 30 / p.getScoreB();
						events.addAll(randomScorers(players, match.getId(), match.getTeamBid(), p.getScoreB(), p.getScoreB(), minStart, step, Sport.HANDBALL));
					}
					pb++;
				}
			}
			if (events.size() > 0) {
				Collections.sort(events, (o1, o2) -> o1.getMinute() - o2.getMinute());
			}
			return events;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static List<MatchEvent> randomHockeyEvents(Match match) {
		try {
			List<MatchEvent> events = new ArrayList<>();
			if (match.hasPeriods()) {
				int pb = 0; // period index
				for (Period p : match.getPeriods()) {
					// Hockey uses 20-minute periods, so the third period (index 2) starts at
					// minute 40.
					int minStart = pb * 20; // period minute start
					Map<Integer, List<Player>> players = getTeamPlayers();
					if (p.getScoreA() > 0) {
						int step = 20 / p.getScoreA();
						events.addAll(randomScorers(players, match.getId(), match.getTeamAid(), p.getScoreA(), p.getScoreA(), minStart, step, Sport.HOCKEY));
					}
					if (p.getScoreB() > 0) {
						int step = 20 / p.getScoreB();
						events.addAll(randomScorers(players, match.getId(), match.getTeamBid(), p.getScoreB(), p.getScoreB(), minStart, step, Sport.HOCKEY));
					}
					pb++;
				}
			}
			if (events.size() > 0) {
				Collections.sort(events, (o1, o2) -> o1.getMinute() - o2.getMinute());
			}
			return events;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// position: 40 - forward, 30-midfielder, 20- defender
	private static Map<Integer, List<Player>> getTeamPlayers() {
		// Two players get position 20, two get 30 and three get 40; the LinkedHashMap keeps the
		// groups in first-seen order 20, 30, 40.
		List<Player> players = new ArrayList<>();
		players.add(new Player(1, "Player", 20));
		players.add(new Player(2, "Player", 20));
		players.add(new Player(3, "Player", 30));
		players.add(new Player(4, "Player", 30));
		players.add(new Player(5, "Player", 40));
		players.add(new Player(6, "Player", 40));
		players.add(new Player(7, "Player", 40));

		Map<Integer, List<Player>> playersByPosition = new LinkedHashMap<>();
		for (Player pl : players) {
			if (!playersByPosition.containsKey(pl.getPositionId())) {
				playersByPosition.put(pl.getPositionId(), new ArrayList<>());
			}
			playersByPosition.get(pl.getPositionId()).add(pl);
		}
		return playersByPosition;
	}

	/**
	 * points is read only when sportCat is Sport.BASKETBALL. minCount is added to every event time.
	 */
	private static List<MatchEvent> randomScorers(Map<Integer, List<Player>> playersMap, int matchId, int teamId, int numberEvents, int points, int minCount, int step, int sportCat) {
		List<MatchEvent> events = new ArrayList<>();
		// ps counts the basketball points already handed out, and the loop returns early once it
		// reaches points, so fewer than numberEvents events can result.
		int ps = 0;
		for (int i = 0; i < numberEvents; i++) {
			int point = 1;
			if (sportCat == Sport.BASKETBALL) {
				if (ps == points) {
					return events;
				}
				int rp = points - ps;
				// While more than 3 points remain, the value is drawn at random; at 3 or fewer the
				// event takes exactly what remains, so 2 remaining gives a two-point event.
				point = rp > 3 ? randomEventType() : rp;
				ps += point;
			}
			int pos = getRandomPlayerPosition(); // Scorer position
			// Event i lands in the slot from step*i to step*i+step, both ends included, shifted by
			// minCount, so adjacent slots share their boundary minute.
			int min = randInt(step * i, step * i + step) + minCount;
			// This fallback runs only when the drawn position has no players; the roster from
			// getTeamPlayers has all three positions.
			if (!playersMap.containsKey(pos)) {
				pos = getPos(playersMap, pos);
			}
			List<Player> playersScorers = playersMap.get(pos);
			Player nextScorer = null;
			if (playersScorers != null && playersScorers.size() > 0) {
				// randInt includes both ends, so size - 1 is the highest index drawn.
				nextScorer = playersScorers.size() == 1 ? playersScorers.get(0) : playersScorers.get(randInt(0, playersScorers.size() - 1));
			}
			// randInt(0, 8) has 9 outcomes, and 2 through 8 pass, so about 7 in 9 events try to
			// add an assist.
			int assistRoll = randInt(0, 8);
			Player nextAssist = null;
			if (assistRoll >= 2) {
				int posA = getRandomPlayerPositionForAssist(); // Assistant position
				if (!playersMap.containsKey(posA)) {
					posA = getPos(playersMap, posA);
				}
				List<Player> playersAssistants = playersMap.get(posA);
				if (playersAssistants != null && playersAssistants.size() > 0) {
					nextAssist = playersAssistants.size() == 1 ? playersAssistants.get(0) : playersAssistants.get(randInt(0, playersAssistants.size() - 1));
				}
			}
			// A missing scorer skips the event, but in basketball its points have already been
			// counted in ps.
			if (nextScorer != null) {
				events.add(createEvent(matchId, teamId, nextScorer, min, nextAssist, getTypeByPoints(point)));
			}
		}
		return events;
	}

	private static int randomEventType() {
		// Of 101 outcomes, 0-28 gives 3 points (29 of them), 29-88 gives 2 (60), and 89-100 gives
		// 1 (12).
		int pr = randInt(0, 100);
		if (pr <= 28)
			return 3;
		else if (pr <= 88)
			return 2;
		else
			return 1;
	}

	private static MatchEvent createEvent(int matchId, int teamId, Player nextScorer, int min, Player nextAssist, String type) {
		if (nextScorer != null) {
			MatchEvent ev = new MatchEvent();
			ev.setMatchId(matchId);
			ev.setTeamId(teamId);
			ev.setType(type);
			ev.setPlayerId(nextScorer.getId());
			ev.setPlayerName(nextScorer.getFullname());
			ev.setMinute(min);
			// The assist is dropped when it is the same Player object as the scorer, which leaves
			// the event without a related player.
			if (nextAssist != null && nextScorer != nextAssist) {
				ev.setRelatedPlayerId(nextAssist.getId());
				ev.setRelatedPlayerName(nextAssist.getFullname());
			}
			return ev;
		}
		return null;
	}

	private static int getPos(Map<Integer, List<Player>> playersMap, int pos) {
		// 40 falls back to 30, while 30 and 20 fall back to 40; each uses the remaining position
		// if its first choice is absent too, and unknown ids come back unchanged.
		switch (pos) {
			case 40:
				if (playersMap.containsKey(30)) {
					pos = 30;
				} else {
					pos = 20;
				}
				break;
			case 30:
				if (playersMap.containsKey(40)) {
					pos = 40;
				} else {
					pos = 20;
				}
				break;
			case 20:
				if (playersMap.containsKey(40)) {
					pos = 40;
				} else {
					pos = 30;
				}
				break;
			default:
				break;
		}
		return pos;
	}

	private static int getRandomPlayerPosition() {
		// For scorers, 0-50 gives 40 (51 of 101), 51-85 gives 30 (35), and 86-100 gives 20 (15).
		int pr = randInt(0, 100);
		if (pr <= 50)
			return 40;
		else if (pr <= 85)
			return 30;
		else
			return 20;
	}

	private static int getRandomPlayerPositionForAssist() {
		// Assists lean toward 30: 0-30 gives 40 (31 of 101), 31-85 gives 30 (55), and 86-100 gives
		// 20 (15).
		int pr = randInt(0, 100);
		if (pr <= 30)
			return 40;
		else if (pr <= 85)
			return 30;
		else
			return 20;
	}

	private static int randInt(int min, int max) {
		Random rand = new Random();
		// The result is uniform with both min and max included; if max is below min, the bound is
		// not positive and nextInt throws.
		return rand.nextInt((max - min) + 1) + min;
	}

	private static String getTypeByPoints(int point) {
		// Only basketball produces 2 or 3, so every 1-point value, including all football,
		// handball and hockey events, maps to TYPE_GOAL.
		String type = MatchEvent.TYPE_GOAL;
		switch (point) {
		case 3:
			type = MatchEvent.TYPE_THREE_POINTS;
			break;
		case 2:
			type = MatchEvent.TYPE_TWO_POINTS;
			break;
		default:
			break;
		}
		return type;
	}
}
