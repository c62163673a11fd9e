package com.cyroza.engine.urldetector.source;

import com.cyroza.engine.scan.engine.DataSource;
import com.cyroza.engine.urldetector.UrlDetector;

/**
 * The URL detector itself as the scan engine's source.
 */
public class DefaultSource implements DataSource {
    private final UrlDetector detector;

    /**
     * The detector is stored as given, with no null check.
     */
    public DefaultSource(UrlDetector detector) {
        this.detector = detector;
    }
}
