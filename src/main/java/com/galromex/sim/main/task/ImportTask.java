/*
 * Imports a JSON snapshot into the app database in the background: an optional "me" profile and an
 * optional association whose top tournaments, countries, country tournaments and national cups
 * become rows with their seasons, phases, matches, ranking items, promotions, teams and team
 * binds. doInBackground sets the order, calling importTournament for each tournament and importCup
 * for each qualifying cup. The fields groupIds, groupSeasonIds, myTeamIdent and myIdentOk carry
 * state between those calls. Once the data is in, the profile is pointed at a team and its match
 * counters and coins are refreshed. onPostExecute then reports the Boolean result to the optional
 * callback.
 */
package com.galromex.sim.main.task;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.database.dao.MeDao;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.task.base.TaskCallback;
import com.galromex.sim.tournament.dao.AssociationDao;
import com.galromex.sim.tournament.dao.CountryDao;
import com.galromex.sim.tournament.dao.MatchDao;
import com.galromex.sim.tournament.dao.PhaseDao;
import com.galromex.sim.tournament.dao.PromotionDao;
import com.galromex.sim.tournament.dao.RankingItemDao;
import com.galromex.sim.tournament.dao.SeasonDao;
import com.galromex.sim.tournament.dao.TeamBindDao;
import com.galromex.sim.tournament.dao.TeamDao;
import com.galromex.sim.tournament.dao.TournamentDao;
import com.galromex.sim.tournament.helper.Generator;
import com.galromex.sim.tournament.model.Association;
import com.galromex.sim.tournament.model.Country;
import com.galromex.sim.tournament.model.Format;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.Promotion;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.TeamBind;
import com.galromex.sim.tournament.model.Tournament;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImportTask extends AsyncTask<String, String, Boolean> {

    private final AppDatabase database;
    private TaskCallback callback;
    /**
     * Stays false unless the three-argument constructor sets it; when true every table is wiped
     * before anything is inserted.
     */
    private boolean clearData;

    /**
     * Set once a whole country has been imported with myTeamIdent above 0; from then on
     * importTournament stops overwriting myTeamIdent.
     */
    private boolean myIdentOk;
    /**
     * Ident of the most recently imported team until myIdentOk freezes it; a profile whose ident
     * is 0 takes this value, and it is also the second fallback when looking up the profile's
     * team.
     */
    private int myTeamIdent;

    private MeDao meDao;
    private MatchDao matchDao;
    private RankingItemDao rankingItemDao;
    private PromotionDao promotionDao;
    private TeamDao teamDao;
    private TeamBindDao teamBindDao;
    private TournamentDao tournamentDao;
    private SeasonDao seasonDao;
    private PhaseDao phaseDao;
    private AssociationDao associationDao;
    private CountryDao countryDao;

    /**
     * Map the ident of a group-type tournament to its tournament row id (groupIds) and to its
     * active season row id (groupSeasonIds). Filled by importTournament and read when later teams
     * name that ident as their bind.
     */
    private Map<Integer, Integer> groupIds;
    private Map<Integer, Integer> groupSeasonIds;

    public ImportTask(AppDatabase database) {
        this.database = database;
    }

    public ImportTask(AppDatabase database, TaskCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    public ImportTask(AppDatabase database, boolean clearData, TaskCallback callback) {
        this(database, callback);
        this.clearData = clearData;
    }


    @Override
    protected Boolean doInBackground(String... strings) {
        try {
            // Invalid JSON or a root that is not an object throws here, and the outer catch turns
            // that into false.
            JsonObject jsonObject = (JsonObject) JsonParser.parseString(strings[0]);

            if (jsonObject != null) {
                Gson gson = new Gson();

                meDao = database.getMeDao();
                // The profile update below needs these whether or not an association is imported.
                tournamentDao = database.getTournamentDao();
                matchDao = database.getMatchDao();
                teamDao = database.getTeamDao();
                // Read before clearAllTables, so the stored profile's coin values survive a
                // clearing import and can be written back at the end.
                Me oldMeEntity = meDao.readFirst();
                Me meEntity = oldMeEntity;

                if (clearData) {
                    database.clearAllTables();
                }

                // A profile in the JSON becomes meEntity in place of the stored one, and its id is
                // taken from the row id the insert returns.
                if (jsonObject.has("me")) {
                    meEntity = gson.fromJson(jsonObject.getAsJsonObject("me"), Me.class);

                    long meId = meDao.insert(meEntity);
                    meEntity.setId((int) meId);
                }

                if (jsonObject.has("association")) {

                    JsonElement element = jsonObject.get("association");
                    Association association = gson.fromJson(element, Association.class);

                    // Without a countries list the whole association is skipped, including its
                    // main, second and third tournaments.
                    if (association != null && association.getCountries() != null) {
                        if (association.isPromotionMode()) {
                            association.initPromotions();
                        }

                        seasonDao = database.getSeasonDao();
                        phaseDao = database.getPhaseDao();
                        rankingItemDao = database.getRankingItemDao();
                        promotionDao = database.getPromotionDao();
                        teamBindDao = database.getTeamBindDao();
                        associationDao = database.getAssociationDao();
                        countryDao = database.getCountryDao();


                        // Fresh maps for each association import, so group idents recorded earlier
                        // do not leak into this one.
                        groupIds = new LinkedHashMap<>();
                        groupSeasonIds = new LinkedHashMap<>();

                        long associationInsertId = associationDao.insert(association);
                        int associationId = (int) associationInsertId;
                        association.setId(associationId);

                        // The three top tournaments are imported before the countries. That way,
                        // any of them that is group-type is already in groupIds when country teams
                        // with a bind are imported. In the reverse order those extra team binds
                        // would not be written.
                        if (association.getMain() != null) {
                            importTournament(association.getMain(), association.getSport());
                        }
                        if (association.getSecond() != null) {
                            importTournament(association.getSecond(), association.getSport());
                        }
                        if (association.getThird() != null) {
                            importTournament(association.getThird(), association.getSport());
                        }


                        for (Country country : association.getCountries()) {
                            // Countries without tournaments get no row and therefore no cup.
                            if (country.countTournaments() > 0) {

                                country.setAssociationId(associationId);
                                country.setAssociationName(association.getName());

                                long countryId = countryDao.insert(country);
                                country.setId((int) countryId);

                                List<Team> cupTeams = new ArrayList<>();
                                for (Tournament tournament : country.getTournaments()) {

                                    // Every team of every tournament in the country joins the cup
                                    // pool, e.g. two leagues of 10 teams give 20 entrants.
                                    cupTeams.addAll(tournament.getTeams());


                                    tournament.setAssociation(association.getName());
                                    tournament.setCountryId(country.getId());
                                    tournament.setSport(association.getSport());
                                    importTournament(tournament, association.getSport());
                                }

                                // Fewer than 8 pooled teams means no cup, whatever the JSON holds;
                                // importCup also requires a positive knockout format for the pool
                                // size.
                                if (country.getCup() != null && cupTeams.size() >= 8) {
                                    importCup(country.getCup(), cupTeams, association.getSport());
                                }

                                // Because myIdentOk is only set after a whole country, myTeamIdent
                                // stays at the ident of the last team imported by the first
                                // country that leaves it positive. Teams of later countries no
                                // longer change it.
                                if (myTeamIdent > 0) {
                                    myIdentOk = true;
                                }
                            }
                        }

                        // Runs once, after the association's top tournaments and all country
                        // tournaments have been inserted.
                        promotionDao.updateReferenceIds();
                        promotionDao.updateReferenceNames();
                    }
                }

                // Runs when either the JSON or the stored profile supplied a profile; with
                // neither, the import ends here and still counts as a success.
                if (meEntity != null) {

                    try {
                        // A profile without an ident adopts the one chosen during the import and
                        // is saved before the team lookup.
                        if (meEntity.getIdent() == 0) {
                            meEntity.setIdent(myTeamIdent);
                            meDao.update(meEntity);
                        }

                        // The team lookup falls back in three steps: the profile's ident, then
                        // myTeamIdent, then the last team row.
                        Team team = teamDao.readTeamByIdent(meEntity.getIdent());
                        if (team == null) {
                            team = teamDao.readTeamByIdent(myTeamIdent);
                        }
                        if (team == null) {
                            team = teamDao.readLast();
                        }

                        // If all three lookups returned null this throws; the inner catch only
                        // logs it, so the name, priority, counter and coin updates below still
                        // run.
                        meEntity.setTeamId(team.getId());
                        meEntity.setIdent(team.getIdent());

                        meDao.update(meEntity);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    meDao.updateTeamName(meEntity.getId());

                    // resetPriorities runs before setMyTournament, so the marking comes last.
                    // setMyTournament is skipped when the team id read back is 0 or less.
                    tournamentDao.resetPriorities();
                    // The team's row id read back from the profile, not an ident.
                    int myTeamId = meDao.readTeamId(meEntity.getId());
                    if (myTeamId > 0) {
                        tournamentDao.setMyTournament(myTeamId);
                    }


                    // Active matches of the profile's season are counted per type: 1 goes into the
                    // league counter, 2 into the groups counter and 3 into the knockout counter.
                    int countLeagueMatches = matchDao.countAllActiveBySeasonAndType(meEntity.getSeason(), 1);
                    meDao.updateLeagueMatches(meEntity.getId(), countLeagueMatches);

                    int countGroupsMatches = matchDao.countAllActiveBySeasonAndType(meEntity.getSeason(), 2);
                    meDao.updateGroupsMatches(meEntity.getId(), countGroupsMatches);

                    int countKnockoutMatches = matchDao.countAllActiveBySeasonAndType(meEntity.getSeason(), 3);
                    meDao.updateKnockoutMatches(meEntity.getId(), countKnockoutMatches);

                    // carry the coin values of the previously stored profile over
                    if (oldMeEntity != null) {
                        // Stored coins below 3 are raised to 3 before being written, e.g. 0
                        // becomes 3 while 7 stays 7; the rewarded values pass through unchanged.
                        if (oldMeEntity.getCoins() < 3) {
                            oldMeEntity.setCoins(3);
                        }

                        meDao.updateOldValues(meEntity.getId(), oldMeEntity.getCoins(), oldMeEntity.getCoinsRewarded(), oldMeEntity.getCoinsRewardedDay());
                    }
                }

            }

            // Also true when the object has neither key; only an exception outside the inner catch
            // yields false.
            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a knockout cup from a pooled team list. It inserts the cup and its active season,
     * uses only the season's first phase, generates opening and follow-up rounds with Generator,
     * and binds every pooled team to the cup season. It relies on doInBackground having set
     * tournamentDao, seasonDao, phaseDao, matchDao and teamBindDao.
     */
    private void importCup(Tournament cup, List<Team> teams, int sport) {
        // The pool size alone decides the format; a result of 0 or less skips the cup entirely.
        int cupRounds = Format.getKnockoutFormat(teams.size());

        if (cup != null && cupRounds > 0) {

            cup.setSport(sport);
            long cupId = tournamentDao.insert(cup);

            // A non-positive insert id means no row was created, so nothing else is written for
            // this cup.
            if (cupId > 0) {

                cup.setId((int) cupId);

                Season season = cup.getActiveSeason();
                season.setTournamentId(cup.getId());

                long seasonId = seasonDao.insert(season);
                season.setId((int) seasonId);

                cup.setSeasonId(season.getId());

                tournamentDao.update(cup);


                // Only the first phase is imported for a cup; any further phases in the season are
                // ignored.
                if (season.getPhases() != null && season.getPhases().size() > 0) {

                    Phase phase = season.getPhases().get(0);

                    phase.setTournamentId(season.getTournamentId());
                    phase.setSeasonId(season.getId());
                    phase.setSeason(season.getNumber());


                    long phaseId = phaseDao.insert(phase);

                    if (phaseId > 0) {
                        phase.setId((int) phaseId);

                        // The first phase becomes the season's current phase only when the season
                        // has none yet.
                        if (season.getPhaseId() == 0) {
                            season.setPhase(phase.getType());
                            season.setPhaseId(phase.getId());
                            seasonDao.update(season);
                        }


                        List<Match> groupsMatches = Generator.roundCupStart(cupRounds, teams.size(), phase.getRoundsNum());

                        // Trace with roundsNum 1 and cupRounds 8. With 16 teams, 16 - 8*2 is 0, so
                        // round is 1 and becomes 2 after the increment. With 20 teams, round is
                        // 1*2 = 2 and becomes 3. This is the round passed to roundCupFormat
                        // together with half of cupRounds.
                        int round = (teams.size() - cupRounds * 2) == 0 ? phase.getRoundsNum() : phase.getRoundsNum() * 2;

                        round += 1;

                        groupsMatches.addAll(Generator.roundCupFormat((cupRounds / 2), round, phase.getRoundsNum()));

                        // Null entries are only skipped for stamping. Each non-null match gets the
                        // cup's tournament, sport, season number, season id and phase.
                        for (Match match : groupsMatches) {
                            if (match == null) {
                                continue;
                            }
                            match.setTournamentId(cup.getId());
                            match.setSport(cup.getSport());

                            match.setSeason(season.getNumber());
                            match.setSeasonId(season.getId());


                            match.setPhase(phase.getType());
                            match.setPhaseId(phase.getId());
                        }

                        matchDao.insert(groupsMatches);

                        if (teams.size() > 0) {
                            List<TeamBind> teamBinds = new ArrayList<>();
                            // Each pooled team's TeamBind is re-stamped with the cup's tournament
                            // and season, and all of them go in as one batch.
                            for (Team team : teams) {
                                TeamBind teamBind = team.getTeamBind();
                                teamBind.setTournamentId(season.getTournamentId());
                                teamBind.setSeason(season.getNumber());
                                teamBind.setSeasonId(season.getId());
                                teamBinds.add(teamBind);
                            }
                            teamBindDao.insert(teamBinds);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one tournament with its active season, its phases and their ranking items and
     * matches, then its promotions, teams and team binds. Group-type tournaments are recorded in
     * groupIds and groupSeasonIds. Teams whose bind matches a recorded ident get a second bind to
     * that tournament, so group tournaments must be imported before the tournaments whose teams
     * refer to them. Each team also updates myTeamIdent until myIdentOk is set.
     */
    private void importTournament(Tournament tournament, int sport) {
        if (tournament != null) {

            tournament.setSport(sport);
            long id = tournamentDao.insert(tournament);

            if (id > 0) {

                tournament.setId((int) id);

                // Only the active season is imported, and its row id becomes the tournament's
                // seasonId through the update below.
                Season season = tournament.getActiveSeason();
                season.setTournamentId(tournament.getId());

                long seasonId = seasonDao.insert(season);
                season.setId((int) seasonId);

                tournament.setSeasonId(season.getId());
                tournamentDao.update(tournament);

                // The first tournament with a given ident is kept; a later group-type tournament
                // with the same ident is not recorded.
                if (tournament.isGroupsType() && !groupIds.containsKey(tournament.getIdent())) {
                    groupIds.put(tournament.getIdent(), tournament.getId());
                    groupSeasonIds.put(tournament.getIdent(), season.getId());
                }

                if (season.getPhases() != null && season.getPhases().size() > 0) {

                    // Each phase is stamped with the tournament and season before its insert; the
                    // first one inserted successfully becomes the season's current phase.
                    for (Phase phase : season.getPhases()) {

                        phase.setTournamentId(season.getTournamentId());
                        phase.setSeasonId(season.getId());

                        long phaseId = phaseDao.insert(phase);
                        if (phaseId > 0) {
                            phase.setId((int) phaseId);

                            if (season.getPhaseId() == 0) {
                                season.setPhase(phase.getType());
                                season.setPhaseId(phase.getId());
                                seasonDao.update(season);
                            }

                            // Main phases get generated round-robin groups. Knockout phases use
                            // the matches given in the JSON, or else a generated bracket.
                            if (phase.getType() == Phase.TYPE_MAIN) {

                                // Each groups[i] holds the bind strings of group i's teams; each
                                // string becomes both the name and the bind of a ranking item.
                                String[][] groups = Generator.generateGroups(phase.getTeamsNum(), phase.getGroupsNum());

                                int groupsNum = phase.getGroupsNum();
                                Match[][][] groupsRounds = new Match[groupsNum][][];
                                List<RankingItem> groupsItems = new ArrayList<>();

                                for (int i = 0; i < groups.length; i++) {

                                    String groupChar = Generator.getGroupChar(i);
                                    String groupNum = Generator.getGroupNum(i);

                                    // With roundsNum 0 the group gets ranking items but no
                                    // matches; its slot in groupsRounds stays null and is skipped
                                    // below. The tournament id and season number reach the matches
                                    // only through this call.
                                    if (phase.getRoundsNum() > 0) {
                                        groupsRounds[i] = Generator.roundBerger(tournament.getId(), Generator.generateBindTeams(groups[i]), phase.getRoundsNum(), tournament.getSeason(), groupChar, groupNum);
                                    }

                                    // Null slots in a group produce no ranking item.
                                    for (String team : groups[i]) {
                                        if (team != null) {
                                            RankingItem item = new RankingItem();
                                            item.setSport(sport);
                                            item.setName(team);
                                            item.setBind(team);
                                            item.setTournamentId(season.getTournamentId());


                                            item.setSport(tournament.getSport());

                                            item.setSeason(season.getNumber());
                                            item.setSeasonId(season.getId());


                                            item.setPhase(phase.getType());
                                            item.setPhaseId(phase.getId());

                                            item.setGroupa(groupChar);

                                            groupsItems.add(item);
                                        }

                                    }
                                }
                                // All groups' ranking items go in one insert, e.g. 4 groups of 4
                                // teams give 16 items.
                                rankingItemDao.insert(groupsItems);

                                if (groupsNum > 0) {
                                    List<Match> groupsMatches = new ArrayList<>();
                                    for (int groupsCount = 0; groupsCount < groupsNum; groupsCount++) {
                                        // Only sport, season id and phase are stamped here, since
                                        // tournament id and season number were passed to
                                        // roundBerger.
                                        Match[][] rounds = groupsRounds[groupsCount];
                                        if (rounds != null && rounds.length > 0) {
                                            for (Match[] round : rounds) {
                                                for (Match match : round) {
                                                    if (match != null) {
                                                        match.setSport(tournament.getSport());
                                                        match.setSeasonId(season.getId());
                                                        match.setPhase(phase.getType());
                                                        match.setPhaseId(phase.getId());
                                                        groupsMatches.add(match);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    matchDao.insert(groupsMatches);
                                }

                            } else if (phase.getType() == Phase.TYPE_KNOCKOUT) {

                                // Matches given in the JSON take precedence over a generated
                                // bracket.
                                if (phase.getMatches() != null && phase.getMatches().size() > 0) {
                                    List<Match> groupsMatches = new ArrayList<>();
                                    for (Match match : phase.getMatches()) {
                                        match.setTournamentId(phase.getTournamentId());

                                        match.setSeason(phase.getSeason());
                                        match.setSeasonId(phase.getSeasonId());

                                        match.setPhase(phase.getType());
                                        match.setPhaseId(phase.getId());
                                        match.setSport(tournament.getSport());

                                        // If either team name is missing, both sides fall back to
                                        // their bind names.
                                        if (match.getTeamA() == null || match.getTeamB() == null) {
                                            match.setTeamA(match.getBindA());
                                            match.setTeamB(match.getBindB());
                                        }

                                        groupsMatches.add(match);

                                        // Two-legged ties get a return match in the next round.
                                        // Sides and binds are swapped, and the group, number, date
                                        // and reference are kept, e.g. round 3 A v B adds B v A in
                                        // round 4.
                                        if (phase.getRoundsNum() == 2) {

                                            Match copyMatch = new Match();
                                            copyMatch.setRound(match.getRound() + 1);
                                            copyMatch.setTeamA(match.getTeamB());
                                            copyMatch.setTeamB(match.getTeamA());

                                            copyMatch.setBindA(match.getBindB());
                                            copyMatch.setBindB(match.getBindA());

                                            copyMatch.setGroupa(match.getGroupa());
                                            copyMatch.setNumber(match.getNumber());
                                            copyMatch.setDate(match.getDate());

                                            copyMatch.setTournamentId(phase.getTournamentId());


                                            copyMatch.setSeason(phase.getSeason());
                                            copyMatch.setSeasonId(phase.getSeasonId());

                                            copyMatch.setPhase(phase.getType());
                                            copyMatch.setPhaseId(phase.getId());
                                            copyMatch.setSport(tournament.getSport());

                                            copyMatch.setReference(match.getReference());

                                            groupsMatches.add(copyMatch);
                                        }
                                    }
                                    matchDao.insert(groupsMatches);
                                } else {
                                    // The generated bracket starts at round 1. Its tournament id
                                    // and season number come from this call, so the loop below
                                    // stamps only sport, season id and phase.
                                    Match[][] rounds = Generator.roundKnockout(tournament.getId(), phase.getKnockoutFormat(), 1, phase.getRoundsNum(), tournament.getSeason());

                                    List<Match> groupsMatches = new ArrayList<>();
                                    for (Match[] round : rounds) {
                                        for (Match match : round) {
                                            if (match != null) {
                                                match.setSport(tournament.getSport());
                                                match.setSeasonId(season.getId());
                                                match.setPhase(phase.getType());
                                                match.setPhaseId(phase.getId());
                                                groupsMatches.add(match);
                                            }
                                        }
                                    }
                                    matchDao.insert(groupsMatches);

                                }
                            }

                        }
                        // Called for each phase once its matches have been written.
                        phaseDao.updateMaxRounds(phase.getId());
                    }
                }

                // Promotions get this tournament and season before the batch insert;
                // doInBackground later calls updateReferenceIds and updateReferenceNames once all
                // tournaments exist.
                if (tournament.getPromotions() != null && tournament.getPromotions().size() > 0) {

                    for (Promotion promotion : tournament.getPromotions()) {
                        promotion.setTournamentId(season.getTournamentId());
                        promotion.setSeasonId(season.getId());
                    }
                    promotionDao.insert(tournament.getPromotions());
                }

                // import teams
                if (tournament.getTeams() != null && tournament.getTeams().size() > 0) {

                    // Teams inherit the tournament's country and sport, and each bind is stored
                    // against the active season.
                    for (Team team : tournament.getTeams()) {
                        team.setTournamentId(season.getTournamentId());
                        team.setCountry(tournament.getCountry());
                        team.setSport(tournament.getSport());

                        int teamId = (int) teamDao.insert(team);
                        team.setId(teamId);

                        TeamBind teamBind = team.getTeamBind();
                        teamBind.setSeason(season.getNumber());
                        teamBind.setSeasonId(season.getId());
                        teamBindDao.insert(teamBind);

                        // A non-zero bind that names a recorded group tournament ident also links
                        // the team to that tournament's season.
                        if (team.getBind() != 0 && groupIds.containsKey(team.getBind()) && groupSeasonIds.containsKey(team.getBind())) {

                            Integer groupId = groupIds.get(team.getBind());
                            Integer groupSeasonId = groupSeasonIds.get(team.getBind());

                            if (groupId != null && groupSeasonId != null) {
                                // The same TeamBind object is inserted a second time, so any id it
                                // holds is cleared first and only the tournament and season ids
                                // change.
                                teamBind.setId(0);
                                teamBind.setTournamentId(groupId);
                                teamBind.setSeasonId(groupSeasonId);
                                teamBindDao.insert(teamBind);
                            }
                        }


                        // The country loop in doInBackground decides when this stops changing.
                        if (!myIdentOk) {
                            myTeamIdent = team.getIdent();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread after doInBackground; without a callback the result is dropped.
     */
    @Override
    protected void onPostExecute(Boolean resp) {
        super.onPostExecute(resp);

        if (callback != null) {
            if (resp) {
                callback.onSuccess("");
            } else {
                callback.onError("Loading data error, swipe to refresh...");
            }
        }
    }
}
