/*
 * Collects one event from a SAX parse: the event element's date, type and from attributes, plus
 * every nested attribute element's key and value pair. It builds an EventVO when the event element
 * closes. The working Event is replaced at each event start, so when a message holds several
 * events only the last closed one is kept.
 */
package com.quariro.converter.impl.sax;

import com.quariro.dto.event.EventVO;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EventHandler extends DefaultHandler {

	private final String EVENT = "event";

	private final String ATTRIBUTE = "attribute";

	private Event event;

	private EventVO eventVO;

	private static class Event {
		public DateTime datetime;
		public String type;
		public String source;
		public Map<String, String> attributes;
	}

	// event
	// - type
	// - from
	// - date
	// - attributes
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		String element = element(uri, localName, qName);
		if (EVENT.equals(element)) {
			event = new Event();
			// Parses the date attribute as an ISO 8601 string through Joda's DateTime.
			event.datetime = new DateTime(attributes
					.getValue("date"));
			event.type = attributes.getValue("type");
			event.source = attributes.getValue("from");
			event.attributes = new HashMap<>();
		}
		if (ATTRIBUTE.equals(element)) {
			String key = attributes.getValue("key");
			String value = attributes.getValue("value");
			// Assumes an enclosing event element has already started; a repeated key overwrites
			// the earlier value.
			event.attributes.put(key, value);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String element = element(uri, localName, qName);
		if (EVENT.equals(element)) {
			eventVO = EventVO.createEvent(event.datetime, event.type,
					event.source, event.attributes);
		}
	}

	public EventVO getEventVO() {
		return eventVO;
	}

	private static String element(String uri, String name, String qName) {
		if ("".equals(uri)) {
			return qName;
		} else {
			return name;
		}
	}

}
