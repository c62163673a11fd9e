/*
 * Adds nothing to WenDaDetailFragment, so it behaves exactly like it.
 */
package com.raltarel.feed.ui;

public class WeiboDetailFragment extends WenDaDetailFragment {

}
