/*
 * Holds a lot's properties, kept in insertion order, and its wafers; callers fill both collections
 * in place through the getters.
 */
package com.quariro.dto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A lot: its properties and its wafers.
 */
public class LotVO {

	private final Map<String, Object> properties = new LinkedHashMap<>();

	private final List<WaferVO> wafers = new ArrayList<>();

	public Map<String, Object> getProperties() {
		return properties;
	}

	public List<WaferVO> getWafers() {
		return wafers;
	}

}
