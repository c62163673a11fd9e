/*
 * Keeps a process-wide name-to-object registry in one static map; every access is synchronized on
 * the class, so concurrent callers never interleave map operations.
 */
package com.raltarel.core.android;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;

public class BLServiceManager {

    private static HashMap<String, Object> services
            = new HashMap<String, Object>();

    public static synchronized Object getService(String name) {
        Object service = services.get(name);

        if (service != null) {
            return service;
        }
        return null;
    }

    public static synchronized void addService(String name, Object service) {
        // A second add under the same name replaces the earlier object.
        services.put(name, service);
    }

    public static synchronized String[] listServices() {
        return services.keySet().toArray(new String[0]);
    }

    public static synchronized void dump(FileDescriptor fd, PrintWriter pw, String[] args) {
    }

}
