/*
 * Holds the global settings for the permission guide as one mutable, serializable bean: six on/off
 * flags, five PermissionStyle objects and seven text strings. Every field is public and also has a
 * plain getter and setter that read or write that same field with no checks, so callers may use
 * either path interchangeably. Defaults make a fresh instance usable as is: all flags start true,
 * each style field starts as its own new PermissionStyle, and every text starts empty rather than
 * null.
 */
package com.kq.pmguide.bo;

import java.io.Serializable;

/**
 * @描述: 权限引导全局的配置项
 */
public final class PermissionGuideConfig implements Serializable {
    /**
     * All six flags default to true, so a freshly built config enables every one of them until a
     * setter or direct assignment turns it off.
     */
    public boolean applyFloatingWindow = true;
    public boolean applyBackgroundPopup = true;
    public boolean applyAutoRun = true;
    public boolean applyLockScreen = true;
    public boolean applyReadPhoneState = true;
    public boolean applyWriteExternalStorage = true;

    /**
     * Each style field gets its own new instance rather than a shared one, so changing one style
     * object in place never affects another; serializing this config also serializes these
     * objects, which requires their class to be Serializable.
     */
    public PermissionStyle systemConfig = new PermissionStyle();

    public PermissionStyle floatingWindowConfig = new PermissionStyle();

    public PermissionStyle backgroundPopupConfig = new PermissionStyle();

    public PermissionStyle autoRunConfig = new PermissionStyle();

    public PermissionStyle lockScreenConfig = new PermissionStyle();

    /**
     * Texts start as empty strings, not null, so code reading them can call string methods without
     * a null check unless a setter has stored null.
     */
    public String applyFloatingWindowSuccessTitle = "";

    public String applyFloatingWindowSuccessDesc = "";

    public String applyFloatingWindowFailedTip = "";

    public String commonApplyFailedTip = "";

    /**
     * Three distinct auto-run failure tips are kept, each with its own getter and setter; this
     * class sets no link between them.
     */
    public String firstApplyAutoRunFailedTip = "";

    public String secondApplyAutoRunFailedTip = "";

    public String thirdApplyAutoRunFailedTip = "";

    /**
     * Getters return the field itself; for style fields that is the live object held here, so
     * edits made through it change this config.
     */
    public final boolean getApplyAutoRun() {
        return applyAutoRun;
    }

    public final boolean getApplyBackgroundPopup() {
        return applyBackgroundPopup;
    }

    public final boolean getApplyFloatingWindow() {
        return applyFloatingWindow;
    }

    public final String getApplyFloatingWindowFailedTip() {
        return applyFloatingWindowFailedTip;
    }

    public final String getApplyFloatingWindowSuccessDesc() {
        return applyFloatingWindowSuccessDesc;
    }

    public final String getApplyFloatingWindowSuccessTitle() {
        return applyFloatingWindowSuccessTitle;
    }

    public final boolean getApplyLockScreen() {
        return applyLockScreen;
    }

    public final boolean getApplyReadPhoneState() {
        return applyReadPhoneState;
    }

    public final boolean getApplyWriteExternalStorage() {
        return applyWriteExternalStorage;
    }

    public final PermissionStyle getAutoRunConfig() {
        return autoRunConfig;
    }

    public final PermissionStyle getBackgroundPopupConfig() {
        return backgroundPopupConfig;
    }

    public final String getCommonApplyFailedTip() {
        return commonApplyFailedTip;
    }

    public final String getFirstApplyAutoRunFailedTip() {
        return firstApplyAutoRunFailedTip;
    }

    public final PermissionStyle getFloatingWindowConfig() {
        return floatingWindowConfig;
    }

    public final PermissionStyle getLockScreenConfig() {
        return lockScreenConfig;
    }

    public final String getSecondApplyAutoRunFailedTip() {
        return secondApplyAutoRunFailedTip;
    }

    public final PermissionStyle getSystemConfig() {
        return systemConfig;
    }

    public final String getThirdApplyAutoRunFailedTip() {
        return thirdApplyAutoRunFailedTip;
    }

    /**
     * Setters assign directly with no validation; passing null for a style or text field replaces
     * its non-null default with null.
     */
    public final void setApplyAutoRun(boolean applyAutoRun) {
        this.applyAutoRun = applyAutoRun;
    }

    public final void setApplyBackgroundPopup(boolean applyBackgroundPopup) {
        this.applyBackgroundPopup = applyBackgroundPopup;
    }

    public final void setApplyFloatingWindow(boolean applyFloatingWindow) {
        this.applyFloatingWindow = applyFloatingWindow;
    }

    public final void setApplyFloatingWindowFailedTip(String applyFloatingWindowFailedTip) {
        this.applyFloatingWindowFailedTip = applyFloatingWindowFailedTip;
    }

    public final void setApplyFloatingWindowSuccessDesc(String applyFloatingWindowSuccessDesc) {
        this.applyFloatingWindowSuccessDesc = applyFloatingWindowSuccessDesc;
    }

    public final void setApplyFloatingWindowSuccessTitle(String applyFloatingWindowSuccessTitle) {
        this.applyFloatingWindowSuccessTitle = applyFloatingWindowSuccessTitle;
    }

    public final void setApplyLockScreen(boolean applyLockScreen) {
        this.applyLockScreen = applyLockScreen;
    }

    public final void setApplyReadPhoneState(boolean applyReadPhoneState) {
        this.applyReadPhoneState = applyReadPhoneState;
    }

    public final void setApplyWriteExternalStorage(boolean applyWriteExternalStorage) {
        this.applyWriteExternalStorage = applyWriteExternalStorage;
    }

    public final void setAutoRunConfig(PermissionStyle autoRunConfig) {
        this.autoRunConfig = autoRunConfig;
    }

    public final void setBackgroundPopupConfig(PermissionStyle backgroundPopupConfig) {
        this.backgroundPopupConfig = backgroundPopupConfig;
    }

    public final void setCommonApplyFailedTip(String commonApplyFailedTip) {
        this.commonApplyFailedTip = commonApplyFailedTip;
    }

    public final void setFirstApplyAutoRunFailedTip(String firstApplyAutoRunFailedTip) {
        this.firstApplyAutoRunFailedTip = firstApplyAutoRunFailedTip;
    }

    public final void setFloatingWindowConfig(PermissionStyle floatingWindowConfig) {
        this.floatingWindowConfig = floatingWindowConfig;
    }

    public final void setLockScreenConfig(PermissionStyle lockScreenConfig) {
        this.lockScreenConfig = lockScreenConfig;
    }

    public final void setSecondApplyAutoRunFailedTip(String secondApplyAutoRunFailedTip) {
        this.secondApplyAutoRunFailedTip = secondApplyAutoRunFailedTip;
    }

    /**
     * Replacing systemConfig swaps the reference; any caller still holding the old object no
     * longer affects this config.
     */
    public final void setSystemConfig(PermissionStyle systemConfig) {
        this.systemConfig = systemConfig;
    }

    /**
     * Like the others this setter is final, and since the class is final too, no subclass can
     * intercept these writes.
     */
    public final void setThirdApplyAutoRunFailedTip(String thirdApplyAutoRunFailedTip) {
        this.thirdApplyAutoRunFailedTip = thirdApplyAutoRunFailedTip;
    }
}
