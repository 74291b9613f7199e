/*
 * Builds Gson JSON trees that describe a tournament: the tournament record and its format, an
 * active season, its phases, knockout bracket matches, promotions and teams. getMainTournament and
 * getCupTournament are the entry points, and both call getTournament, getSeason and getPhase.
 * getTournament has to run before the caller reads the Tournament's format, because it stores a
 * default Format on the Tournament when none is set. Every object that carries a season number
 * takes it from Association.DEFAULT_SEASON.
 */
package com.galromex.sim.main.helper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galromex.sim.tournament.model.Association;
import com.galromex.sim.tournament.model.Format;
import com.galromex.sim.tournament.model.Phase;
import com.galromex.sim.tournament.model.Promotion;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;

public class CreatorHelper {


    /**
     * Starting record for the given ident: the default season and week 1.
     */
    public static JsonObject getMe(int ident){
        JsonObject me=new JsonObject();
        me.addProperty("ident",ident);
        me.addProperty("season",Association.DEFAULT_SEASON);
        me.addProperty("week",1);
        return me;
    }

    public static JsonObject getTournament(String country,Tournament tm){
        JsonObject tournament=new JsonObject();
        tournament.addProperty("ident",tm.getIdent());
        tournament.addProperty("name",tm.getName());
        tournament.addProperty("country",country);
        tournament.addProperty("type",tm.getType());
        tournament.addProperty("level",tm.getLevel());
        tournament.addProperty("season",Association.DEFAULT_SEASON);
        tournament.addProperty("action",tm.getAction());
        // When no Format is set, one is picked by type and stored on the Tournament itself, so
        // later getFormat() calls return it. Type 1 builds Format(action,1,0), so action 20 gives
        // Format(20,1,0). Type 2 sizes it through getFormat(int). Any other type gets
        // Format(32,16,16).
        if (tm.getFormat()==null){
            if (tm.getType()==1){
                tm.setFormat(new Format(tm.getAction(),1,0));
            }
            else if (tm.getType()==2){
                tm.setFormat(getFormat(tm.getAction()));
            }
            else {
                tm.setFormat(new Format(32,16,16));
            }
        }
            // Written after the fallback above, so a tournament that started with a null format
            // still gets a format object.
            tournament.add("format",getFormat(tm.getFormat()));

        // Promotion counts are emitted only for league-type tournaments; other types leave these
        // keys out.
        if (tm.isLeagueType()){
            tournament.addProperty("promote",tm.getPromote());
            tournament.addProperty("promoteNext",tm.getPromoteNext());
            tournament.addProperty("promoteMid",tm.getPromoteMid());
        }
        tournament.addProperty("rating",tm.getRating());
        return  tournament;
    }
    /**
     * Maps a team count to a preset. 32 gives (32,8,8) and 16 gives (16,4,4). Every other value,
     * including 0 or a negative number, falls through to (8,2,2).
     */
    public static Format getFormat(int teams){
        if (teams==32){
            return  new Format(32,8,8);
        }
        else if (teams==16){
            return  new Format(16,4,4);
        }
        else return  new Format(8,2,2);
    }
    /**
     * Overload of the public getFormat(int): serialises an existing Format as teamsNum, groupsNum
     * and knockout.
     */
    private static JsonObject getFormat(Format format){
        JsonObject f=new JsonObject();
        f.addProperty("teamsNum",format.getTeamsNum());
        f.addProperty("groupsNum",format.getGroupsNum());
        f.addProperty("knockout",format.getKnockout());

        return  f;
    }




    /**
     * The number comes from DEFAULT_SEASON, but the name is a fixed literal, so the two are not
     * derived from each other.
     */
    public static JsonObject getSeason(Tournament tm){
        JsonObject s= new JsonObject();
        s.addProperty("rating",tm.getRating());
        s.addProperty("number",Association.DEFAULT_SEASON);
        s.addProperty("name","2021");
        return  s;
    }
    /**
     * Every phase starts at activeRound 1. Its display name is looked up from the type through
     * Phase.getNameByType.
     */
    public static JsonObject getPhase(int teams,int groups,int rounds,int type,String ranking){
        JsonObject p=new JsonObject();
        p.addProperty("name",Phase.getNameByType(type));
        p.addProperty("season",Association.DEFAULT_SEASON);
        p.addProperty("activeRound",1);

        p.addProperty("teamsNum",teams);
        p.addProperty("groupsNum",groups);

        p.addProperty("roundsNum",rounds);

        p.addProperty("ranking",ranking);
        p.addProperty("type",type);
        return  p;
    }
    /**
     * Copies the Promotion field by field into JSON.
     */
    public static JsonObject getPromotion (Promotion prom){
        JsonObject p=new JsonObject();
        p.addProperty("position",prom.getPosition());
        p.addProperty("groupa",prom.getGroupa());
        p.addProperty("color",prom.getColor());
        p.addProperty("type",prom.getType());
        p.addProperty("phase",prom.getPhase());
        p.addProperty("reference",prom.getReference());
        p.addProperty("referenceId",prom.getReferenceId());
        return  p;
    }
    public static JsonObject getTeam(Team t){
        JsonObject team=new JsonObject();
        team.addProperty("ident",t.getIdent());
        team.addProperty("name",t.getName());
        team.addProperty("rate",t.getRate());
        team.addProperty("color",t.getColor());
        team.addProperty("logo",t.getLogo());
        // bind is written only when positive, so a zero or negative bind leaves the key absent
        // instead of storing 0.
        if (t.getBind()>0)
        team.addProperty("bind",t.getBind());
        return  team;
    }

    /**
     * Returns a fixed bracket for the (knockout, groups) pair. Any pair not listed gives an empty
     * array. A seed such as "B2" means group B, place 2. A later-round slot names the earlier tie
     * whose winner fills it by joining that tie's seeds with colons. For example, quarter-final
     * "A1:B2" against "C1:D2" is the winner of A1–B2 against the winner of C1–D2. Stage round
     * numbers step by 2 (1, 3, 5, 7), matching the rounds value 2 that getMainTournament passes
     * for the knockout phase.
     */
    public static JsonArray getKnockoutMatches(int knockout,int groups){

        JsonArray matches=new JsonArray();
        // Eight groups, top two from each. Each group winner meets the runner-up of its paired
        // group, and each half of the bracket keeps the pairs A/B, C/D, E/F, G/H.
        if (groups==8 && knockout==8){
            matches.add(getKnocoutMatch("1/8",1,"A1","B2"));
            matches.add(getKnocoutMatch("1/8",1,"C1","D2"));
            matches.add(getKnocoutMatch("1/8",1,"E1","F2"));
            matches.add(getKnocoutMatch("1/8",1,"G1","H2"));
            matches.add(getKnocoutMatch("1/8",1,"B1","A2"));
            matches.add(getKnocoutMatch("1/8",1,"D1","C2"));
            matches.add(getKnocoutMatch("1/8",1,"F1","E2"));
            matches.add(getKnocoutMatch("1/8",1,"H1","G2"));

            matches.add(getKnocoutMatch("1/4",3,"A1:B2","C1:D2"));
            matches.add(getKnocoutMatch("1/4",3,"E1:F2","G1:H2"));
            matches.add(getKnocoutMatch("1/4",3,"B1:A2","D1:C2"));
            matches.add(getKnocoutMatch("1/4",3,"F1:E2","H1:G2"));

            matches.add(getKnocoutMatch("1/2",5,"A1:B2:C1:D2","E1:F2:G1:H2"));
            matches.add(getKnocoutMatch("1/2",5,"B1:A2:D1:C2","F1:E2:H1:G2"));

            matches.add(getKnocoutMatch("Final",7,"Winner 1","Winner 2"));
        }
        else if (groups==4 && knockout==8){
            matches.add(getKnocoutMatch("1/8",1,"A1","B4"));
            matches.add(getKnocoutMatch("1/8",1,"D2","C3"));
            matches.add(getKnocoutMatch("1/8",1,"C1","D4"));
            matches.add(getKnocoutMatch("1/8",1,"B2","A3"));
            matches.add(getKnocoutMatch("1/8",1,"B1","A4"));
            matches.add(getKnocoutMatch("1/8",1,"C2","D3"));
            matches.add(getKnocoutMatch("1/8",1,"D1","C4"));
            matches.add(getKnocoutMatch("1/8",1,"A2","B3"));

            matches.add(getKnocoutMatch("1/4",3,"A1:B4","D2:C3"));
            matches.add(getKnocoutMatch("1/4",3,"C1:D4","B2:A3"));
            matches.add(getKnocoutMatch("1/4",3,"B1:A4","C2:D3"));
            matches.add(getKnocoutMatch("1/4",3,"D1:C4","A2:B3"));

            matches.add(getKnocoutMatch("1/2",5,"A1:B4:D2:C3","C1:D4:B2:A3"));
            matches.add(getKnocoutMatch("1/2",5,"B1:A4:C2:D3","D1:C4:A2:B3"));
            matches.add(getKnocoutMatch("Final",7,"Winner 1","Winner 2"));
        }
        else if (groups==2 && knockout==8){
            matches.add(getKnocoutMatch("1/8",1,"A1","B8"));
            matches.add(getKnocoutMatch("1/8",1,"B3","A7"));
            matches.add(getKnocoutMatch("1/8",1,"B2","A6"));
            matches.add(getKnocoutMatch("1/8",1,"A4","B5"));
            matches.add(getKnocoutMatch("1/8",1,"B1","A8"));
            matches.add(getKnocoutMatch("1/8",1,"A3","B7"));
            matches.add(getKnocoutMatch("1/8",1,"A2","B6"));
            matches.add(getKnocoutMatch("1/8",1,"B4","A5"));

            matches.add(getKnocoutMatch("1/4",3,"A1:B8","B3:A7"));
            matches.add(getKnocoutMatch("1/4",3,"B2:A6","A4:B5"));
            matches.add(getKnocoutMatch("1/4",3,"B1:A8","A3:B7"));
            matches.add(getKnocoutMatch("1/4",3,"A2:B6","B4:A5"));

            matches.add(getKnocoutMatch("1/2",5,"A1:B8:B3:A7","B2:A6:A4:B5"));
            matches.add(getKnocoutMatch("1/2",5,"B1:A8:A3:B7","A2:B6:B4:A5"));
            matches.add(getKnocoutMatch("Final",7,"Winner 1","Winner 2"));
        }

        else if (groups==4 && knockout==4){
            matches.add(getKnocoutMatch("1/4",1,"A1","B2"));
            matches.add(getKnocoutMatch("1/4",1,"C1","D2"));

            matches.add(getKnocoutMatch("1/4",1,"B1","A2"));
            matches.add(getKnocoutMatch("1/4",1,"D1","C2"));
            matches.add(getKnocoutMatch("1/2",3,"A1:B2","C1:D2"));
            matches.add(getKnocoutMatch("1/2",3,"B1:A2","D1:C2"));
            matches.add(getKnocoutMatch("Final",5,"Winner 1","Winner 2"));

        }
        else if (groups==2 && knockout==4){
            matches.add(getKnocoutMatch("1/4",1,"A1","B4"));
            matches.add(getKnocoutMatch("1/4",1,"B2","A3"));

            matches.add(getKnocoutMatch("1/4",1,"B1","A4"));
            matches.add(getKnocoutMatch("1/4",1,"A2","B3"));
            matches.add(getKnocoutMatch("1/2",3,"A1:B4","B2:A3"));
            matches.add(getKnocoutMatch("1/2",3,"B1:A4","A2:B3"));
            matches.add(getKnocoutMatch("Final",5,"Winner 1","Winner 2"));
        }
        else if (groups==1 && knockout==4){
            matches.add(getKnocoutMatch("1/4",1,"A1","A8"));
            matches.add(getKnocoutMatch("1/4",1,"A2","A7"));

            matches.add(getKnocoutMatch("1/4",1,"A3","A6"));
            matches.add(getKnocoutMatch("1/4",1,"A4","A5"));
            matches.add(getKnocoutMatch("1/2",3,"A1:A8","A4:A5"));
            matches.add(getKnocoutMatch("1/2",3,"A2:A7","A3:A6"));
            matches.add(getKnocoutMatch("Final",5,"Winner 1","Winner 2"));
        }
        else if (groups==2 && knockout==2){
            matches.add(getKnocoutMatch("1/2",1,"A1","B2"));
            matches.add(getKnocoutMatch("1/2",1,"B1","A2"));
            matches.add(getKnocoutMatch("Final",3,"Winner 1","Winner 2"));
        }
        else if (groups==1 && knockout==2){
            matches.add(getKnocoutMatch("1/2",1,"A1","A4"));
            matches.add(getKnocoutMatch("1/2",1,"A2","A3"));
            matches.add(getKnocoutMatch("Final",3,"Winner 1","Winner 2"));
        }
        return  matches;
    }
    /**
     * groupa holds the stage label (for example "1/4" or "Final"), not a group letter.
     */
    private static JsonObject getKnocoutMatch(String groupa,int round,String bindA, String bindB){
        JsonObject m=new JsonObject();
        m.addProperty("groupa",groupa);
        m.addProperty("round",round);
        m.addProperty("bindA",bindA);
        m.addProperty("bindB",bindB);
        return m;
    }
    /**
     * Group phase first, then the knockout phase. The cup phase gets knockout*2 teams and knockout
     * as its groupsNum. For a format whose knockout and groupsNum are both 8, the cup phase has 16
     * teams and the 15 matches of the 8/8 bracket. The country is always "My".
     */
    public static JsonObject getMainTournament(Tournament tournament){
        JsonObject tm = getTournament("My",tournament);
        JsonObject season= getSeason(tournament);
        JsonArray phases=new JsonArray();
        Format format=tournament.getFormat();
        phases.add(getPhase(format.getTeamsNum(),format.getGroupsNum(),2,Phase.TYPE_MAIN,Phase.RANKING_ALL));
        JsonObject cup=getPhase(format.getKnockout()*2,format.getKnockout(),2,Phase.TYPE_KNOCKOUT,Phase.RANKING_ALL);
        cup.add("matches",getKnockoutMatches(format.getKnockout(),format.getGroupsNum()));
        phases.add(cup);
        season.add("phases",phases);
        tm.add("activeSeason",season);
        return tm;
    }
    /**
     * Cup tournaments get one knockout phase over all the format's teams with no ranking. No
     * matches array is attached here, unlike getMainTournament.
     */
    public static JsonObject getCupTournament(String country,Tournament tournament){
        JsonObject tm = getTournament(country,tournament);
        JsonObject season= getSeason(tournament);
        JsonArray phases=new JsonArray();
        Format format=tournament.getFormat();
        phases.add(getPhase(format.getTeamsNum(),format.getGroupsNum(),2,Phase.TYPE_KNOCKOUT,Phase.RANKING_NO));
        season.add("phases",phases);
        tm.add("activeSeason",season);
        return tm;
    }
}
