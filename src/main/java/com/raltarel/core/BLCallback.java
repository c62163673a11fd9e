package com.raltarel.core;

/**
 * Result callback of the framework's asynchronous calls: a return code, a message and the data.
 */
public interface BLCallback {

    void run(int retcode, String retmsg, Object data);
}
