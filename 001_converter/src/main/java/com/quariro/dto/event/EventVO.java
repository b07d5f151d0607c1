/*
 * Carries one event's date, type, source and string attributes, with no setters, so createEvent is
 * the way to fill them.
 */
package com.quariro.dto.event;

import java.util.Map;

import org.joda.time.DateTime;

/**
 * An event message: its date, type, source and attributes.
 */
public class EventVO {

	private DateTime datetime;

	private String type;

	private String source;

	private Map<String, String> attributes;

	/**
	 * Keeps the given attributes map itself, so later changes to the caller's map show through
	 * getAttributes.
	 */
	public static EventVO createEvent(DateTime datetime, String type,
			String source, Map<String, String> attributes) {
		EventVO event = new EventVO();
		event.datetime = datetime;
		event.type = type;
		event.source = source;
		event.attributes = attributes;
		return event;
	}

	public DateTime getDatetime() {
		return datetime;
	}

	public String getType() {
		return type;
	}

	public String getSource() {
		return source;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

}
