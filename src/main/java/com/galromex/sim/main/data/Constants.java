/*
 * Shared string constants: keys such as query, reference, path and the team or tournament fields,
 * plus action words such as select, edit and score and the ok and error results. Every value is a
 * lowercase word equal to the constant's name without any ACTION_ prefix.
 */
package com.galromex.sim.main.data;

public class Constants {

    public static final String QUERY = "query";
    public static final String REFERENCE = "reference";
    public static final String REPLACE = "replace";

    public static final String ACTION_SELECT = "select";
    public static final String ACTION_CREATE = "create";
    public static final String ACTION_EDIT = "edit";
    public static final String ACTION_RESET = "reset";
    public static final String ACTION_RATE = "rate";
    public static final String ACTION_SCORE = "score";

    public static final String ACTION_OK = "ok";
    public static final String ACTION_ERROR= "error";


    public static final String PATH = "path";

    public static final String COUNTRY = "country";
    public static final String NAME = "name";
    public static final String COLOR = "color";
    public static final String IDENT = "ident";
    public static final String LOGO = "logo";
    public static final String ID = "id";
    public static final String SEASON = "season";
    public static final String TYPE = "type";

}
