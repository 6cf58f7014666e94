package com.calvatro.odts.third.qimen.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 奇门 XML 报文解析
 */
public class XmlUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);

    /**
     * Binds the children of the root element to the class by name, e.g. the &lt;request&gt; of a
     * Qimen message; repeated elements fill an array property.
     */
    public static <T> T convertXmlStrToObject(Class<T> clazz, String xmlStr) throws Exception {
        Map<String, Object> map = xml2map(xmlStr);
        return MAPPER.convertValue(map.values().iterator().next(), clazz);
    }

    /**
     * The document as nested maps under its root name: an element with children becomes a map, a
     * repeated element a list, and a leaf its text, e.g. &lt;request&gt;&lt;a&gt;1&lt;/a&gt;&lt;/request&gt;
     * gives {request={a=1}}.
     */
    public static Map<String, Object> xml2map(String xmlStr) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xmlStr))).getDocumentElement();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(root.getNodeName(), toValue(root));
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Object toValue(Element element) {
        Map<String, Object> children = new LinkedHashMap<>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Object value = toValue((Element) node);
            Object previous = children.get(node.getNodeName());
            if (previous == null) {
                children.put(node.getNodeName(), value);
            } else if (previous instanceof List) {
                ((List<Object>) previous).add(value);
            } else {
                List<Object> list = new ArrayList<>();
                list.add(previous);
                list.add(value);
                children.put(node.getNodeName(), list);
            }
        }
        return children.isEmpty() ? element.getTextContent().trim() : children;
    }
}
