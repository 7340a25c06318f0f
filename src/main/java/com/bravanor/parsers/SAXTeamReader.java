/*
 * Turns each team element of a football standings feed into a Team, with its counts as Integers
 * and its name as the raw string.
 */
package com.bravanor.parsers;

import com.bravanor.model.Team;

import org.xml.sax.Attributes;

/**
 * Reads a football standings feed: one team element a team.
 */
public class SAXTeamReader extends SAXRowReader<Team> {

    public SAXTeamReader() throws Exception {
        super("team");
    }

    @Override
    protected Team row(Attributes a) {
        // The argument order must match Team's constructor. A count that isn't a number throws
        // NumberFormatException out of the parse.
        return new Team(integer(a, "ref_team"), integer(a, "ref_club"), integer(a, "num_position"),
                integer(a, "num_points"), integer(a, "num_played"), integer(a, "num_win"),
                integer(a, "num_draw"), integer(a, "num_lost"), integer(a, "num_for"),
                integer(a, "num_against"), integer(a, "num_dif"), a.getValue("txt_team"));
    }
}
