/*
 * Reads an XML stream into a list of country records, one per country element found anywhere in
 * the document, in document order. Each record takes its code, phoneCode and name attributes,
 * normalised by the CountryData constructor.
 */
package com.allelor.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLCountryParser {

    public static List<CountryData> parse(InputStream in) throws SAXException, IOException, ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Rejects any DOCTYPE declaration, so such input fails with SAXException; a parser
            // lacking the feature throws here, and parsing then continues without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // feature not supported by this parser
        }
        factory.setExpandEntityReferences(false);
        DocumentBuilder db = factory.newDocumentBuilder();
        Document doc = db.parse(in);
        NodeList nList = doc.getElementsByTagName("country");
        List<CountryData> data = new ArrayList<>();
        for (int i = 0; i < nList.getLength(); i++) {
            Node nNode = nList.item(i);
            NamedNodeMap attributeMap = nNode.getAttributes();
            if (attributeMap == null) {
                continue;
            }
            Node codeNode = attributeMap.getNamedItem("code");
            Node phoneCodeNode = attributeMap.getNamedItem("phoneCode");
            Node nameNode = attributeMap.getNamedItem("name");
            // A country element missing any of the three attributes yields a null node here and a
            // NullPointerException that abandons the whole parse.
            String code = codeNode.getNodeValue();
            String phoneCode = phoneCodeNode.getNodeValue();
            String name = nameNode.getNodeValue();
            data.add(new CountryData(code, phoneCode, name));
        }
        return data;
    }

    public static class CountryData {
        public String countryCode;
        public String phoneCode;
        public String countryName;

        private CountryData() {
        }

        private CountryData(String countryCode, String phoneCode, String countryName) {
            // Locale.US keeps upper-casing independent of the device locale; the phone code gains
            // a plus sign, so "44" becomes "+44".
            this.countryCode = countryCode.toUpperCase(Locale.US);
            this.phoneCode = "+" + phoneCode;
            this.countryName = countryName;
        }

        @Override
        public String toString() {
            return "CountryData [countryCode=" + countryCode + ", phoneCode=" + phoneCode + ", countryName="
                    + countryName + "]";
        }

        public static CountryData getDefaultCountry() {
            // Built through the same constructor, so its phone code reads "+1".
            return new CountryData("US", "1", "United States");
        }
    }
}
