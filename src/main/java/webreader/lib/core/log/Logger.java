package webreader.lib.core.log;

/**
 * The pay-reading page's logger: the same switch and output as the reader's.
 */
public class Logger extends reader.sdk.core.log.Logger {
}
