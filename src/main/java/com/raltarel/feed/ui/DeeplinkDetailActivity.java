/*
 * A DetailActivity subtype that adds no behaviour of its own.
 */
package com.raltarel.feed.ui;

public class DeeplinkDetailActivity extends DetailActivity {
}
