/*
 * Describes a tournament format by team count, group count and knockout size, and turns knockout
 * sizes into round labels.
 */
package com.galromex.sim.tournament.model;

public class Format {

    private int teamsNum;

    private int groupsNum;

    private int knockout;

    private String description;

    public Format(int teamsNum, int groupsNum, int knockout) {
        this.teamsNum = teamsNum;
        this.groupsNum = groupsNum;
        this.knockout = knockout;
    }

    public Format(int teamsNum, int groupsNum, int knockout, String description) {
        this.teamsNum = teamsNum;
        this.groupsNum = groupsNum;
        this.knockout = knockout;
        this.description = description;
    }

    public int getTeamsNum() {
        return teamsNum;
    }

    public void setTeamsNum(int teamsNum) {
        this.teamsNum = teamsNum;
    }

    public int getGroupsNum() {
        return groupsNum;
    }

    public void setGroupsNum(int groupsNum) {
        this.groupsNum = groupsNum;
    }

    public int getKnockout() {
        return knockout;
    }

    public void setKnockout(int knockout) {
        this.knockout = knockout;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Maps the knockout size to a round label, for example 8 to "1/8" and 1 to "Final"; any other
     * value, such as 0, gives "No".
     */
    public String getKnockoutName() {
        switch (knockout) {
            case 16:
                return "1/16";
            case 8:
                return "1/8";
            case 4:
                return "1/4";
            case 2:
                return "1/2";
            case 1:
                return "Final";

            default:
                return "No";
        }
    }

    /**
     * Picks the knockout size for a cup as half of the largest of 64, 32, 16 or 8 that does not
     * exceed cupTeams. So 40 teams give 16, 64 or more give 32, and fewer than 8 give 0.
     */
    public static int getKnockoutFormat(int cupTeams) {
        if (cupTeams >= 64)
            return 32;
        else if (cupTeams >= 32)
            return 16;
        else if (cupTeams >= 16)
            return 8;
        else if (cupTeams >= 8)
            return 4;

        return 0;
    }
}
