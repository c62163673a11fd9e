package com.cyroza.engine.urldetector;

import com.cyroza.engine.detector.EngineContext;

/**
 * The platform name the engine context sets for the URL module.
 */
class DetectorName {
    private final EngineContext engineContext;

    DetectorName(EngineContext engineContext) {
        this.engineContext = engineContext;
    }

    String getName() {
        // Asks the context on every call; no name is kept here.
        return engineContext.getPlatformName();
    }
}
