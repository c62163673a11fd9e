package com.cyroza.engine.scan.engine;

/**
 * Where the scan engine gets what it checks.
 */
public interface DataSource {
}
