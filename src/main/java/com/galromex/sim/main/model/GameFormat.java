package com.galromex.sim.main.model;

/**
 * A game format offered by the remote config (list stored under "game_formats"). The counts are
 * texts, as the list shows them.
 */
public class GameFormat {

    private String name;
    private String associationTournaments;
    private String countries;
    private String leagues;
    private String teams;
    private String dataUrl;

    /**
     * A format of this device (the bundled world or my creator format): a name and no counts.
     */
    public GameFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAssociationTournaments() {
        return associationTournaments;
    }

    public String getCountries() {
        return countries;
    }

    public String getLeagues() {
        return leagues;
    }

    public String getTeams() {
        return teams;
    }

    public String getDataUrl() {
        return dataUrl;
    }
}
