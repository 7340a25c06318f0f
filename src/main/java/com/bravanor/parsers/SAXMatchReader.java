/*
 * Turns each match element of a results feed into a Match. Its date is parsed with one
 * SimpleDateFormat per reader, and its scores, team names and link are kept as raw strings.
 */
package com.bravanor.parsers;

import com.bravanor.model.Match;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.Attributes;

/**
 * Reads a results feed: one match element a match.
 */
public class SAXMatchReader extends SAXRowReader<Match> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public SAXMatchReader() throws Exception {
        super("match");
    }

    @Override
    protected Match row(Attributes a) {
        Date dateMatch = null;
        try {
            // A date that doesn't fit the pattern is logged, and the match keeps a null date
            // rather than losing its row.
            dateMatch = dateFormat.parse(a.getValue("date_match"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Match(integer(a, "ref_match"), integer(a, "ref_status"), dateMatch,
                a.getValue("num_localscore"), a.getValue("num_visitorscore"),
                a.getValue("txt_localteam"), a.getValue("txt_visitorteam"), a.getValue("txt_link"));
    }
}
