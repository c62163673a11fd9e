package com.raltarel.core;

import java.io.File;

/**
 * A BLConfig read from a JSON file; a missing or unreadable file gives an empty config. commit
 * writes the current values back to the file.
 */
public class BLJsonConfig extends BLMemoryConfig {

    private String path;

    public BLJsonConfig(String path) {
        // read runs before the super constructor, so it cannot use the path field. A missing or
        // unreadable file gives an empty config.
        super(read(path));
        this.path = path;
    }

    private static String read(String path) {
        byte[] data = BLFile.readFile(path);
        return data != null ? new String(data, java.nio.charset.StandardCharsets.UTF_8) : null;
    }

    @Override
    public boolean commit() {
        // Replaces the whole file with the current values as UTF-8 JSON. A write error gives
        // false.
        return BLFile.writeFile(new File(path), json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
