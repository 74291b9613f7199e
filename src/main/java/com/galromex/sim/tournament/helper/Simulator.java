/*
 * Fills a Match with random period scores for football, basketball, handball or hockey, weighting
 * each side by team rate and, except in football, form. Each simulate method adds periods to the
 * match, totals them with sumHomeScore and sumAwayScore, stores the totals as goal strings and
 * sets status 5. Basketball and hockey add tie-break periods so their totals never end equal,
 * while football and handball can end level. The random helpers only build Period values and never
 * touch the match.
 */
package com.galromex.sim.tournament.helper;

import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Period;
import com.galromex.sim.tournament.model.Team;

import java.util.Random;

public class Simulator {
	
	public static void simulateFootballMatch(Match m) {
		Team a = m.getHomeTeam();
		Team b = m.getAwayTeam();
		// Both sides start at 7; a lower-rated home side drops the away weight to 6.5, and when
		// both rates are non-zero the rate gap shifts each weight, e.g. rates 5 and 3 give 8.6
		// against 5.6.
		float ra = 7;
		float rb = 7;
		if (a != null && b != null) {
			if (a.getRate() < b.getRate()) {
				rb = 6.5f;
			}
			if (a.getRate() != 0 && b.getRate() != 0) {
				ra+=(a.getRate() - b.getRate()) * 0.8f;
				rb+=(b.getRate() - a.getRate()) * 0.7f;
			}
		}
		// The same attack count drives both halves.
		int attacks = getFootballAtack();
		m.addPeriod(randomFootballPeriod(new Period(), attacks, ra, rb));
		m.addPeriod(randomFootballPeriod(new Period(), attacks, ra, rb));
		
		int scoreA = m.sumHomeScore();
		int scoreB = m.sumAwayScore();
		
		m.setTeamAGoals(String.valueOf(scoreA));
		m.setTeamBGoals(String.valueOf(scoreB));
		m.setStatus(5);
	}
	
	public static int getFootballAtack() {
		// Integer division maps 0..7 evenly onto 0..3; a 1 is redrawn as 1 or 2, so the result is
		// 0 (1/4), 1 (1/8), 2 (3/8) or 3 (1/4).
		int r = (int) Math.floor(Math.random()*8) / 2;
		if (r == 1) {
			return (int) Math.floor(Math.random() * 2) + 1;
		}
		return r;
	}
	
	public static void simulateBasketballMatch(Match m) {
		Team a = m.getHomeTeam();
		Team b = m.getAwayTeam();
		int ra = 14, rb = 14;
		if (a != null && a.getRate() != 0 && b != null && b.getRate() != 0) {
			// rate
			ra+=(a.getRate() - b.getRate()) * 2;
			rb+=(b.getRate() - a.getRate()) * 1.5;
			// form
			ra+=(a.getForm() - b.getForm()) * 1.5;
			rb+=(b.getForm() - a.getForm()) * 1.5;
		}
		for (int i = 0; i < 4; i++) {
			m.addPeriod(randomBasketballPeriod(ra, rb, i));
		}
		int scoreA = m.sumHomeScore();
		int scoreB = m.sumAwayScore();
		
		if (scoreA == scoreB) {
			// Overtime uses 70% of each weight; if it is still level a random toss adds one point,
			// so the final totals always differ.
			Period otP = randomBasketballPeriod(((int)(ra * 0.7f)), ((int)(rb * 0.7f)), 4);
			if (otP.getScoreA() == otP.getScoreB()) {
				int rndA = randInt(0, 100000);
				int rndB = randInt(0, 100000);
				if (rndA > rndB) {
					otP.incrementScoreA();
				} else {
					otP.incrementScoreB();
				}
			}
			m.addPeriod(otP);
			scoreA = m.sumHomeScore();
			scoreB = m.sumAwayScore();
		}
		
		m.setTeamAGoals(String.valueOf(scoreA));
		m.setTeamBGoals(String.valueOf(scoreB));
		m.setStatus(5);
	}
	
	public static void simulateHandballMatch(Match m) {
		Team a = m.getHomeTeam();
		Team b = m.getAwayTeam();
		int ra = 5, rb = 5;
		if (a != null && a.getRate() != 0 && b != null && b.getRate() != 0) {
			// rate
			ra+=(a.getRate() - b.getRate()) * 0.5f;
			rb+=(b.getRate() - a.getRate()) * 0.4f;
			// form
			ra+=(a.getForm() - b.getForm()) * 0.5f;
			rb+=(b.getForm() - a.getForm()) * 0.4f;
		}
		for (int i = 0; i < 2; i++) {
			m.addPeriod(randomHandballPeriod(ra, rb, i));
		}
		int scoreA = m.sumHomeScore();
		int scoreB = m.sumAwayScore();
		
		m.setTeamAGoals(String.valueOf(scoreA));
		m.setTeamBGoals(String.valueOf(scoreB));
		m.setStatus(5);
	}

	public static void simulateHockeyMatch(Match m) {
		Team a = m.getHomeTeam();
		Team b = m.getAwayTeam();
		int ra = 5, rb = 5;
		if (a != null && a.getRate() != 0 && b != null && b.getRate() != 0) {
			// rate
			ra+=(a.getRate() - b.getRate()) * 0.5f;
			rb+=(b.getRate() - a.getRate()) * 0.4f;
			// form
			ra+=(a.getForm() - b.getForm()) * 0.5f;
			rb+=(b.getForm() - a.getForm()) * 0.4f;
		}
		for (int i = 0; i < 3; i++) {
			m.addPeriod(randomHockeyPeriod(ra, rb, i));
		}
		int scoreA = m.sumHomeScore();
		int scoreB = m.sumAwayScore();
		if (scoreA == scoreB) {
			// Overtime uses the regulation weights; if it too ends level, an extra period numbered
			// 4 with a single goal decides, so totals always differ.
			Period otP = randomHockeyPeriod(ra, rb, 3);
			m.addPeriod(otP);
			if (otP.getScoreA() == otP.getScoreB()) {
				int rndA = randInt(0, 100000);
				int rndB = randInt(0, 100000);
				if (rndA > rndB) {
					m.addPeriod(new Period(4, 1, 0));
				} else {
					m.addPeriod(new Period(4, 0, 1));
				}
			}
			scoreA = m.sumHomeScore();
			scoreB = m.sumAwayScore();
		}
		
		m.setTeamAGoals(String.valueOf(scoreA));
		m.setTeamBGoals(String.valueOf(scoreB));
		m.setStatus(5);
	}

	public static Period randomFootballPeriod(Period period, int attack, float ra, float rb) {
		// The inclusive bound runs attack + 1 duels; each draws from [0, ra) and [0, rb), and
		// equal draws score nothing.
		for (int i = 0; i <= attack; i++) {
			int a = (int) Math.floor(Math.random()*ra);
			int b = (int) Math.floor(Math.random()*rb);
			if (a > b) {
				period.incrementScoreA();
			} else if (b > a) {
				period.incrementScoreB();
			}
		}
		return period;
	}
	
	private static Period randomBasketballPeriod(int ra, int rb, int no) {
		// Each score is uniform over 17 values starting at the side's weight, e.g. weight 18 gives
		// 18 to 34.
		return new Period(no, randInt(ra, ra+16), randInt(rb, rb+16));
	}
	
	private static Period randomHandballPeriod(int ra, int rb, int no) {
		
		int m = (int) Math.floor(Math.random() * 30);
		int a = 0, b = 0;
		for (int i = 0; i < m; i++) {
			int ia = (int) Math.floor(Math.random() * ra);
			int ib = (int) Math.floor(Math.random() * rb);
			if (ia > ib) {
				++a;
			} else if (ib > ia) {
				++b;
			}
		}
		// The margin is first capped at 8, then any side under 8 is raised to 10–16 for A or 10–14
		// for B, e.g. 20:3 becomes 20:12.
		if ((a - b) > 8) {
			b = a - 8;
		} else if ((b - a) > 8) {
			a = b - 8;
		}

		if (a < 8) {
			a = 8 + randInt(2, 8);
		}
		if (b < 8) {
			b = 8 + randInt(2, 6);
		}
		return new Period(no, a, b);
	}

	private static Period randomHockeyPeriod(int ra, int rb, int no) {
		// Zero to five duels per period, so a period can end 0:0.
		int m = (int) Math.floor(Math.random() * 6);
		int a = 0, b = 0;
		for (int i = 0; i < m; i++) {
			int ia = (int) Math.floor(Math.random() * ra);
			int ib = (int) Math.floor(Math.random() * rb);
			if (ia > ib) {
				++a;
			} else if (ib > ia) {
				++b;
			}
		}
		return new Period(no, a, b);
	}
	
	private static int randInt(int min, int max) {
		// Both bounds are inclusive; a new Random is created on each call.
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}
}
