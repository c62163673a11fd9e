package com.cyroza.engine.trash.jni;

import java.util.List;

/**
 * The engine's rule library, reached through the native calls of TrashNativeUtil.
 */
public final class TrashRules {
    /**
     * One shared instance; with the constructor private, getInstance is the only way to reach the
     * non-static calls.
     */
    private static final TrashRules INSTANCE = new TrashRules();

    private TrashRules() {
    }

    public static TrashRules getInstance() {
        return INSTANCE;
    }

    /** MD5 of the engine and rule library, which stands for the rule version. */
    public static String getRuleVersion() {
        return TrashNativeUtil.ddd();
    }

    /** 0 when the rule library's signature checks out. */
    public int verify() {
        return TrashNativeUtil.llo();
    }

    /**
     * Each call passes its arguments straight to the native side and returns its result unchanged.
     */
    public int setWhitePackages(List<String> packages) {
        return TrashNativeUtil.sed(packages);
    }

    public int setWhitePath(String path) {
        return TrashNativeUtil.hhs(path);
    }

    public List<TrashCell> uninstalledTrash() {
        return TrashNativeUtil.kio();
    }

    public List<TrashCell> apkTrash() {
        return TrashNativeUtil.dea();
    }

    public List<TrashCell> otherTrash() {
        return TrashNativeUtil.lil();
    }

    public List<TrashCell> typedTrash(String type) {
        return TrashNativeUtil.gpt(type);
    }

    public void stop() {
        TrashNativeUtil.uie();
    }

    public int update(String url, String dir) {
        return TrashNativeUtil.ade(url, dir);
    }
}
