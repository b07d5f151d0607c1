package com.quariro.datastore.wafermap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A folder of wafer map files, each stored under its name.
 */
public class WafermapDataStore {

	private final File folder;

	public WafermapDataStore(File folder) {
		this.folder = folder;
	}

	/**
	 * Names resolve inside the folder given at construction, so a name with path separators
	 * reaches its subfolders.
	 */
	public byte[] get(String name) throws IOException {
		return Files.readAllBytes(new File(folder, name).toPath());
	}

	public void put(String name, byte[] data) throws IOException {
		// Files.write creates the file or overwrites one of the same name.
		Files.write(new File(folder, name).toPath(), data);
	}

}
