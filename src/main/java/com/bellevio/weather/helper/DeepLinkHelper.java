package com.bellevio.weather.helper;

import java.io.Serializable;

/**
 * Deep links: the path an app link opened, handed to its target page as the "Path" extra.
 */
public class DeepLinkHelper {

    /**
     * Every field type is Serializable, including Class, so the bean can be passed as an extra.
     */
    public static class PathBean implements Serializable {
        public String name;
        public String path;
        public String targetPage;
        public Integer targetType;
        public Class<?> targetClazz;
    }
}
