/*
 * Room database over thirteen entity tables that hands out one DAO for each area of the game.
 * Room's generated subclass implements the abstract getters, while the ranking DAO is made and
 * cached in this class. Because the schema is at version 1 and not exported, any change to an
 * entity needs a version bump with a migration, or Room refuses to open the file when it finds the
 * schema changed.
 */
package com.galromex.sim.main.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.galromex.sim.main.database.dao.MeDao;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.tournament.dao.AssociationDao;
import com.galromex.sim.tournament.dao.CountryDao;
import com.galromex.sim.tournament.dao.MatchDao;
import com.galromex.sim.tournament.dao.PhaseDao;
import com.galromex.sim.tournament.dao.PromotionDao;
import com.galromex.sim.tournament.dao.RankingItemDao;
import com.galromex.sim.tournament.dao.RankingItemDao_Impl;
import com.galromex.sim.tournament.dao.SeasonDao;
import com.galromex.sim.tournament.dao.TeamBindDao;
import com.galromex.sim.tournament.dao.TeamDao;
import com.galromex.sim.tournament.dao.TeamRankingDao;
import com.galromex.sim.tournament.dao.TournamentDao;
import com.galromex.sim.tournament.dao.TrophyDao;
import com.galromex.sim.tournament.model.Association;
import com.galromex.sim.tournament.model.Country;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.Promotion;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Season;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.TeamBind;
import com.galromex.sim.tournament.model.TeamRanking;
import com.galromex.sim.tournament.model.Tournament;
import com.galromex.sim.tournament.model.Trophy;

/**
 * The game database, file "sportsim" (App builds it once).
 */
@Database(entities = {Me.class, Tournament.class, Association.class, Country.class, Season.class, Phase.class,
        Match.class, RankingItem.class, Promotion.class, Team.class, TeamBind.class, TeamRanking.class, Trophy.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Stays null until getRankingItemDao first runs. Only that synchronized method writes it, so
    // every caller shares one instance.
    private RankingItemDao rankingItemDao;

    // Each abstract getter is supplied by Room's generated subclass of this database.
    public abstract MeDao getMeDao();

    public abstract TournamentDao getTournamentDao();

    public abstract SeasonDao getSeasonDao();

    public abstract PhaseDao getPhaseDao();

    public abstract MatchDao getMatchDao();

    /**
     * Built here, not by Room: the hand-written RankingItemDao_Impl is what runs, and the
     * annotations of RankingItemDao (another table, unused parameters) are kept as they are.
     */
    public synchronized RankingItemDao getRankingItemDao() {
        // The object lock makes a second concurrent caller wait and then find the field already
        // set, so it never builds a second DAO.
        if (rankingItemDao == null) {
            // Handing over this database makes the DAO run its statements on the same Room
            // instance as the other DAOs.
            rankingItemDao = new RankingItemDao_Impl(this);
        }
        return rankingItemDao;
    }

    public abstract PromotionDao getPromotionDao();

    public abstract TeamDao getTeamDao();

    public abstract TeamBindDao getTeamBindDao();

    public abstract TeamRankingDao getTeamRankingDao();

    public abstract TrophyDao getTrophyDao();

    public abstract AssociationDao getAssociationDao();

    public abstract CountryDao getCountryDao();
}
