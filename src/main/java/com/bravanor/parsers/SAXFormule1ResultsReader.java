/*
 * Turns each driver element of a Formule 1 standings feed into a RankFormule1 of position, name,
 * points and victories; number attributes that are absent or empty become null.
 */
package com.bravanor.parsers;

import com.bravanor.model.RankFormule1;

import org.xml.sax.Attributes;

/**
 * Reads the Formule 1 drivers' standings: one driver element a driver.
 */
public class SAXFormule1ResultsReader extends SAXRowReader<RankFormule1> {

    public SAXFormule1ResultsReader() throws Exception {
        super("driver");
    }

    @Override
    protected RankFormule1 row(Attributes a) {
        return new RankFormule1(integer(a, "num_position"), a.getValue("txt_name"),
                integer(a, "num_points"), integer(a, "num_victory"));
    }
}
