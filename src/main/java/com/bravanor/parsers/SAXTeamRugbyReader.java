package com.bravanor.parsers;

/**
 * Reads a rugby standings feed, whose team elements carry the same attributes as football's.
 */
public class SAXTeamRugbyReader extends SAXTeamReader {

    public SAXTeamRugbyReader() throws Exception {
        // Same row element and attribute mapping as SAXTeamReader.
        super();
    }
}
