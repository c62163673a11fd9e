package com.bellevio.weather;

/**
 * Resource ids for XML files under res/xml; each constant is the id the platform resolves at
 * runtime, so values must match the generated resource table.
 */
public final class R$xml {
    public static final int appwidget_provider = 2132017152;
    public static final int file_paths = 2132017154;
    public static final int network_security_config = 2132017158;
    public static final int provider_paths = 2132017159;
    public static final int tt_files_paths = 2132017166;
    public static final int weather_files_paths = 2132017168;
    public static final int web_files_paths = 2132017169;
    public static final int wk_dm_file_paths = 2132017170;

    private R$xml() {
    }
}
