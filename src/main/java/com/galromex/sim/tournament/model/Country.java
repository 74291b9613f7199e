/*
 * Keeps a country's tournament levels and rating, with lookups by level and a pass that spreads
 * the country rating down the levels and on to each team. The tournament list starts empty, but
 * setTournaments can make it null, so most methods check for null; findPromotionTournament needs a
 * non-null list. initRatings and sortTournaments sort the list in place, so anyone holding the
 * list sees the new order. The cup is kept apart from the level list and is not rated here.
 */
package com.galromex.sim.tournament.model;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.model.base.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Entity(tableName = Table.COUNTRY)
public class Country extends Model {

    /**
     * Factor applied to the rating each time the level changes.
     */
    public static final float RATING_STEP = 0.8f;

    @Ignore
    private List<Tournament> tournaments;

    private float rating;

    @Ignore
    private Tournament cup;

    private boolean cupAdded;

    private String color;

    private String logo;

    private String flag;

    private int associationId;

    private String associationName;

    public Country(String name) {
        super(name);
        tournaments = new ArrayList<Tournament>();
    }

    public List<Tournament> getTournaments() {
        return tournaments;
    }

    public void setTournaments(List<Tournament> tournaments) {
        this.tournaments = tournaments;
    }

    public boolean hasTournaments() {
        return tournaments != null && tournaments.size() > 0;
    }

    public Tournament getTournamentByLevel(int level) {
        if (tournaments != null && tournaments.size() > 0) {
            for (Tournament tournament: tournaments) {
                if (tournament.getLevel() == level)
                    return tournament;
            }
        }

        return null;
    }

    public void addTournament(Tournament tournament) {
        if (tournaments == null)
            tournaments = new ArrayList<Tournament>();

        tournaments.add(tournament);
    }

    public int countTournaments() {
        if (tournaments == null)
            return 0;

        return tournaments.size();
    }

    public void setNameForTournaments(String countryName) {
        if (tournaments == null || tournaments.size() == 0)
            return;

        for (Tournament tournament: tournaments) {
            tournament.setCountry(countryName);
        }
    }

    /**
     * Same search as getTournamentByLevel, but the list must not be null here; returns the first
     * tournament with that level.
     */
    public Tournament findPromotionTournament(int level) {
        for (Tournament tournament: tournaments) {
            if (tournament.getLevel() == level)
                return tournament;
        }

        return null;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getAssociationId() {
        return associationId;
    }

    public void setAssociationId(int associationId) {
        this.associationId = associationId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public void setAssociationName(String associationName) {
        this.associationName = associationName;
    }

    /**
     * Returns the highest level, or 0 when there are no tournaments.
     */
    public int getLastLevel() {
        if (countTournaments() == 0)
            return 0;

        int level = 0;
        for (Tournament tournament: tournaments) {
            if (tournament.getLevel() > level)
                level = tournament.getLevel();
        }

        return level;
    }

    /**
     * Example: a country rating of 10 with levels 1, 2, 2, 3 gives tournament ratings of 10, 8, 8
     * and 6.4. The factor applies once per change of level, not once per skipped level, and
     * counting starts at level 1, so a list that starts at level 2 begins at 8.
     */
    public void initRatings() {
        if (countTournaments() == 0)
            return;

        Collections.sort(getTournaments(), (t1, t2) -> {
            return t1.getLevel() - t2.getLevel();
        });

        int level = 1;
        float rating = getRating();
        float step;

        for (Tournament tournament: getTournaments()) {
            if (tournament.getLevel() != level)
                rating = rating * RATING_STEP;

            level = tournament.getLevel();
            tournament.setRating(rating);

            if (tournament.countTeams() > 0) {
                step = getStep(rating, tournament.countTeams());

                // Teams get falling rates in list order: a rating of 8 with 20 teams gives a step
                // of 0.1, so the rates run 8, 7.9, … 6.1.
                float teamRating = rating;
                for (Team team: tournament.getTeams()) {
                    team.setRate(teamRating);
                    teamRating -= step;
                }
            }
        }
    }

    public void sortTournaments() {
        if (tournaments == null || tournaments.size() == 0)
            return;

        Collections.sort(tournaments, (t1, t2) -> {
            return t1.getLevel() - t2.getLevel();
        });
    }

    /**
     * Shares a quarter of the rating over the teams and caps the result at 0.4, so a rating of 10
     * with 4 teams gives 0.625, cut to 0.4. A result that is not positive, which here only a
     * rating of zero or less can cause, becomes 0.1.
     */
    private float getStep(float rating, int teams) {
        float step = ((rating * 0.25f) / teams);
        if (step <= 0)
            step = 0.1f;

        if (step > 0.4)
            step = 0.4f;

        return step;
    }

    public Tournament getCup() {
        return cup;
    }

    public void setCup(Tournament cup) {
        this.cup = cup;
    }

    public boolean isCupAdded() {
        return cupAdded;
    }

    public void setCupAdded(boolean cupAdded) {
        this.cupAdded = cupAdded;
    }
}
