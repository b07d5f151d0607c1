/*
 * Registers Camel conversions between lot XML strings, LotVO objects and input streams. Each looks
 * up the wafermap data store under the name wmds in the exchange's registry and passes it to
 * XmlUtil. The stream conversion reuses the string conversion and encodes its result as bytes.
 */
package com.quariro.converter;

import com.quariro.datastore.wafermap.WafermapDataStore;
import com.quariro.dto.LotVO;
import com.quariro.util.XmlUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.camel.Converter;
import org.apache.camel.Exchange;
import org.apache.log4j.Logger;
import org.perf4j.aop.Profiled;

@Converter
public class LotConverter {
	private static final Logger log = Logger.getLogger(LotConverter.class);

	@Profiled
	@Converter
	public static LotVO toLot(String xml, Exchange exchange) throws Exception {
		if (exchange != null) {
			log.info("Converting from String to LotVO.");
			WafermapDataStore wmds = exchange.getContext().getRegistry()
					.lookup("wmds", WafermapDataStore.class);
			XmlUtil xmlUtil = new XmlUtil(wmds);
			return xmlUtil.toLot(xml);
		}
		// Reached only when Camel calls without an exchange, because the data store cannot be
		// found without one.
		throw new AssertionError("Exchange can't be null");
	}

	@Profiled
	@Converter
	public static String toString(LotVO lot,Exchange exchange) {
		if (exchange != null) {
			log.info("Converting from LotVO to String. ");
			WafermapDataStore wmds = exchange.getContext().getRegistry()
					.lookup("wmds", WafermapDataStore.class);
			// The constructor sets the data store that the static toXml below writes to.
			new XmlUtil(wmds);
			return XmlUtil.toXml(lot);
		}
		throw new AssertionError("Exchange can't be null");
	}

	@Profiled
	@Converter
	public static InputStream toInputStream(LotVO lot,Exchange exchange) {
		if (exchange != null) {
			log.info("Converting from LotVO to InputStream.");
			// getBytes uses the platform default charset, so the stream's encoding follows the JVM
			// setting.
			return new ByteArrayInputStream(LotConverter.toString(lot, exchange)
					.getBytes());
		}
		throw new AssertionError("Exchange can't be null");
	}
	
}
