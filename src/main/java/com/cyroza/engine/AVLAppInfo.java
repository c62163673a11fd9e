package com.cyroza.engine;

/**
 * The scan engine's verdict on one app: 0 safe, 1 risky, 2 dangerous.
 */
public interface AVLAppInfo {
    /**
     * Higher means worse, on the class comment's 0 to 2 scale.
     */
    int getDangerLevel();
}
