/*
 * Tests conversions through a started Camel context's type converter for events, lots and TH01
 * wafer maps. Each test gets a fresh context whose registry holds a WafermapDataStore under
 * "wmds", rooted in a temporary folder. Lot tests write the map files first, since reading a lot
 * pulls each wafer map's bytes from that folder. The final test checks that a lot without an
 * exchange and malformed TH01 maps are refused with the expected cause.
 */
package com.quariro.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quariro.datastore.wafermap.WafermapDataStore;
import com.quariro.dto.LotVO;
import com.quariro.dto.WaferVO;
import com.quariro.dto.WafermapVO;
import com.quariro.dto.event.EventVO;
import com.quariro.th01.ThWafermap;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.camel.Exchange;
import org.apache.camel.TypeConversionException;
import org.apache.camel.TypeConverter;
import org.apache.camel.impl.DefaultCamelContext;
import org.apache.camel.impl.DefaultExchange;
import org.apache.camel.impl.SimpleRegistry;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConverterTest {

	/**
	 * Names two wafer maps, 1.th01 and 2.th01, which must exist in the temporary folder before
	 * this lot can be read.
	 */
	private static final String LOT = "<lot><property key='lot' value='A1'/>"
			+ "<wafer><property key='filename' value='A1-01'/><wafermap name='1.th01'/></wafer>"
			+ "<wafer><property key='filename' value='A1-02'/><wafermap name='2.th01'/></wafer></lot>";

	/**
	 * A header plus two rows of width 3, ending in one newline, so ThWafermap writes it back byte
	 * for byte.
	 */
	private static final byte[] MAP = "TH01 X\n.1.\n1X1\n".getBytes();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DefaultCamelContext context;

	private TypeConverter converter;

	@Before
	public void start() throws Exception {
		SimpleRegistry registry = new SimpleRegistry();
		// The store sits in the per-test temporary folder, so each test starts with no wafer map
		// files.
		registry.put("wmds", new WafermapDataStore(folder.getRoot()));
		context = new DefaultCamelContext(registry);
		// The context is started before its type converter is taken and used.
		context.start();
		converter = context.getTypeConverter();
	}

	@After
	public void stop() throws Exception {
		context.stop();
	}

	@Test
	public void convertsEvent() {
		EventVO event = converter.convertTo(EventVO.class, "<event type='moved' from='planning'"
				+ " date='2026-12-01T10:00:00Z'><attribute key='lot' value='A1'/>"
				+ "<attribute key='step' value='7'/></event>");
		// Compares milliseconds, since DateTime equality also compares chronology and time zone.
		assertEquals(new DateTime("2026-12-01T10:00:00Z").getMillis(), event.getDatetime().getMillis());
		assertEquals("moved planning A1 7", event.getType() + " " + event.getSource() + " "
				+ event.getAttributes().get("lot") + " " + event.getAttributes().get("step"));
		// A document that is not an event element converts to null rather than failing.
		assertNull(converter.convertTo(EventVO.class, "<message/>"));
	}

	@Test
	public void convertsLotBothWays() throws Exception {
		Files.write(new File(folder.getRoot(), "1.th01").toPath(), MAP);
		Files.write(new File(folder.getRoot(), "2.th01").toPath(), "TH01 Y\n1\n".getBytes());
		Exchange exchange = new DefaultExchange(context);
		// The exchange is passed here; the same conversion without one is refused in
		// refusesLotWithoutExchangeAndBadTh.
		LotVO lot = converter.convertTo(LotVO.class, exchange, LOT);
		WafermapVO map = lot.getWafers().get(1).getWafermaps().get(0);
		assertArrayEquals("TH01 Y\n1\n".getBytes(), map.getData());

		// Writing the lot below stores MAP under 2.th01, overwriting "TH01 Y\n1\n", so reading it
		// back shows the store was updated.
		map.setData(MAP);
		String xml = converter.convertTo(String.class, exchange, lot);
		LotVO again = converter.convertTo(LotVO.class, exchange, xml);
		WaferVO wafer = again.getWafers().get(1);
		assertEquals("A1 A1-02 2.th01", again.getProperties().get("lot") + " "
				+ wafer.getProperties().get("filename") + " " + wafer.getWafermaps().get(0).getName());
		assertArrayEquals(MAP, wafer.getWafermaps().get(0).getData());
		// Going through an InputStream must give the same XML text as converting straight to
		// String.
		assertEquals(xml, converter.convertTo(String.class, converter.convertTo(InputStream.class, exchange, lot)));
	}

	@Test
	public void convertsThBothWays() {
		ThWafermap th = converter.convertTo(ThWafermap.class, MAP);
		// Parsing then writing MAP gives its exact bytes, directly and through an InputStream.
		assertArrayEquals(MAP, converter.convertTo(byte[].class, th));
		assertArrayEquals(MAP, converter.convertTo(byte[].class, converter.convertTo(InputStream.class, th)));
	}

	@Test
	public void refusesLotWithoutExchangeAndBadTh() {
		// Without an exchange, lot conversion fails, with an AssertionError two causes down.
		assertRefused(LotVO.class, LOT, AssertionError.class);
		assertRefused(ThWafermap.class, "TH02 X\n.1.\n".getBytes(), IllegalArgumentException.class);
		// The row "11" has width 2, unlike ".1." with width 3, so parsing fails on row width.
		assertRefused(ThWafermap.class, "TH01 X\n.1.\n11\n".getBytes(), IllegalArgumentException.class);
	}

	private void assertRefused(Class<?> type, Object value, Class<? extends Throwable> cause) {
		try {
			converter.convertTo(type, value);
			fail("Converted " + value);
		} catch (TypeConversionException e) {
			// The real error is expected as the cause of the TypeConversionException's cause.
			assertEquals(cause, e.getCause().getCause().getClass());
		}
	}

}
