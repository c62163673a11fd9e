package com.kq.atad.scene;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The scene holders by scene type (a MkAdParams.SCENE_TYPE_NAME).
 */
public class MkAdSceneRegistry {
    private static final MkAdSceneRegistry INSTANCE = new MkAdSceneRegistry();
    private final Map<String, AdSceneHolder> holders = new ConcurrentHashMap<>();

    public static MkAdSceneRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String type, AdSceneHolder holder) {
        holders.put(type, holder);
    }

    public AdSceneHolder getHolder(String type) {
        return type == null ? null : holders.get(type);
    }
}
