/*
 * Contract for a log destination: write a line with its level and process id, flush pending
 * output, and accept a new configuration.
 */
package app.log;

import com.oplus.log.core.e_2;

public interface LogSink {

    void write(String logPath, String log, byte logLevel, int pid);

    void flush();

    void setConfig(e_2.b_2 config);
}
