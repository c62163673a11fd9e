/*
 * Holds one settings row: title, summary, category, checked flag and threshold, filled by the
 * nested Builder, which writes the fields of the instance it returns. After creation, only the
 * checked flag has a setter.
 */
package com.raltarel.lockscreen.ui;

public class LockSettingsListItem {
	/**
	 * Threshold codes 0 to 4, one per option.
	 */
	public static final int THRESHOLD_NORMAL = 0;
	public static final int THRESHOLD_AI = 1;
	public static final int THRESHOLD_ONEDAY = 2;
	public static final int THRESHOLD_THREEDAY = 3;
    public static final int THRESHOLD_CLOSE = 4;

	/**
	 * Defaults are empty strings, so rows built without a summary hold "" rather than null.
	 */
	private String title = "";
    private String summary = "";
    private int category = 0;
    private boolean checked = false;
    private int threshold = 0;

    public int getCategory() {
        return this.category;
    }

    public String getSummary() {
        return this.summary;
    }

    public int getThreshold() {
		return this.threshold;
	}

	public String getTitle() {
		return this.title;
	}

	public boolean isChecked() {
		return this.checked;
	}

    public Builder newBuilder() {
        return new Builder();
    }

    public void setIsChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    /**
     * create returns the same instance the setters filled, so calling a setter after create still
     * changes that object.
     */
    public static class Builder {
        private LockSettingsListItem item;
        private boolean checkedFlag = false;
        private int categoryValue = 0;

		public Builder() {
			item = new LockSettingsListItem();
		}

        public Builder category(int category) {
            this.item.category = category;
            return this;
        }
		
		public Builder checked(boolean isChecked) {
			this.item.checked = isChecked;		 
			return this;
		}
		
		public LockSettingsListItem create() {
			return item;
		}

        public Builder summary(String summary) {
            this.item.summary = summary;
            return this;
        }
		
		public Builder threshold(int threshold) {
			this.item.threshold = threshold;
			return this;
		}
		
		public Builder title(String label) {
			this.item.title = label;		 
			return this;
		}
		
	}
	
}
