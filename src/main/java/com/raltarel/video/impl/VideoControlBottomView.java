/*
 * Declares a public class whose body holds no fields or methods.
 */
package com.raltarel.video.impl;

public class VideoControlBottomView {
}
