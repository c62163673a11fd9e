/*
 * Holds one event's name, type byte, source, payload and string extras. The timestamp is set from
 * System.currentTimeMillis when the record is constructed.
 */
package model;

import java.util.HashMap;

public final class EventRecord {
    public String name;
    public byte type;
    public String source;
    public Object payload;
    public HashMap<String, String> extras;
    public long timestamp;
    private Boolean pending = null;

    public EventRecord(String name, Object payload, byte type, String source, HashMap<String, String> extras) {
        this.payload = payload;
        this.name = name;
        this.type = type;
        this.timestamp = System.currentTimeMillis();
        this.source = source;
        this.extras = extras;
    }

}
