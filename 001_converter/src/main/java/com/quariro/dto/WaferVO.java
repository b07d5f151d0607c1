package com.quariro.dto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A wafer of a lot: its properties (such as "filename") and its wafer maps.
 */
public class WaferVO {

	/**
	 * Insertion order is kept, so properties round-trip through XML in the same order.
	 */
	private final Map<String, Object> properties = new LinkedHashMap<>();

	private final List<WafermapVO> wafermaps = new ArrayList<>();

	public Map<String, Object> getProperties() {
		return properties;
	}

	public List<WafermapVO> getWafermaps() {
		return wafermaps;
	}

}
