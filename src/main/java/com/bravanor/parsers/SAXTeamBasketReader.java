/*
 * Turns an XML stream into a list of TeamBHV objects, one per team element, using a single SAX
 * XMLReader set up once in the constructor. The constructor registers the nested handler as both
 * content handler and lexical handler, and read feeds a stream to that reader and returns the list
 * the handler built. During a parse, startDocument starts a fresh list, startElement copies a team
 * element's attributes into the handler's fields, and endElement turns those fields into a TeamBHV
 * and clears them. Element text, comments, DTD and CDATA events are ignored, so every value comes
 * from attributes. One reader and one handler serve every read call on an instance, so calls must
 * not overlap.
 */
package com.bravanor.parsers;

import com.bravanor.model.TeamBHV;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

public class SAXTeamBasketReader {

    /**
     * The XMLReader
     */
    private XMLReader reader;

    /**
     * The Team Handler
     */
    private TeamHandler handler;

    /**
     * Constructor : initialize the XMLReader
     *
     * @throws Exception Throwing Exception
     */
    public SAXTeamBasketReader() throws Exception {
        // Any parser setup failure leaves the constructor as its Exception; only the two feature
        // switches are allowed to fail, while the later setProperty for the lexical handler is not
        // wrapped, so a parser that rejects that property makes construction throw.
        super();

        // initialisation du parser XML
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        reader = parser.getXMLReader();
        // refuse les entités externes
        try {
            // With external general and parameter entities off, the parser does not load outside
            // content named by entity references; both calls share one try, so if the first is
            // rejected the second is skipped and the parser keeps its defaults.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // fonctionnalités non supportées par ce parser
        }

        // Affecte l'handler personnalisé
        handler = new TeamHandler();
        // enregistre l'handler comme ContentHandler
        reader.setContentHandler(handler);
        // enregistre l'handler comme LexicalHandler
        // commentaires, DTD, CDATA, etc.
        reader.setProperty("http://xml.org/sax/properties/lexical-handler",
                handler);
    }

    /**
     * Parse the response and return a list of TeamBHV objects
     *
     * @param anInputStream input stream
     * @return list of TeamBHV objects
     *
     * @throws Exception Throwing Exception
     */
    public List<TeamBHV> read(InputStream anInputStream) throws Exception {
        InputSource inputSource = new InputSource(anInputStream);

        // Parsing runs to the end before returning; startDocument replaces the handler's list, so
        // each call returns a new list and lists from earlier calls are left alone. A parse error
        // or a bad number in an attribute propagates out and no list is returned.
        reader.parse(inputSource);

        return handler.getResult();
    }

    /**
     * On définit ici un DefaultHandler pour SAX2. Il sert à traiter les évènements SAX
     * du fichier XML à lire.
     */
    private static class TeamHandler extends DefaultLexicalHandler {
        /**
         * Null until the first startDocument, then replaced rather than cleared at the start of
         * every parse.
         */
        private List<TeamBHV> listTeam;

        // local
        private TeamBHV team;

        /**
         * Name of the element last opened; every end tag resets it to null.
         */
        private String currentElement;

        /**
         * Values of the team element being read, held from its start tag until its end tag builds
         * the TeamBHV.
         */
        private Integer ref_team;
        private Integer ref_club;
        private Integer num_position;
        private Integer num_points;
        private Integer num_played;
        private Integer num_win;
        private Integer num_draw;
        private Integer num_lost;
        private Integer num_for;
        private Integer num_against;
        private Float num_points_average;
        private Float num_for_average;
        private Float num_against_average;
        private String txt_team;

        /**
         * Runs after each TeamBHV is built so the next team starts from nulls; the optional fields
         * are also reset directly in startElement.
         */
        private void init() {
            // common
            ref_team = null;
            ref_club = null;
            num_position = null;
            num_points = null;
            num_played = null;
            num_win = null;
            num_draw = null;
            num_lost = null;
            num_for = null;
            num_against = null;
            num_points_average = null;
            num_for_average = null;
            num_against_average = null;
            txt_team = null;
        }

        // easy accessor...
        public List<TeamBHV> getResult() {
            return listTeam;
        }

        // SAX2 event management
        public void startDocument() throws SAXException {
            // beginning : instantiate the list
            listTeam = new ArrayList<TeamBHV>();
        }

        public void startElement(String aUri, String aLocalName, String aQName,
                                 Attributes aAttributes) throws SAXException {
            currentElement = aQName;

            // Matching is on the qualified name, so a prefixed tag such as ns:team is not
            // recognised.
            if (currentElement.equals("team")) {
                // Required attributes: a missing or non-numeric ref_team, num_position,
                // num_points, num_played, num_win, num_lost, num_for, num_against or
                // num_points_average throws a runtime exception that aborts the whole parse.
                ref_team = Integer.parseInt(aAttributes.getValue("ref_team"));
                ref_club = null;
                // ref_club, num_draw, num_for_average and num_against_average are optional: absent
                // or empty gives null, so ref_club="" stays null while ref_club="12" becomes 12.
                if (aAttributes.getValue("ref_club") != null && !aAttributes.getValue("ref_club").equals(""))
                    ref_club = Integer.parseInt(aAttributes.getValue("ref_club"));
                num_position = Integer.parseInt(aAttributes.getValue("num_position"));
                num_points = Integer.parseInt(aAttributes.getValue("num_points"));
                num_played = Integer.parseInt(aAttributes.getValue("num_played"));
                num_win = Integer.parseInt(aAttributes.getValue("num_win"));
                num_draw = null;
                if (aAttributes.getValue("num_draw") != null && !aAttributes.getValue("num_draw").equals(""))
                    num_draw = Integer.parseInt(aAttributes.getValue("num_draw"));
                num_lost = Integer.parseInt(aAttributes.getValue("num_lost"));
                num_for = Integer.parseInt(aAttributes.getValue("num_for"));
                num_against = Integer.parseInt(aAttributes.getValue("num_against"));
                num_points_average = Float.parseFloat(aAttributes.getValue("num_points_average"));
                num_for_average = null;
                if (aAttributes.getValue("num_for_average") != null && !aAttributes.getValue("num_for_average").equals(""))
                    num_for_average = Float.parseFloat(aAttributes.getValue("num_for_average"));
                num_against_average = null;
                if (aAttributes.getValue("num_against_average") != null && !aAttributes.getValue("num_against_average").equals(""))
                    num_against_average = Float.parseFloat(aAttributes.getValue("num_against_average"));
                // Copied as is, so a missing txt_team gives null.
                txt_team = aAttributes.getValue("txt_team");
            }
        }

        public void endElement(String aUri, String aLocalName, String aQName)
                throws SAXException {
            // Only the closing team tag produces an object; other end tags just clear
            // currentElement.
            if ("team".equals(aQName)) {
                // The fourteen values are passed positionally, so their order here has to line up
                // with the TeamBHV constructor's parameters.
                team = new TeamBHV(ref_team, ref_club, num_position, num_points,
                        num_played, num_win, num_draw, num_lost, num_for,
                        num_against, num_points_average, num_for_average,
                        num_against_average, txt_team);
                listTeam.add(team);
                // clean local variables...
                init();
            }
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
         * Text content is discarded; values come only from attributes.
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
