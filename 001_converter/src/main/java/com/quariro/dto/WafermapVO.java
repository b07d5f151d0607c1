package com.quariro.dto;

/**
 * A wafer map: its name in the wafer map data store and its bytes.
 */
public class WafermapVO {

	private final String name;

	/**
	 * Not final: converted bytes replace the data while the name stays.
	 */
	private byte[] data;

	public WafermapVO(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

}
