package cn.jpush.android.api;

import android.os.Bundle;

/**
 * Stand-in for a JPush command result: the command, its error code and message, and its extras.
 */
public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;
}
