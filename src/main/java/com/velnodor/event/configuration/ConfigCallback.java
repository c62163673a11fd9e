/*
 * ConfigLoader calls onResult with a newer version's events, and otherwise onFinish.
 */
package com.velnodor.event.configuration;

import java.util.List;

public interface ConfigCallback {
    void onResult(int version, boolean success, List<ConfigEvent> events);

    void onFinish();
}
