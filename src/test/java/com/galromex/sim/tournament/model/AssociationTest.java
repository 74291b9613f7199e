/*
 * Checks Association.initPromotions and initRatings on one country whose leagues are added out of
 * level order. initPromotions links a league's places to the level above or below and to the three
 * continental cup ids. A table of positions then takes over those links. initRatings derives each
 * level's rating and each team's rate from the country rating.
 */
package com.galromex.sim.tournament.model;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class AssociationTest {

    private static Tournament league(int ident, int level, int firstTeam, int teams) {
        Tournament t = new Tournament();
        t.setIdent(ident);
        t.setLevel(level);
        t.initTeams(firstTeam, teams);
        return t;
    }

    @Test
    public void leaguePlacesLinkToTheTierAboveAndToTheContinentalCups() {
        // Level 2 has 8 teams and 2 promotion places; level 1 has 10 teams, with 4, 2 and 1 places
        // for the cups with ids 100, 200 and 300.
        Tournament second = league(12, 2, 20, 8);
        second.setPromote(2);
        Tournament first = league(11, 1, 1, 10);
        first.setPromote(4);
        first.setPromoteNext(2);
        first.setPromoteMid(1);
        Country country = new Country("X");
        country.addTournament(second);
        country.addTournament(first);
        Association association = new Association();
        association.initMain(100);
        association.initSecond(200);
        association.initThird(300);
        association.setCountries(Collections.singletonList(country));
        association.initPromotions();

        // the top two of level 2 go up to level 1, whose bottom two go down
        assertEquals(2, second.getPromotions().size());
        // The promotion at index 1 leads to ident 11, the level-1 league.
        assertEquals(11, second.getPromotions().get(1).getReferenceId());

        Ranking table = new Ranking("A");
        for (int position = 1; position <= 10; position++) {
            RankingItem item = new RankingItem();
            item.setGroupa("A");
            item.setPosition(position);
            table.addItem(item);
        }
        table.updatePromotionsForGroup(first.getPromotions());
        StringBuilder places = new StringBuilder(), binds = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            Promotion promotion = table.getItems().get(i).getPromotion();
            places.append(promotion == null ? "-" : promotion.getType() + ">" + promotion.getReferenceId()).append(' ');
            binds.append(first.getTeams().get(i).getBind()).append(' ');
        }
        // types: 1 promotion, 2 promotion playoff, 10 relegation; > the tournament they lead to
        assertEquals("1>100 1>100 1>100 1>100 2>200 2>200 2>300 - 10>12 10>12 ", places.toString());
        // the same places take their teams into the continental cups in the first season
        assertEquals("100 100 100 100 200 200 300 0 0 0 ", binds.toString());
    }

    @Test
    public void countryRatingDropsPerLevelAndDownEachTable() {
        Country country = new Country("X");
        country.setRating(10f);
        country.addTournament(league(3, 3, 40, 0));
        country.addTournament(league(1, 1, 1, 4));
        country.addTournament(league(2, 2, 20, 20));
        Association association = new Association();
        association.setCountries(Collections.singletonList(country));
        association.initRatings();

        assertEquals(10f, country.getTournamentByLevel(1).getRating(), 1e-4);
        // Each level down multiplies by 0.8, giving 10, 8 and then 6.4, even for level 3, which
        // has no teams.
        assertEquals(8f, country.getTournamentByLevel(2).getRating(), 1e-4);
        assertEquals(6.4f, country.getTournamentByLevel(3).getRating(), 1e-4);
        // step is a quarter of the rating over the teams, at most 0.4
        assertEquals(8.8f, country.getTournamentByLevel(1).getTeams().get(3).getRate(), 1e-4);
        // Level 2: 8/4/20 = 0.1, so the twentieth team gets 8 - 19 × 0.1 = 6.1.
        assertEquals(6.1f, country.getTournamentByLevel(2).getTeams().get(19).getRate(), 1e-4);
    }
}
