/*
 * Turns an XML stream of match results into a list of ResultTennis objects with a single SAX
 * XMLReader built in the constructor, where the nested handler is registered as both content
 * handler and lexical handler. During a parse, startDocument opens a new list, the match start tag
 * stores identifiers, date and player names, player_1 and player_2 tags store each player's banner
 * URL, and set tags store up to five sets of scores as strings. The closing match tag builds one
 * ResultTennis from everything gathered and clears the fields for the next match. Text, comments,
 * DTD and CDATA events are ignored, and one instance's reader and handler are shared by all its
 * read calls, so calls must not overlap.
 */
package com.bravanor.parsers;

import com.bravanor.model.ResultTennis;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class reader which parses an XML flow with SAX. It can return a
 * list with ResultTennis objects
 *
 */
public class SAXTennisResultsReader {

    /**
     * The XMLReader
     */
    private XMLReader reader;

    /**
     * The Result Handler
     */
    private MatchTennisHandler handler;

    /**
     * Constructor : initialize the XMLReader
     *
     * @throws Exception Exception throwing
     */
    public SAXTennisResultsReader() throws Exception {
        // Any setup failure escapes as the constructor's Exception; only the two feature switches
        // may fail quietly, while the unwrapped setProperty for the lexical handler throws if the
        // parser rejects it.
        super();

        // initialisation du parser XML
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        reader = parser.getXMLReader();
        // refuse les entités externes
        try {
            // External general and parameter entities are switched off so the parser does not load
            // outside content; both calls share one try, so a rejected first feature also skips
            // the second.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // fonctionnalités non supportées par ce parser
        }

        // Affecte l'handler personnalisé
        handler = new MatchTennisHandler();
        // enregistre l'handler comme ContentHandler
        reader.setContentHandler(handler);
        // enregistre l'handler comme LexicalHandler
        // commentaires, DTD, CDATA, etc.
        reader.setProperty("http://xml.org/sax/properties/lexical-handler",
                handler);
    }

    /**
     * Parse the response and return a list of ResultTennis objects
     *
     * @param anInputStream the input stream
     * @return list of ResultTennis objects
     * @throws Exception Exception throwing
     */
    public List<ResultTennis> read(InputStream anInputStream) throws Exception {
        InputSource inputSource = new InputSource(anInputStream);
        // The parse runs to completion here; a malformed document or a non-numeric ref_match or
        // ref_status propagates out and no list is returned.
        reader.parse(inputSource);

        // Returns the list built by this parse; startDocument gives the next parse a new list, so
        // this one is not changed later.
        return handler.getResult();
    }

    /**
     * On définit ici un DefaultHandler pour SAX2. Il sert à traiter les évènements SAX
     * du fichier XML à lire.
     */
    private static class MatchTennisHandler extends DefaultLexicalHandler {

        // the list returned of the parse
        private List<ResultTennis> listResultTennis;
        // local
        private ResultTennis resultTennis;
        /**
         * Name of the element last opened; every end tag resets it to null.
         */
        private String currentElement;

        // match
        private Integer ref_match;
        /**
         * Values gathered for the match being read. Set fields are filled only by set tags and
         * stay null for sets that never appear: a three-set match leaves the set-4 and set-5
         * fields null because init cleared them after the previous match.
         */
        private Integer ref_status;
        /**
         * Parsed form of date_match; only dateMatch is passed to ResultTennis.
         */
        private Date dateMatch;
        private String date_match;
        private String player1;
        private String player2;
        private String flagPlayer1;
        private String flagPlayer2;
        private String score_set1_player1;
        private String score_set1_player2;
        private String score_set1_tiebreak_player1;
        private String score_set1_tiebreak_player2;
        private String score_set2_player1;
        private String score_set2_player2;
        private String score_set2_tiebreak_player1;
        private String score_set2_tiebreak_player2;
        private String score_set3_player1;
        private String score_set3_player2;
        private String score_set3_tiebreak_player1;
        private String score_set3_tiebreak_player2;
        private String score_set4_player1;
        private String score_set4_player2;
        private String score_set4_tiebreak_player1;
        private String score_set4_tiebreak_player2;
        private String score_set5_player1;
        private String score_set5_player2;
        private String score_set5_tiebreak_player1;
        private String score_set5_tiebreak_player2;

        // format of the match date
        private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // init all the variables
        private void init() {
            // Runs after each match is emitted; the match start tag does not clear the flag or set
            // fields itself, so this reset is what keeps one match's scores from carrying into the
            // next.
            ref_match = null;
            ref_status = null;
            dateMatch = null;
            date_match = null;
            player1 = null;
            player2 = null;
            flagPlayer1 = null;
            flagPlayer2 = null;
            score_set1_player1 = null;
            score_set1_player2 = null;
            score_set1_tiebreak_player1 = null;
            score_set1_tiebreak_player2 = null;
            score_set2_player1 = null;
            score_set2_player2 = null;
            score_set2_tiebreak_player1 = null;
            score_set2_tiebreak_player2 = null;
            score_set3_player1 = null;
            score_set3_player2 = null;
            score_set3_tiebreak_player1 = null;
            score_set3_tiebreak_player2 = null;
            score_set4_player1 = null;
            score_set4_player2 = null;
            score_set4_tiebreak_player1 = null;
            score_set4_tiebreak_player2 = null;
            score_set5_player1 = null;
            score_set5_player2 = null;
            score_set5_tiebreak_player1 = null;
            score_set5_tiebreak_player2 = null;
        }

        // easy accessor...
        public List<ResultTennis> getResult() {
            return listResultTennis;
        }

        // SAX2 event management
        public void startDocument() throws SAXException {
            // beginning : instantiate the list
            listResultTennis = new ArrayList<ResultTennis>();
        }

        /**
         * Names are compared by qualified name, so a prefixed tag such as ns:match is not
         * recognised.
         */
        public void startElement(String aUri, String aLocalName, String aQName, Attributes aAttributes) throws SAXException {
            currentElement = aQName;
            if (currentElement.equals("match")) {
                // Both are required: a missing or non-numeric value throws a runtime exception
                // that aborts the whole parse.
                ref_match = Integer.parseInt(aAttributes.getValue("ref_match"));
                ref_status = Integer.parseInt(aAttributes.getValue("ref_status"));
                date_match = aAttributes.getValue("date_match");
                try {
                    // Parsed with the yyyy-MM-dd HH:mm:ss pattern in the JVM's default time zone;
                    // a value that does not fit prints the stack trace and leaves dateMatch null,
                    // and the match is still emitted.
                    dateMatch = dateFormat.parse(date_match);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Names are copied as is and may be null.
                player1 = aAttributes.getValue("txt_name_1");
                player2 = aAttributes.getValue("txt_name_2");
            } else if (currentElement.equals("player_1")) {
                // Only the banner URL is taken from player_1 and player_2; since nothing but init
                // clears these fields, such a tag counts for the match as long as it comes before
                // the match end tag.
                flagPlayer1 = aAttributes.getValue("url_country_banner");
            } else if (currentElement.equals("player_2")) {
                flagPlayer2 = aAttributes.getValue("url_country_banner");
            } else if (currentElement.equals("set")) {
                // num_set chooses which of five field groups receives the scores: num_set="2"
                // fills the set-2 fields, a value outside 1 to 5 or a missing num_set drops the
                // tag, and a second tag with the same number overwrites the first. Scores stay raw
                // strings, so missing attributes give null and nothing checks that they are
                // numbers.
                if ("1".equals(aAttributes.getValue("num_set"))) {
                    score_set1_player1 = aAttributes.getValue("num_score_1");
                    score_set1_player2 = aAttributes.getValue("num_score_2");
                    score_set1_tiebreak_player1 = aAttributes.getValue("num_score_tiebreak_1");
                    score_set1_tiebreak_player2 = aAttributes.getValue("num_score_tiebreak_2");
                } else if ("2".equals(aAttributes.getValue("num_set"))) {
                    score_set2_player1 = aAttributes.getValue("num_score_1");
                    score_set2_player2 = aAttributes.getValue("num_score_2");
                    score_set2_tiebreak_player1 = aAttributes.getValue("num_score_tiebreak_1");
                    score_set2_tiebreak_player2 = aAttributes.getValue("num_score_tiebreak_2");
                } else if ("3".equals(aAttributes.getValue("num_set"))) {
                    score_set3_player1 = aAttributes.getValue("num_score_1");
                    score_set3_player2 = aAttributes.getValue("num_score_2");
                    score_set3_tiebreak_player1 = aAttributes.getValue("num_score_tiebreak_1");
                    score_set3_tiebreak_player2 = aAttributes.getValue("num_score_tiebreak_2");
                } else if ("4".equals(aAttributes.getValue("num_set"))) {
                    score_set4_player1 = aAttributes.getValue("num_score_1");
                    score_set4_player2 = aAttributes.getValue("num_score_2");
                    score_set4_tiebreak_player1 = aAttributes.getValue("num_score_tiebreak_1");
                    score_set4_tiebreak_player2 = aAttributes.getValue("num_score_tiebreak_2");
                } else if ("5".equals(aAttributes.getValue("num_set"))) {
                    score_set5_player1 = aAttributes.getValue("num_score_1");
                    score_set5_player2 = aAttributes.getValue("num_score_2");
                    score_set5_tiebreak_player1 = aAttributes.getValue("num_score_tiebreak_1");
                    score_set5_tiebreak_player2 = aAttributes.getValue("num_score_tiebreak_2");
                }
            }
        }

        public void endElement(String aUri, String aLocalName, String aQName)
                throws SAXException {
            // Only the closing match tag produces a ResultTennis; the 27 values are passed
            // positionally, so their order must line up with that constructor's parameters.
            if ("match".equals(aQName)) {
                resultTennis = new ResultTennis(ref_match, ref_status, dateMatch, player1, player2, flagPlayer1, flagPlayer2,
                        score_set1_player1, score_set1_player2, score_set1_tiebreak_player1, score_set1_tiebreak_player2,
                        score_set2_player1, score_set2_player2, score_set2_tiebreak_player1, score_set2_tiebreak_player2,
                        score_set3_player1, score_set3_player2, score_set3_tiebreak_player1, score_set3_tiebreak_player2,
                        score_set4_player1, score_set4_player2, score_set4_tiebreak_player1, score_set4_tiebreak_player2,
                        score_set5_player1, score_set5_player2, score_set5_tiebreak_player1, score_set5_tiebreak_player2);

                // Adding before init matters, since init nulls every field the new object was
                // built from.
                listResultTennis.add(resultTennis);
                // clean local variables...
                init();
            }
            // Cleared on every end tag, not only for match.
            currentElement = null;
        }

        /**
         * Empty like the inherited versions, so entity boundaries have no effect.
         */
        @Override
        public void startEntity(String aName) throws SAXException {

        }

        @Override
        public void endEntity(String aName) throws SAXException {

        }

        /**
         * Text content is discarded; every value comes from attributes.
         */
        public void characters(char[] aCh, int aStart, int aLength)
                throws SAXException {
        }
    }

    /**
     * LexicalHandler that ignores all lexical events
     */
    static class DefaultLexicalHandler extends DefaultHandler implements
            LexicalHandler {
        /**
         * Each lexical callback here is empty, so DTD, entity, CDATA and comment events are
         * accepted and dropped.
         */
        public void startDTD(String aName, String aPublicId, String aSystemId)
                throws SAXException {
        }

        public void endDTD() throws SAXException {
        }

        public void startEntity(String aName) throws SAXException {
        }

        public void endEntity(String aName) throws SAXException {
        }

        public void startCDATA() throws SAXException {
        }

        public void endCDATA() throws SAXException {
        }

        public void comment(char[] ch, int start, int length)
                throws SAXException {
        }
    }
}
