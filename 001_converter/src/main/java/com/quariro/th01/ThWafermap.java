/*
 * Parses TH01 wafer map bytes into ISO-8859-1 lines, checks the header and that all rows have one
 * width, and writes the lines back out.
 */
package com.quariro.th01;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * A TH01 wafer map: a first line "TH01 &lt;waferid&gt;", then rows of equal length, one
 * character a die.
 */
public class ThWafermap {

	private final List<String> lines;

	private ThWafermap(List<String> lines) {
		this.lines = lines;
	}

	public static ThWafermap create(byte[] raw) {
		// Splitting drops trailing empty strings, so a final newline adds no empty row, and CRLF
		// input comes back from toBytes with LF endings.
		List<String> lines = Arrays.asList(new String(raw,
				StandardCharsets.ISO_8859_1).split("\r?\n"));
		if (!lines.get(0).startsWith("TH01")) {
			throw new IllegalArgumentException("Not a TH01 wafer map: " + lines.get(0));
		}
		for (String row : lines.subList(1, lines.size())) {
			// Each row is compared with the first row, so a header-only map passes, while rows
			// ".1." and "11" fail.
			if (row.length() != lines.get(1).length()) {
				throw new IllegalArgumentException("Rows of unequal length: " + row);
			}
		}
		return new ThWafermap(lines);
	}

	public byte[] toBytes() {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			out.append(line).append('\n');
		}
		return out.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

}
