package com.baidu.location;

/**
 * Stand-in for the Baidu location listener type (the app only holds a reference to one).
 */
public abstract class BDAbstractLocationListener {
}
