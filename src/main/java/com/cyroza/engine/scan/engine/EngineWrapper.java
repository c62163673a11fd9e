package com.cyroza.engine.scan.engine;

/**
 * The scan engine over one data source.
 */
public class EngineWrapper {
    private final DataSource dataSource;

    /**
     * The source is stored as given, without a null check.
     */
    public EngineWrapper(DataSource dataSource) {
        this.dataSource = dataSource;
    }
}
