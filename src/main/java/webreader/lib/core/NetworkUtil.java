/*
 * Exposes the reader NetworkUtil's static helpers and image loader slot under this package's name.
 */
package webreader.lib.core;

public class NetworkUtil extends reader.sdk.core.NetworkUtil {
}
