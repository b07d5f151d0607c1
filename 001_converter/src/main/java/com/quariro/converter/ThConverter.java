/*
 * Registers Camel conversions for ThWafermap: building one from raw bytes, and serializing one
 * back to a byte array or an input stream. Each conversion logs and delegates to ThWafermap, and
 * the exchange is accepted but not used.
 */
package com.quariro.converter;

import com.quariro.th01.ThWafermap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.camel.Converter;
import org.apache.camel.Exchange;
import org.apache.log4j.Logger;
import org.perf4j.aop.Profiled;

@Converter
public class ThConverter {
	
	private static final Logger log = Logger.getLogger(ThConverter.class);
	
	@Profiled
	@Converter
	public static ThWafermap toTh(byte[] raw, Exchange exchange) throws Exception {
		log.info("Converting from byte[] to ThWafermap.");
		// Any failure in create propagates to Camel through the declared Exception.
		return ThWafermap.create(raw);
	}
	
	@Profiled
	@Converter
	public static byte[] toByteArray(ThWafermap th, Exchange exchange) throws Exception {
		log.info("Converting from ThWafermap to byte[].");
		return th.toBytes();
	}
	
	@Profiled
	@Converter
	public static InputStream toInputStream(ThWafermap th, Exchange exchange) throws Exception {
		log.info("Converting from ThWafermap to InputStream.");
		return new ByteArrayInputStream(th.toBytes());
	}
	
}
