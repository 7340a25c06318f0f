package com.bravanor.parsers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a flat XML feed with SAX: each element named rowElement is one row, its values in
 * attributes named like the model's fields. One instance parses one stream at a time.
 */
abstract class SAXRowReader<T> {

    private XMLReader reader;
    private List<T> rows;

    SAXRowReader(final String rowElement) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        reader = parser.getXMLReader();
        // refuse les entités externes
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // fonctionnalités non supportées par ce parser
        }
        reader.setContentHandler(new DefaultHandler() {
            public void startDocument() {
                // A fresh list each document, so a list returned earlier is not added to by a
                // later read.
                rows = new ArrayList<T>();
            }

            public void startElement(String aUri, String aLocalName, String aQName, Attributes aAttributes) {
                // Matched on the qualified name at any depth, so a prefixed name like "x:team" is
                // not a row.
                if (rowElement.equals(aQName)) {
                    rows.add(row(aAttributes));
                }
            }
        });
    }

    public List<T> read(InputStream anInputStream) throws Exception {
        reader.parse(new InputSource(anInputStream));
        // If parse throws, nothing is returned and the rows read so far stay unreachable.
        return rows;
    }

    /** Builds the row of one element. */
    protected abstract T row(Attributes attributes);

    /** An optional whole-number attribute: null when absent or empty. */
    static Integer integer(Attributes attributes, String name) {
        String value = attributes.getValue(name);
        // Only plain integers parse; "12.5" or " 3" throws NumberFormatException.
        return value == null || value.equals("") ? null : Integer.valueOf(value);
    }
}
