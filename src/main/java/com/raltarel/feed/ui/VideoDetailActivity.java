package com.raltarel.feed.ui;

/**
 * Uses DetailActivity behaviour unchanged under its own type.
 */
public class VideoDetailActivity extends DetailActivity {
}
