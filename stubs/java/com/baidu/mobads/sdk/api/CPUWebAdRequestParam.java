package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu content feed request settings.
 */
public class CPUWebAdRequestParam {
    private CpuLpFontSize lpFontSize;
    private boolean lpDarkMode;
    private String city;
    private String customUserId;

    public String getCity() {
        return city;
    }

    public static class Builder {
        private final CPUWebAdRequestParam param = new CPUWebAdRequestParam();

        public Builder setLpFontSize(CpuLpFontSize size) {
            param.lpFontSize = size;
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            param.lpDarkMode = darkMode;
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            param.city = city;
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            param.customUserId = customUserId;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return param;
        }
    }
}
