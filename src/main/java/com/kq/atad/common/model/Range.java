/*
 * Holds a lower and an upper bound; the constructor does not check their order, and either bound
 * may be null.
 */
package com.kq.atad.common.model;

public class Range<T extends Comparable<T>> {
    private final T lower;
    private final T upper;

    public Range(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public T getLower() {
        return lower;
    }

    public T getUpper() {
        return upper;
    }
}
