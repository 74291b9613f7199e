/*
 * Builds tournament fixtures as Match objects and computes how many rounds each format needs.
 * Group and cup helpers produce placeholder labels (such as "A1", "E03" or "P02") in place of real
 * teams, and later rounds refer to earlier slots through these labels. roundBerger and
 * roundKnockout fill two-dimensional tables indexed by stage or round and match slot. They stamp
 * tournament id, season, phase and a bindId, and every leg of a pairing carries the same bindId.
 * The cup helpers return flat lists with only group, round and team labels set. No state is kept
 * between calls.
 */
package com.galromex.sim.tournament.helper;

import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Team;

import java.util.ArrayList;
import java.util.List;

public class Generator {

    /**
     * Labels are dealt out one per group, so with 10 teams in 4 groups the rows become A1 A2 A3,
     * B1 B2 B3, C1 C2, D1 D2. The letter is the group and the digit is the slot. gNum may not
     * exceed the 16 letters.
     */
    public static String[][] generateGroups(int tNum, int gNum) {
        String[] groups = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P"};
        // Each row is as long as the largest group; slots beyond tNum stay null.
        String[][] res = new String[gNum][(int)Math.ceil((double) tNum/gNum)];
        int i = 0;
        int k = 0;
        for(int t = 0 ; t < tNum; t++) {
            // Each time gNum teams have been placed, the next slot number starts and dealing
            // returns to group A.
            if(t > 0 && t % gNum == 0) {
                i++; k = 0;
            }
            if(k >= gNum) k = 0;
            res[k][i] = groups[k] + (i + 1);
            k++;
        }
        return res;
    }

    /**
     * format[i] is the size of group i, and only four letters exist, so at most four groups are
     * allowed. For example, {3, 2} gives A1 A2 A3 and B1 B2. A zero or negative size leaves that
     * row null.
     */
    public static String[][] generateGroupsFromFormat(int[] format) {
        String[] letters = new String[] {"A", "B", "C", "D"};
        String[][] groups = new String[format.length][];
        for(int i = 0; i < format.length; i++) {
            if (format[i] > 0) {
                groups[i] = new String[format[i]];
                for(int k = 0; k < format[i]; k++) {
                    groups[i][k] = letters[i] + (k + 1);
                }
            }
        }
        return groups;
    }

    /**
     * Round-robin by the circle method: in each round, position k meets position n-1-k, and then
     * the list is rotated. With teams a b c d, round 1 plays a-d and b-c, round 2 plays d-c and
     * a-b, and round 3 plays b-d and c-a, so every pair meets once. Extra legs are then copied
     * from these rounds. Cells for pairings involving the bye stay null.
     */
    public static Match[][] roundBerger(int tmId, ArrayList<Team> teams, int berger, int season, String group, String groupNum) {
        // An odd count gets a "free" bye entry, which is appended to the caller's list itself. The
        // later rotations only reassign the local variable.
        if(teams.size() % 2 > 0) {
            Team free = new Team("free");
            teams.add(free);
        }
        int roundNum = teams.size() - 1;
        int rounds = berger==0?1:berger;
        // A berger value of 0 counts as one leg, giving roundNum rows per leg and n/2 slots per
        // row.
        Match[][] table = new Match[roundNum * rounds][teams.size()/2];
        for(int i = 0; i < roundNum; i++) {
            String tnum = "";
            if(i < 9) tnum = "0" + (i + 1);
            else tnum = String.valueOf(i+1);
            for(int k = 0; k < teams.size() / 2; k++) {
                String mnum = "";
                if(k < 9) mnum = "0" + (k + 1);
                else mnum = String.valueOf(k+1);
                if(!teams.get(k).getName().equals("free") && !teams.get(teams.size()-(k+1)).getName().equals("free")) {
                    Match match = new Match();
                    // Because season is an int followed by strings, this is plain concatenation.
                    // Season 2, group "01", round "03" and match "02" give "2010302".
                    String bindId = season + groupNum + tnum + mnum;
                    match.setTournamentId(tmId);
                    match.setPhase(1);
                    match.setSeason(season);
                    match.setGroupa(group);
                    match.setRound((i+1));
                    match.setNumber((k+1));
                    match.setTeamA(teams.get(k).getName());
                    match.setTeamB(teams.get(teams.size()-(k+1)).getName());
                    match.setBindA(match.getTeamA());
                    match.setBindB(match.getTeamB());
                    match.setBindId(bindId);
                    table[i][k] = match;
                }
            }
            // The rotation alternates direction so the team at the ends switches between home and
            // away. Even rounds move the last entry to the front; odd rounds move the first entry
            // to the back after swapping the halves.
            if((i % 2) == 0) {
                Team team = teams.get(teams.size()-1);
                ArrayList<Team> sub = new ArrayList<>();
                sub.add(team);
                sub.addAll(slice(teams, teams.size() / 2 + 1, roundNum));
                sub.addAll(slice(teams, 0, teams.size() / 2 + 1));
                teams = sub;
            } else {
                Team team = teams.get(0);
                ArrayList<Team> sub = new ArrayList<>();
                sub.addAll(slice(teams, teams.size()/2, roundNum+1));
                sub.addAll(slice(teams, 1, teams.size()/2));
                sub.add(team);
                teams = sub;
            }

        }
        // Legs after the first copy the first roundNum rows. Odd legs swap home and away, while
        // even legs repeat the original order.
        if(berger > 1) {
            for(int i = 1; i < berger; i++) {
                for(int k = 0; k < roundNum; k++) {
                    for(int n = 0; n < table[k].length; n++) {
                        Match match = table[k][n];
                        if(match == null) continue;
                        Match rev = new Match();
                        rev.setTournamentId(tmId);
                        rev.setSeason(season);
                        rev.setPhase(1);
                        rev.setGroupa(group);
                        // Leg i occupies rounds roundNum*i+1 onward. With 4 teams, the second leg
                        // holds rounds 4 to 6.
                        rev.setRound((roundNum * i) + k + 1);
                        rev.setNumber(n + 1);
                        if(i % 2 == 0) {
                            rev.setTeamA(match.getTeamA());
                            rev.setTeamB(match.getTeamB());
                            rev.setBindA(match.getBindA());
                            rev.setBindB(match.getBindB());
                        } else {
                            rev.setTeamA(match.getTeamB());
                            rev.setTeamB(match.getTeamA());
                            rev.setBindA(match.getBindB());
                            rev.setBindB(match.getBindA());
                        }
                        // Sharing the original bindId ties all legs of one pairing together.
                        rev.setBindId(match.getBindId());
                        table[(roundNum * i) + k][n] = rev;
                    }
                }
            }
        }
        return table;
    }

    /**
     * teamNum is the number of matches in the first stage; for 16 teams it is 8. Each stage fills
     * a row, and the matches halve until the semi-finals. The last two rows hold the third-place
     * match and the final. Teams are labels such as "8M1A" (first stage, match 1, side A).
     */
    public static Match[][] roundKnockout(int tmId, int teamNum, int round, int berger, int season) {
        // Only powers of two from 1 to 64 map to a row count. 8 gives 5 rows: stages of 8, 4 and 2
        // matches, then third place and the final.
        int rn = calculateGroups(teamNum);
        int rounds = berger == 0 ? 1 : berger;
        Match[][] table = new Match[rn][];
        for (int i = 0; i < rn - 2; i++) {
            // Each slot holds one leg, so a row takes teamNum*rounds entries, with each match
            // directly followed by its return legs.
            table[i] = new Match[teamNum * rounds];
            int num = 1;
            for (int k = 0; k < teamNum; k++) {
                String round1 = String.valueOf(i + 1);
                String match1 = num < 10 ? "0" + num : String.valueOf(num);
                // season + teamNum is integer addition before the strings join. Season 3, teamNum
                // 8, stage 1 and match "01" give "11" + "1" + "01" = "11101". num also counts
                // return legs, so with two legs the second match uses "03".
                String bindId = (season + teamNum) + round1 + match1;
                Match match = new Match();
                match.setTournamentId(tmId);
                match.setSeason(season);
                match.setPhase(4);
                match.setGroupa("1/" + teamNum);
                match.setRound(round);
                match.setNumber((k + 1));
                match.setTeamA(teamNum + "M" + (k + 1) + "A");
                match.setTeamB(teamNum + "M" + (k + 1) + "B");
                match.setBindA(match.getTeamA());
                match.setBindB(match.getTeamB());
                match.setBindId(bindId);
                table[i][num - 1] = match;
                num++;
                if (berger > 1) {
                    for (int b = 1; b < berger; b++) {
                        Match rev = new Match();
                        rev.setTournamentId(tmId);
                        rev.setSeason(season);
                        rev.setPhase(4);
                        rev.setGroupa("1/" + teamNum);
                        rev.setRound((round + b));
                        rev.setNumber(k + 1);
                        if (b % 2 == 0) {
                            rev.setTeamA(match.getTeamA());
                            rev.setTeamB(match.getTeamB());
                            rev.setBindA(match.getBindA());
                            rev.setBindB(match.getBindB());
                        } else {
                            rev.setTeamA(match.getTeamB());
                            rev.setTeamB(match.getTeamA());
                            rev.setBindA(match.getBindB());
                            rev.setBindB(match.getBindA());
                        }
                        rev.setBindId(bindId);
                        table[i][num - 1] = rev;
                        num++;
                    }
                }
            }
            // The next stage has half as many matches and starts after all legs of this one.
            teamNum = teamNum / 2;
            round = berger > 1 ? round + berger : round + 1;
        }
        // Season 3 gives the third-place bindId "3111" and the final's "3011". A single leg leaves
        // the second slot of each of these rows null.
        String bindId = season + "111";
        table[rn - 2] = new Match[berger > 1 ? berger : 2];
        table[rn - 2][0] = generateMatch(tmId, season, "3. Place", round, 1, "3M1A", "3M1B", "3M1A", "3M1B", bindId);
        if (berger > 1) {
            for (int b = 1; b < berger; b++) {
                round++;
                if (b % 2 == 0) {
                    table[rn - 2][b] = generateMatch(tmId, season, "3. Place", round, 1, "3M1A", "3M1B", "3M1A", "3M1B", bindId);
                } else {
                    table[rn - 2][b] = generateMatch(tmId, season, "3. Place", round, 1, "3M1B", "3M1A", "3M1B", "3M1A", bindId);
                }
            }
        }

        table[rn - 1] = new Match[berger > 1 ? berger : 2];
        bindId = season + "011";
        // The final starts one round after the last third-place leg.
        int finalRound = round + 1;
        table[rn - 1][0] = generateMatch(tmId, season, "Final", finalRound, 1, "1M1A", "1M1B", "1M1A", "1M1B", bindId);
        if (berger > 1) {
            for (int b = 1; b < berger; b++) {
                finalRound++;
                if (b % 2 == 0) {
                    table[rn - 1][b] = generateMatch(tmId, season, "Final", finalRound, 1, "1M1A", "1M1B", "1M1A", "1M1B", bindId);
                } else {
                    table[rn - 1][b] = generateMatch(tmId, season, "Final", finalRound, 1, "1M1B", "1M1A", "1M1B", "1M1A", bindId);
                }
            }
        }

        return table;
    }

    /**
     * Copies the entries from start up to, but not including, stop.
     */
    private static ArrayList<Team> slice(ArrayList<Team> arr, int start, int stop) {
        ArrayList<Team> sub = new ArrayList<>();
        for(int i = start; i < stop; i++) {
            sub.add(arr.get(i));
        }
        return sub;
    }

    /**
     * Builds a knockout (phase 4) match with the given labels; only the third-place and final rows
     * use it.
     */
    private static Match generateMatch(int tmId, int season, String group, int round, int number, String teamA, String teamB, String bindA, String bindB, String bindId) {
        Match match = new Match();
        match.setTournamentId(tmId);
        match.setSeason(season);
        match.setPhase(4);
        match.setGroupa(group);
        match.setRound(round);
        match.setNumber(number);
        match.setTeamA(teamA);
        match.setTeamB(teamB);
        match.setBindA(bindA);
        match.setBindB(bindB);
        match.setBindId(bindId);
        return match;
    }

    /**
     * Joins id, season and then a and tmId, each padded to two digits. a=3, tmId=12, id=7 and
     * season=2 give "720312". Values of 100 or more take more digits, so the parts are not
     * fixed-width.
     */
    public static String generateTeamItemId(int a, int tmId, int id, int season) {
        String res = "";
        String as = a < 10 ? "0" + a : String.valueOf(a);
        String ts = tmId < 10 ? "0" + tmId : String.valueOf(tmId);
        res = id + "" + season + as + ts;
        return res;
    }
    
    /**
     * Index 0 gives "A" and index 15 gives "P"; no higher index exists.
     */
    public static String getGroupChar(int ind) {
        String[] groups = new String[] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P"};
        return groups[ind];
    }

    /**
     * Pads single digits, so 3 becomes "03" while 12 stays "12".
     */
    public static String getGroupNum(int ind) {
        return String.valueOf(ind < 10 ? "0"+ind : ind);
    }

    /**
     * Null seats become "free" byes only when the array length is even. ["A1","A2","A3",null]
     * gives A1 A2 A3 free, while ["A1","A2",null] drops the null and yields two teams.
     */
    public static ArrayList<Team> generateBindTeams(String[] teams) {
        ArrayList<Team> tList = new ArrayList<>();
        for(String team : teams) {
            if(team == null) {
                if(teams.length % 2 == 0) tList.add(new Team("free"));
            } else {
                Team item = new Team(team);
                tList.add(item);
            }
        }
        return tList;
    }

    /**
     * An even field needs n-1 rounds; an odd field needs n, since one team is idle each round.
     * isRound doubles this for home and away, so 5 or 6 teams both give 10.
     */
    private static int calculateSumRounds(boolean isRound, int teamsNumber) {
        if (isRound) {
            if (teamsNumber % 2 == 0) return (teamsNumber - 1) * 2;
            else return teamsNumber * 2;
        } else {
            if (teamsNumber % 2 == 0) return teamsNumber - 1;
            else return teamsNumber;
        }
    }

    public static int calculateLeagueRounds(boolean isRound, int teamsNumber) {
        return calculateSumRounds(isRound, teamsNumber);
    }

    public static int calculateGroupRounds(boolean isRound, int teamsNum, int groupsNum) {
        // The guard avoids dividing by zero below.
        if(groupsNum == 0 || teamsNum == 0) return 0;
        // The largest group: the quotient, plus one when teams remain. For example, 11 teams in 3
        // groups give 3 + 1 = 4.
        int groupsSum = teamsNum / groupsNum + (teamsNum % groupsNum > 0 ? 1 : 0);
        return calculateSumRounds(isRound, groupsSum);
    }

    /**
     * The largest group decides the round count, because smaller groups finish within the same
     * rounds.
     */
    public static int calculateFormatRounds(boolean isRound, int[] format) {
        int max = 0;
        for(int i = 0; i < format.length; i++) {
            if(format[i] > max) max = format[i];
        }
        return calculateSumRounds(isRound, max);
    }

    public static int calculateFormatTeamsNum(int[] format) {
        int teamsNumber = 0;
        for(int i = 0; i < format.length; i++) teamsNumber += format[i];
        return teamsNumber;
    }

    /**
     * The count is doubled once for two legs and again unconditionally, so 8 with isRound gives
     * 32.
     */
    public static int calculateKnockoutRounds(boolean isRound, int teamsNumber) {
        int rounds = isRound ? teamsNumber * 2 : teamsNumber;
        return rounds * 2;
    }

    /**
     * Gives the number of stages (log2 of n, plus one) plus two rows for third place and the
     * final. 64 gives 6 + 2 = 8, 1 gives only those two rows, and any other count gives 0.
     */
    private static int calculateGroups(int teamsNumber) {
        switch (teamsNumber) {
            case 64: return 8;
            case 32: return 7;
            case 16: return 6;
            case 8: return 5;
            case 4: return 4;
            case 2: return 3;
            case 1: return 2;
        }
        return 0;
    }

    /**
     * Fixed brackets for 8, 4 or 2 groups, in which each group winner meets another group's
     * runner-up. Later rounds name their sides by joining earlier labels with ':' ("A1:B2" is the
     * winner of A1 against B2), and round numbers step by two. Any other format gives an empty
     * list.
     */
    public static List<Match> getKnockoutMatches(int format) {
        List<Match> knMatches = new ArrayList<>();
        if(format == 8) {
            knMatches.add(getKnocoutMatch("1/8", 1, "A1", "B2"));
            knMatches.add(getKnocoutMatch("1/8", 1, "C1", "D2"));
            knMatches.add(getKnocoutMatch("1/8", 1, "E1", "F2"));
            knMatches.add(getKnocoutMatch("1/8", 1, "G1", "H2"));
            knMatches.add(getKnocoutMatch("1/8", 1, "B1", "A2"));
            knMatches.add(getKnocoutMatch("1/8", 1, "D1", "C2"));
            knMatches.add(getKnocoutMatch("1/8", 1, "F1", "E2"));
            knMatches.add(getKnocoutMatch("1/8", 1, "H1", "G2"));
            knMatches.add(getKnocoutMatch("1/4", 3, "A1:B2", "C1:D2"));
            knMatches.add(getKnocoutMatch("1/4", 3, "E1:F2", "G1:H2"));
            knMatches.add(getKnocoutMatch("1/4", 3, "B1:A2", "D1:C2"));
            knMatches.add(getKnocoutMatch("1/4", 3, "F1:E2", "H1:G2"));
            knMatches.add(getKnocoutMatch("1/2", 5, "A1:B2:C1:D2", "E1:F2:G1:H2"));
            knMatches.add(getKnocoutMatch("1/2", 5, "B1:A2:D1:C2", "F1:E2:H1:G2"));
            knMatches.add(getKnocoutMatch("Final", 7, "Winner 1", "Winner 2"));
        } else if(format == 4) {
            knMatches.add(getKnocoutMatch("1/4", 1, "A1", "B2"));
            knMatches.add(getKnocoutMatch("1/4", 1, "C1", "D2"));
            knMatches.add(getKnocoutMatch("1/4", 1, "B1", "A2"));
            knMatches.add(getKnocoutMatch("1/4", 1, "D1", "C2"));
            knMatches.add(getKnocoutMatch("1/2", 3, "A1:B2", "C1:D2"));
            knMatches.add(getKnocoutMatch("1/2", 3, "B1:A2", "D1:C2"));
            knMatches.add(getKnocoutMatch("Final", 5, "Winner 1", "Winner 2"));
        } else if(format == 2) {
            knMatches.add(getKnocoutMatch("1/2", 1, "A1", "B2"));
            knMatches.add(getKnocoutMatch("1/2", 1, "B1", "A2"));
            knMatches.add(getKnocoutMatch("Final", 3, "Winner 1", "Winner 2"));
        }
        return knMatches;
    }

    private static Match getKnocoutMatch(String gr, int round, String tA, String tB) {
        Match match = new Match();
        match.setGroupa(gr);
        match.setRound(round);
        match.setBindA(tA);
        match.setBindB(tB);
        return match;
    }

    /**
     * Builds a preliminary "Playoff" stage when teamsCount exceeds the 2*format seats of the first
     * stage, then builds that stage. With format 4 and 10 teams, num = 2 playoffs (E07-E10,
     * E08-E09) and seeds 1 to 6 get byes. The first stage is then E01-P02, E02-P01, E03-E06,
     * E04-E05, with P01 meaning the first playoff's winner.
     */
    public static List<Match> roundCupStart(int format, int teamsCount, int berger) {
        List<Match> matches = new ArrayList<>();
        int round = 1;
        if(berger == 0) berger = 1;
        String groupChar = getFormatName(format);
        // num is the number of playoff matches and start the number of teams with a bye. When num
        // is 0 or less, no playoff is added and start is at least teamsCount.
        int num = (teamsCount - (format * 2));
        int start = teamsCount - (num * 2);
        if(num > 0) {
            for (int i = 0; i < num; i++) {
                int a = start + i + 1;
                int b = teamsCount - i;
                String as = groupChar + (a < 10 ? "0" + a : a);
                String bs = groupChar + (b < 10 ? "0" + b : b);
                for (int k = 0; k < berger; k++) {
                    if (k % 2 == 0) matches.add(genMatch("Playoff", round + k, as, bs));
                    else matches.add(genMatch("Playoff", round + k, bs, as));
                }
            }
            round += berger;
        }
        for(int i = 0; i < format; i++) {
            int a = (i + 1) - start;
            int b = num - i;
            int c = start + b;
            // Seeds up to start keep their labels and later slots take playoff winners. The
            // opponent is a playoff winner while b is positive, and otherwise the lowest remaining
            // seed start+b.
            String as = (i < start) ? groupChar + (i+1 < 10 ? "0"+(i+1) : i+1) : "P" + (a < 10 ? "0" + a : a);
            String bs = (b > 0) ? "P" + (b < 10 ? "0" + b : b) : groupChar + (c < 10 ? "0" + c : c);
            for(int k = 0; k < berger; k++) {
                // Legs alternate home side, and every leg of a stage starts at the same round
                // offset.
                if(k % 2==0) matches.add(genMatch("1/" + format, round + k, as, bs));
                else matches.add(genMatch("1/" + format, round + k, bs, as));
            }
        }
        return matches;
    }

    /**
     * Builds a match carrying only its group, round and team labels, with the bind labels copied
     * from the teams.
     */
    private static Match genMatch(String groupName, int round, String teamA, String teamB) {
        Match match = new Match();
        match.setGroupa(groupName);
        match.setRound(round);
        match.setTeamA(teamA);
        match.setTeamB(teamB);
        match.setBindA(match.getTeamA());
        match.setBindB(match.getTeamB());
        return match;
    }
    
    /**
     * Builds each stage, halving the match count each time, and then the final. Format 4 gives
     * E01-E08, E02-E07, E03-E06 and E04-E05, then Q01-Q04 and Q02-Q03, then W1-W2. Each stage
     * takes berger rounds.
     */
    public static List<Match> roundCupFormat(int format, int round, int berger) {
        List<Match> matches = new ArrayList<>();
        if(berger == 0) berger = 1;
        while(format > 1) {
            String groupChar = getFormatName(format);
            for(int i = 0; i < format; i++) {
                int a = i + 1;
                // Seed i+1 meets seed 2*format-i, so the best seed plays the worst.
                int b = (format * 2) - i;
                String as = groupChar + (a < 10 ? "0" + a : a);
                String bs = groupChar + (b < 10 ? "0" + b : b);
                for(int k = 0; k < berger; k++) {
                    if(k % 2==0) {
                        matches.add(genMatch("1/" + format, round + k, as, bs));
                    } else {
                        matches.add(genMatch("1/" + format, round + k, bs, as));
                    }
                }
            }
            round += berger;
            format = format / 2;
        }
        // The final's sides are the labels W1 and W2, and its legs alternate home side like other
        // stages.
        for(int k = 0; k < berger; k++) {
            if(k % 2==0) matches.add(genMatch("Final", round + k, "W1", "W2"));
            else matches.add(genMatch("Final", round + k, "W2", "W1"));
        }
        return matches;
    }
    
    /**
     * Maps a stage label to the letter used in slot labels; unknown labels give "R".
     */
    public static String getFormatName(String format) {
        switch (format) {
            case "1/2":
                return "Q";
            case "1/4":
                return "E";
            case "1/8":
                return "S";
            case "1/16":
                return "G";
            case "1/32":
                return "M";
            case "Playoff":
                return "P";
        }
        return "R";
    }

    /**
     * Gives the same letters as the string form for the same stage, so 16 ("1/16") falls through
     * to "G".
     */
    private static String getFormatName(int format) {
        switch (format) {
            case 32:
                return "M";
            case 8:
                return "S";
            case 4:
                return "E";
            case 2:
                return "Q";
        }
        return "G";
    }
}
