/*
 * Turns lot XML into a LotVO and back, using lot, wafer, wafermap and property elements. Reading
 * fetches each named wafer map's bytes from the data store. Writing stores each map's bytes under
 * its name while the XML is built. Both directions use the one data store set by the most recent
 * constructor call.
 */
package com.quariro.util;

import com.quariro.datastore.wafermap.WafermapDataStore;
import com.quariro.dto.LotVO;
import com.quariro.dto.WaferVO;
import com.quariro.dto.WafermapVO;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads and writes lot XML; the wafer maps' bytes are read from and stored in the
 * wafer map data store.
 */
public class XmlUtil {

	/**
	 * Static, so each new XmlUtil replaces the store for every instance and for the static toXml;
	 * an XmlUtil must be constructed before toXml is called.
	 */
	private static WafermapDataStore dataStore;

	/**
	 * @param wmds The data store of the wafer maps, used by toLot and toXml.
	 */
	public XmlUtil(WafermapDataStore wmds) {
		dataStore = wmds;
	}

	/**
	 * Reads a lot XML, with each wafer map's bytes from the data store.
	 */
	public LotVO toLot(String xml) throws Exception {
		// The root element's name is not checked, so any root element holding property and wafer
		// children is read as a lot.
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		LotVO lot = new LotVO();
		readProperties(root, lot.getProperties());
		// Only direct children are taken, in document order, so wafer order in the list matches
		// the XML.
		for (Element element : children(root, "wafer")) {
			WaferVO wafer = new WaferVO();
			readProperties(element, wafer.getProperties());
			for (Element wafermap : children(element, "wafermap")) {
				String name = wafermap.getAttribute("name");
				// Bytes are read at once, so a wafer map with no file in the store makes toLot
				// fail with the IOException from reading the file.
				wafer.getWafermaps().add(new WafermapVO(name, dataStore.get(name)));
			}
			lot.getWafers().add(wafer);
		}
		return lot;
	}

	/**
	 * Writes a lot XML and stores each wafer map's bytes in the data store.
	 */
	public static String toXml(LotVO lot) {
		// Every failure, including a failed write to the data store, comes out as an
		// IllegalStateException with the original as cause.
		try {
			Document document = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
			Element root = (Element) document.appendChild(document.createElement("lot"));
			writeProperties(root, lot.getProperties());
			for (WaferVO wafer : lot.getWafers()) {
				Element element = append(root, "wafer");
				writeProperties(element, wafer.getProperties());
				for (WafermapVO wafermap : wafer.getWafermaps()) {
					append(element, "wafermap").setAttribute("name", wafermap.getName());
					// This overwrites any stored file of the same name; if a write fails, the maps
					// already written stay stored.
					dataStore.put(wafermap.getName(), wafermap.getData());
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter xml = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(xml));
			return xml.toString();
		} catch (Exception e) {
			throw new IllegalStateException("Can't write the lot XML", e);
		}
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> children = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			// Matching is on node name, so text and whitespace nodes between elements are skipped.
			if (name.equals(node.getNodeName())) {
				children.add((Element) node);
			}
		}
		return children;
	}

	private static void readProperties(Element parent, Map<String, Object> properties) {
		for (Element property : children(parent, "property")) {
			// Values come back as strings, so a property written from a number is read as a
			// String, and a repeated key keeps its last value.
			properties.put(property.getAttribute("key"), property.getAttribute("value"));
		}
	}

	private static void writeProperties(Element parent, Map<String, Object> properties) {
		for (Map.Entry<String, Object> property : properties.entrySet()) {
			Element element = append(parent, "property");
			element.setAttribute("key", property.getKey());
			// String.valueOf writes a null value as the text "null", which toLot then reads back
			// as that string.
			element.setAttribute("value", String.valueOf(property.getValue()));
		}
	}

	private static Element append(Element parent, String name) {
		return (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
	}

}
