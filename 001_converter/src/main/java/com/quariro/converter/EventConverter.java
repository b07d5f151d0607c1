/*
 * Turns an XML event message string into an EventVO for Camel's type conversion. A SAX reader
 * streams the message through an EventHandler, which collects the event while parsing and is read
 * back once the parse returns.
 */
package com.quariro.converter;

import com.quariro.converter.impl.sax.EventHandler;
import com.quariro.dto.event.EventVO;

import java.io.StringReader;

import org.apache.camel.Converter;
import org.perf4j.aop.Profiled;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

@Converter
public class EventConverter {

	@Profiled
	@Converter
	public static EventVO toEvent(String message) throws Exception {
		XMLReader xmlReader = XMLReaderFactory.createXMLReader();
		// do not resolve external entities from incoming messages
		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		EventHandler eventHandler = new EventHandler();
		xmlReader.setContentHandler(eventHandler);
		xmlReader.parse(new InputSource(new StringReader(message)));
		// Null if the message had no closing event element, since the handler builds its result
		// only there.
		return eventHandler.getEventVO();
	}

}
