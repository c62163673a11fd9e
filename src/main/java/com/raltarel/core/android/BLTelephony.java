package com.raltarel.core.android;

/**
 * Holds no members.
 */
public class BLTelephony {
}
