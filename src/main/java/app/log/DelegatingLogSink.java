/*
 * Implements LogSink by forwarding write, flush and setConfig to a DefaultLogWriter. That writer
 * is created with the field and initialised with the appender configuration in the constructor.
 */
package app.log;

import com.oplus.log.core.c_2;
import com.oplus.log.core.e_2;

import app.log.writer.DefaultLogWriter;
import app.log.writer.LogWriter;

public class DelegatingLogSink implements LogSink {
    private LogWriter delegate = new DefaultLogWriter();

    /**
     * The field initializer has already run at this point, so delegate is non-null when init is
     * called.
     */
    public DelegatingLogSink(c_2 appenderConfig) {
        delegate.init(appenderConfig);
    }

    @Override
    public final void flush() {
        if (delegate != null) {
            this.delegate.flush();
        }
    }

    @Override
    public final void setConfig(e_2.b_2 config) {
        if (delegate != null) {
            delegate.setConfig(config);
        }
    }

    @Override
    public final void write(String logPath, String log, byte logLevel, int pid) {
        if (delegate != null) {
            delegate.write(logPath, log, logLevel, pid);
        }
    }
}
