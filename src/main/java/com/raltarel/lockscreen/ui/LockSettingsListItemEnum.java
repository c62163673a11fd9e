/*
 * Fixes the five lock-screen settings options as enum constants. Each wraps one
 * LockSettingsListItem built at class initialization, with strings from the application context.
 * Because constants are singletons, a checked flag is shared by every list and adapter in the
 * process and outlives any fragment. The getters and setChecked all delegate to the wrapped item.
 */
package com.raltarel.lockscreen.ui;

import com.raltarel.core.msg.MsgApplication;
import com.raltarel.lockscreen.R;

public enum LockSettingsListItemEnum {
	/**
	 * Class initialization calls MsgApplication.getAppContext() for every string, so it must
	 * return a context by the time this enum is first used.
	 */
	SHOW_NORMAL(new LockSettingsListItem.Builder()
			.title(MsgApplication.getAppContext().getString(R.string.lock_settings_normal))
			.threshold(LockSettingsListItem.THRESHOLD_NORMAL)
            .category(R.string.lock_settings_category)
            .summary(MsgApplication.getAppContext().getString(R.string.lock_settings_normal_desc))
			.create()),

	/**
	 * The only constant created checked, so it shows as selected until some code rewrites the
	 * flags.
	 */
	SHOW_AI(new LockSettingsListItem.Builder()
			.title(MsgApplication.getAppContext().getString(R.string.lock_settings_ai))
			.threshold(LockSettingsListItem.THRESHOLD_AI)
            .category(R.string.lock_settings_category)
            .summary(MsgApplication.getAppContext().getString(R.string.lock_settings_ai_desc))
			.checked(true)
			.create()),

	/**
	 * Built without a summary, so the adapter hides the summary line for this row.
	 */
	SHOW_ONE_DAY(new LockSettingsListItem.Builder()
			.title(MsgApplication.getAppContext().getString(R.string.lock_settings_remind_one))
			.threshold(LockSettingsListItem.THRESHOLD_ONEDAY)
			.category(R.string.lock_settings_category)
			.create()),

	SHOW_THREE_DAY(new LockSettingsListItem.Builder()
			.title(MsgApplication.getAppContext().getString(R.string.lock_settings_remind_three))
			.threshold(LockSettingsListItem.THRESHOLD_THREEDAY)
			.category(R.string.lock_settings_category)
			.create()),

	CLOSE(new LockSettingsListItem.Builder()
			.title(MsgApplication.getAppContext().getString(R.string.lock_settings_shutdown))
			.threshold(LockSettingsListItem.THRESHOLD_CLOSE)
            .category(R.string.lock_settings_category)
            .summary(MsgApplication.getAppContext().getString(R.string.lock_settings_shutdown_desc))
			.create());

	private LockSettingsListItem item;

	private LockSettingsListItemEnum(LockSettingsListItem item) {
		this.item = item;
	}

    /**
     * Returns the string resource id stored as the category, not the text.
     */
    public int getCategory() {
        return item.getCategory();
    }

    public String getSummary() {
        return item.getSummary();
    }

    public int getThreshold() {
		return item.getThreshold();
	}

	public String getTitle() {
		return item.getTitle();
	}

	public boolean isChecked() {
		return item.isChecked();
	}

	public void setChecked(boolean isSelect) {
		item.setIsChecked(isSelect);
	}

}
