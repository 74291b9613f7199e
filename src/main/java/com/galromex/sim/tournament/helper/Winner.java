package com.galromex.sim.tournament.helper;

import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Team;

import java.util.ArrayList;
import java.util.List;

public class Winner {

	// return winner team first
	public static List<Team> checkWinner(Match m) {
		List<Team> tms = new ArrayList<>();
		// An empty goal string means the match has no result yet, and null is returned.
		if (!m.getTeamAGoals().isEmpty() && !m.getTeamBGoals().isEmpty()) {
			try {
				int goalsA = Integer.parseInt(m.getTeamAGoals());
				int goalsB = Integer.parseInt(m.getTeamBGoals());
				// Both teams carry the same draw bind, written as "bindA:bindB".
				String drawBind = m.getBindA() + ":" + m.getBindB();
				Team tmA = new Team(m.getTeamAid(), m.getTeamA());
				Team tmB = new Team(m.getTeamBid(), m.getTeamB());
				tmA.setDrawBind(drawBind);
				tmB.setDrawBind(drawBind);

				if (goalsA > goalsB) {
					tms.add(tmA);
					tms.add(tmB);
					return tms;
				} else if (goalsB > goalsA) {
					tms.add(tmB);
					tms.add(tmA);
					return tms;
				} else {// equal goals
					// Team A stays first when there are no penalties or the penalties are equal.
					// The list order alone does not separate such a tie from an A win.
					if (m.getTeamAPenalty() != null && m.getTeamBPenalty() != null) {
						int penaltyA = Integer.parseInt(m.getTeamAPenalty());
						int penaltyB = Integer.parseInt(m.getTeamBPenalty());

						if (penaltyA > penaltyB) {
							tms.add(tmA);
							tms.add(tmB);
							return tms;
						} else if (penaltyB > penaltyA) {
							tms.add(tmB);
							tms.add(tmA);
							return tms;
						} else {// equals
							tms.add(tmA);
							tms.add(tmB);
							return tms;
						}
					} else {
						tms.add(tmA);
						tms.add(tmB);
						return tms;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		// Draw not played yet
		return null;

	}

	/*
	 * First match of pair is AB, second is BA. Winner is team that scored more goals in total. If
	 * same goals we check for away goals. If the same away goals we check the penalty kicks. The
	 * winner team is returned first.
	 */
	public static List<Team> checkWinnerForReverse(List<Match> ms) {
		List<Team> tms = new ArrayList<>();
		// At least two matches are required. In the first one team A is at home.
		Match m1 = ms.get(0);
		Match m2 = ms.get(1);
		// finished
		if (!m1.getTeamAGoals().isEmpty() && !m1.getTeamBGoals().isEmpty() && !m2.getTeamAGoals().isEmpty() && !m2.getTeamBGoals().isEmpty()) {
			String drawBind = m1.getBindA() + ":" + m1.getBindB();
			try {
				int goalsA1 = Integer.parseInt(m1.getTeamAGoals());
				int goalsB1 = Integer.parseInt(m1.getTeamBGoals());
				int goalsA2 = Integer.parseInt(m2.getTeamAGoals());
				int goalsB2 = Integer.parseInt(m2.getTeamBGoals());

				// Team A is the home team of the first match
				Team tmA = new Team(m1.getTeamAid(), m1.getTeamA());
				Team tmB = new Team(m1.getTeamBid(), m1.getTeamB());
				tmA.setDrawBind(drawBind);
				tmB.setDrawBind(drawBind);

				// Each team's total is its home goals plus its away goals. For example, 2-1 then
				// 1-1 gives A 3 and B 2.
				int aggrGoalsA = goalsA1 + goalsB2;
				int aggrGoalsB = goalsA2 + goalsB1;

				if (aggrGoalsA > aggrGoalsB) {
					tms.add(tmA);
					tms.add(tmB);
					return tms;
				} else if (aggrGoalsB > aggrGoalsA) {
					tms.add(tmB);
					tms.add(tmA);
					return tms;
				} else {// equal aggregate goals
					// goalsB2 holds A's away goals and goalsB1 holds B's away goals.
					if (goalsB2 > goalsB1) {
						// team A has more away goals
						tms.add(tmA);
						tms.add(tmB);
						return tms;
					} else if (goalsB1 > goalsB2) {
						// team B has more away goals
						tms.add(tmB);
						tms.add(tmA);
						return tms;
					} else {// goalsB1=goalsB2
							// check penalty; team A is the away side of the second match
						if (m2.getTeamAPenalty() != null && m2.getTeamBPenalty() != null) {
							int penaltyA = Integer.parseInt(m2.getTeamBPenalty());
							int penaltyB = Integer.parseInt(m2.getTeamAPenalty());

							if (penaltyA > penaltyB) {
								tms.add(tmA);
								tms.add(tmB);
								return tms;
							} else if (penaltyB > penaltyA) {
								tms.add(tmB);
								tms.add(tmA);
								return tms;
							} else {// equals not expected
								tms.add(tmA);
								tms.add(tmB);
								return tms;
							}
						} else {
							if (m1.getTeamAPenalty() != null && m1.getTeamBPenalty() != null) {
								int penaltyA = Integer.parseInt(m1.getTeamAPenalty());
								int penaltyB = Integer.parseInt(m1.getTeamBPenalty());

								if (penaltyA > penaltyB) {
									tms.add(tmA);
									tms.add(tmB);
									return tms;
								} else if (penaltyB > penaltyA) {
									tms.add(tmB);
									tms.add(tmA);
									return tms;
								} else {// equals not expected
									tms.add(tmA);
									tms.add(tmB);
									return tms;
								}
							} else {
								tms.add(tmA);
								tms.add(tmB);
								return tms;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		// Draw not played yet
		return null;

	}
}
