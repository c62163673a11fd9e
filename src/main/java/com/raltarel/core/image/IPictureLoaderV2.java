/*
 * Extended loader contract adding setImage from a resource id, File or String, synchronous loads
 * returning bytes or a File with optional size bounds, and cache lookups. BLImageLoader tests for
 * this type before calling any of these methods.
 */
package com.raltarel.core.image;

import android.widget.ImageView;

import java.io.File;

public interface IPictureLoaderV2 extends IPictureLoader {

    void setImage(int id, ImageView iv, BLImageLoader.CallBack callBack);

    void setImage(File id, ImageView iv, BLImageLoader.CallBack callBack);

    void setImage(String id, ImageView iv, BLImageLoader.CallBack callBack);

    byte[] syncLoad(String id);

    byte[] syncLoad(String id, int maxWidth, int maxHeight);

    File syncLoadAsFile(String url, int maxWidth, int maxHeight);

    File syncLoadAsFile(String id);

    byte[] getCache(String url);

    File getFileCache(String url);
}
