/*
 * Holds an association's settings, its countries and up to three association-wide tournaments, and
 * links promotion and relegation entries between the tournament levels of its countries. The three
 * init methods build the top, second and third association tournaments. initPromotions then goes
 * through each country's tournaments, which it sorts by level, and links each level to the level
 * above. Level-1 tournaments are also linked to the association tournaments. initMain must run
 * before initPromotions whenever a country has a level-1 tournament, because that branch reads
 * main's ident. second and third are optional, and fields marked @Ignore are not stored in the
 * Room table.
 */
package com.galromex.sim.tournament.model;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.galromex.sim.tournament.data.Table;
import com.galromex.sim.tournament.model.base.Model;

import java.util.Collections;
import java.util.List;

@Entity(tableName = Table.ASSOCIATION)
public class Association extends Model {

    /**
     * Season given to every tournament built by the three init methods.
     */
    public static final int DEFAULT_SEASON = 2021;

    private int sport;

    private String mode;

    private String color;

    private String logo;

    private int identificator;

    /**
     * Not persisted; when it is null or empty, initRatings and initPromotions return without doing
     * anything.
     */
    @Ignore
    private List<Country> countries;

    @Ignore
    private Tournament main;

    @Ignore
    private Tournament second;

    @Ignore
    private Tournament third;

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

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public Tournament getMain() {
        return main;
    }

    public void setMain(Tournament main) {
        this.main = main;
    }

    public Tournament getSecond() {
        return second;
    }

    public void setSecond(Tournament second) {
        this.second = second;
    }

    /**
     * Replaces any earlier main with a top tournament named after this association through
     * getName(). Its ident is what level-1 promotions and the first bindTeams call refer to.
     */
    public void initMain(int ident) {
        main = new Tournament();
        main.setIdent(ident);
        main.setName("Champions League");
        main.setColor("#0099ff");
        main.setSeason(DEFAULT_SEASON);
        main.setLevel(1);
        main.setType(2);
        main.setCountry(getName());
        main.setRating(9.9f);
        main.setAction(8);
        main.setFormat(new Format(8, 2, 2));
    }

    /**
     * Same as initMain, but for the second tier. When second is set, initPromotions binds the
     * promoteNext places that follow the promote places to it.
     */
    public void initSecond(int ident) {
        second = new Tournament();
        second.setIdent(ident);
        second.setName("Master League");
        second.setColor("#0099ff");
        second.setSeason(DEFAULT_SEASON);
        second.setLevel(2);
        second.setType(2);
        second.setCountry(getName());
        second.setRating(9.0f);
        second.setAction(8);
        second.setFormat(new Format(8, 2, 2));
    }

    /**
     * Same for the third tier, which is bound to the promoteMid places that follow both promote
     * and promoteNext.
     */
    public void initThird(int ident) {
        third = new Tournament();
        third.setIdent(ident);
        third.setName("Metro League");
        third.setColor("#6C52FF");
        third.setSeason(DEFAULT_SEASON);
        third.setLevel(3);
        third.setType(2);
        third.setCountry(getName());
        third.setRating(8.1f);
        third.setAction(8);
        third.setFormat(new Format(8, 2, 2));
    }

    public int getSport() {
        return sport;
    }

    public void setSport(int sport) {
        this.sport = sport;
    }

    /**
     * Delegates to each country, which derives its tournament and team ratings from its own
     * rating.
     */
    public void initRatings() {
        if (countries == null || countries.size() == 0)
            return;

        for (Country country: countries) {
            country.initRatings();
        }
    }

    public void initPromotions() {
        if (countries == null || countries.size() == 0)
            return;

        for (Country country: countries) {
            initPromotions(country);
        }
    }

    public void initPromotions(Country country) {
        if (country.countTournaments() == 0)
            return;

        // Because of the sort by level, each upper tournament, including its own initPromotions
        // call, is handled before the lower levels add relegation entries to it.
        Collections.sort(country.getTournaments(), (t1, t2) -> {
            return t1.getLevel() - t2.getLevel();
        });

        for (Tournament tournament: country.getTournaments()) {

            // Stays null for level 1, or when the country has no tournament one level up. In that
            // case no relegation entry is made, and above level 1 the promotion gets no reference
            // id.
            Tournament topPromotionTournament = null;
            if (tournament.getLevel() > 1) {
                topPromotionTournament = country.findPromotionTournament(tournament.getLevel() - 1);
            }

            tournament.initPromotions();

            // Promote
            if (tournament.getPromote() > 0) {
                // Positions count from the top. With promote 2 and 16 teams in the level above,
                // this adds promotions at places 1 and 2 here and relegations at places 16 and 15
                // there, and each entry points at the other tournament.
                for (int i = 0; i < tournament.getPromote(); i++) {
                    Promotion promotion = new Promotion();
                    promotion.setGroupa("A");
                    promotion.setPosition(i + 1);
                    promotion.setType(Promotion.PROMOTION);
                    promotion.setPhase(1);
                    promotion.setReference(Promotion.REFERENCE_POSITION);
                    promotion.setColor("#499b28");

                    if (topPromotionTournament != null) {
                        promotion.setReferenceId(topPromotionTournament.getIdent());

                        Promotion reversePromotion = new Promotion();
                        reversePromotion.setGroupa("A");
                        reversePromotion.setPosition(topPromotionTournament.countTeams() - i);
                        reversePromotion.setType(Promotion.RELEGATION);
                        reversePromotion.setPhase(1);
                        reversePromotion.setReference(Promotion.REFERENCE_POSITION);
                        reversePromotion.setColor("#FF0000");
                        reversePromotion.setReferenceId(tournament.getIdent());
                        topPromotionTournament.addPromotion(reversePromotion);
                    }
                    else if (tournament.getLevel() == 1) {
                        promotion.setReferenceId(main.getIdent());
                    }

                    tournament.addPromotion(promotion);
                }
            }
            // At level 1, places are split in order among the association tournaments. With
            // promote 4, promoteNext 2 and promoteMid 1, places 1–4 go to main, 5–6 to second and
            // 7 to third; the last bindTeams argument passes the number of places already taken.
            if (tournament.getLevel() == 1) {
                tournament.bindTeams(main.getIdent(), tournament.getPromote(), 0);

                if (second != null) {
                    tournament.bindTeams(second.getIdent(), tournament.getPromoteNext(), tournament.getPromote());

                    // Only the second and third tiers get play-off entries here; the places bound
                    // to main were already marked as plain promotions in the loop above.
                    if (tournament.getPromoteNext() > 0) {
                        for (int j = 0; j < tournament.getPromoteNext(); j++) {
                            Promotion promotion = new Promotion();
                            promotion.setGroupa("A");
                            promotion.setPosition(tournament.getPromote() + j + 1);
                            promotion.setType(Promotion.PROMOTION_PLAY_OFF);
                            promotion.setPhase(1);
                            promotion.setReference(Promotion.REFERENCE_POSITION);
                            promotion.setColor("#C11212");
                            promotion.setReferenceId(second.getIdent());

                            tournament.addPromotion(promotion);
                        }
                    }
                }

                if (third != null) {
                    tournament.bindTeams(third.getIdent(), tournament.getPromoteMid(), tournament.getPromote() + tournament.getPromoteNext());

                    if (tournament.getPromoteMid() > 0) {
                        for (int j = 0; j < tournament.getPromoteMid(); j++) {
                            Promotion promotion = new Promotion();
                            promotion.setGroupa("A");
                            promotion.setPosition(tournament.getPromote() + tournament.getPromoteNext() + j + 1);
                            promotion.setType(Promotion.PROMOTION_PLAY_OFF);
                            promotion.setPhase(1);
                            promotion.setReference(Promotion.REFERENCE_POSITION);
                            promotion.setColor("#6C52FF");
                            promotion.setReferenceId(third.getIdent());

                            tournament.addPromotion(promotion);
                        }
                    }
                }
            }
        }
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isPromotionMode() {
        return isMode("p");
    }

    public boolean isKnockoutMode() {
        return isMode("k");
    }

    /**
     * Matches by substring, so a mode holding both letters, such as "pk", counts as both promotion
     * and knockout mode; a null mode is neither.
     */
    private boolean isMode(String mode) {
        if (this.mode == null)
            return false;

        return this.mode.contains(mode);
    }

    public int getIdentificator() {
        return identificator;
    }

    public void setIdentificator(int identificator) {
        this.identificator = identificator;
    }

    public Tournament getThird() {
        return third;
    }

    public void setThird(Tournament third) {
        this.third = third;
    }
}
