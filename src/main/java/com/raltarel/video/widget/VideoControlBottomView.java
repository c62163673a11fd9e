/*
 * Declares an empty public class with no fields or methods.
 */
package com.raltarel.video.widget;

public class VideoControlBottomView {
}
