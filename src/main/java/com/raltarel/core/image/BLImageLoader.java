/*
 * Single entry point for image loading that forwards each request to an IPictureLoader installed
 * through setImpl; with none installed, every call is dropped or returns null. The loadImage
 * overloads work with any IPictureLoader, and the three-argument ones pass a null callback on.
 * setImage, syncLoad, syncLoadAsFile, getCache and getFileCache reach the loader only when it also
 * implements IPictureLoaderV2, and otherwise do nothing or return null.
 */
package com.raltarel.core.image;

import android.widget.ImageView;

import java.io.File;

/**
 * 图片下载
 * 自定义下载需要实现 IPictureLoader
 *
 */
public class BLImageLoader {

    /**
     * Passed straight through to the loader; the three-argument loadImage overloads hand it null,
     * so implementations must accept a null callback.
     */
    public interface CallBack {
        void onSuccess();
        void onError();
    }

    private static BLImageLoader instance;

    private BLImageLoader() {}

    /**单例获取*/
    public static BLImageLoader getInstance() {
        // Double-checked creation: the lock is only taken while no instance exists, and the second
        // test keeps racing threads from building two.
        if (instance == null) {
            synchronized (BLImageLoader.class) {
                if (instance == null) {
                    instance = new BLImageLoader();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * Null until setImpl is called; every public method tests it before delegating.
     */
    private IPictureLoader impl;

    /***
     * 设置实现
     * @param impl 实现类
     */
    public void setImpl(IPictureLoader impl) {
        // A later call replaces the earlier loader, and null switches all methods back to doing
        // nothing.
        this.impl = impl;
    }

    /***
     * 下载去到设置的imageView上
     * @param id
     * @param iv
     */
    public void loadImage(int id, ImageView iv) {
        if (impl != null) {
            impl.loadImage(id, iv);
        }
    }

    /***
     * 下载去到设置的imageView上
     * @param id
     * @param defResid 下载失败显示的默认图片
     * @param iv
     */
    public void loadImage(int id, int defResid, ImageView iv) {
        if (impl != null) {
            // Routes to the four-argument overload with a null callback, not to IPictureLoader's
            // own three-argument loadImage, so that interface method is never reached through this
            // class.
            impl.loadImage(id, defResid, iv, null);
        }
    }

    public void loadImage(int id, int defResid, ImageView iv, CallBack callBack) {
        if (impl != null) {
            impl.loadImage(id, defResid, iv, callBack);
        }
    }

    public void loadImage(int id, int defResid, ImageView iv, int maxWidth, int maxHeight, CallBack callBack) {
        if (impl != null) {
            impl.loadImage(id, defResid, iv, maxWidth, maxHeight, callBack);
        }
    }

    /***
     * 下载去到设置的imageView上
     * @param url 图片url
     * @param iv
     */
    public void loadImage(String url, ImageView iv) {
        if (impl != null) {
            impl.loadImage(url, iv);
        }
    }

    /***
     * 下载去到设置的imageView上
     * @param url 图片url
     * @param defResid 下载失败显示的默认图片
     * @param iv
     */
    public void loadImage(String url, int defResid, ImageView iv) {
        if (impl != null) {
            // As with the int version, the String three-argument interface method is bypassed in
            // favour of the callback overload with null.
            impl.loadImage(url, defResid, iv, null);
        }
    }

    public void loadImage(String url, int defResid, ImageView iv, CallBack callBack) {
        if (impl != null) {
            impl.loadImage(url, defResid, iv, callBack);
        }
    }

    public void loadImage(String url, int defResid, ImageView iv, int maxWidth, int maxHeight, CallBack callBack) {
        if (impl != null) {
            impl.loadImage(url, defResid, iv, maxWidth, maxHeight, callBack);
        }
    }

    /**
     * 以下方法仅在实现类为 IPictureLoaderV2 时生效
     */
    public void setImage(int id, ImageView iv, CallBack callBack) {
        // A loader that implements only IPictureLoader is skipped silently, so the callback is
        // never invoked, not even onError, and the caller gets no signal.
        if (impl != null && impl instanceof IPictureLoaderV2) {
            ((IPictureLoaderV2)impl).setImage(id, iv, callBack);
        }
    }

    public void setImage(String url, ImageView iv, CallBack callBack) {
        if (impl != null && impl instanceof IPictureLoaderV2) {
            ((IPictureLoaderV2)impl).setImage(url, iv, callBack);
        }
    }

    public void setImage(File file, ImageView iv, CallBack callBack) {
        if (impl != null && impl instanceof IPictureLoaderV2) {
            ((IPictureLoaderV2)impl).setImage(file, iv, callBack);
        }
    }

    public byte[] syncLoad(String url) {
        if (impl != null && impl instanceof IPictureLoaderV2) {
            // Returns null both when no V2 loader is installed and when the loader itself returns
            // null, so callers cannot tell the two cases apart.
            return ((IPictureLoaderV2)impl).syncLoad(url);
        }
        return null;
    }

    public byte[] syncLoad(String url, int maxWidth, int maxHeight) {
        if (impl != null && impl instanceof IPictureLoaderV2) {
            return ((IPictureLoaderV2)impl).syncLoad(url, maxWidth, maxHeight);
        }
        return null;
    }

    public File syncLoadAsFile(String url, int maxWidth, int maxHeight) {
        if (impl != null && impl instanceof IPictureLoaderV2) {
            return ((IPictureLoaderV2)impl).syncLoadAsFile(url, maxWidth, maxHeight);
        }
        return null;
    }

    public File syncLoadAsFile(String url) {
        if (impl != null && impl instanceof IPictureLoaderV2) {
            return ((IPictureLoaderV2)impl).syncLoadAsFile(url);
        }
        return null;
    }

    /**
     * Cache lookups follow the same rule: without a V2 loader the answer is always null, the same
     * as a cache miss.
     */
    public byte[] getCache(String url) {
        if (impl != null && impl instanceof IPictureLoaderV2) {
            return ((IPictureLoaderV2)impl).getCache(url);
        }
        return null;
    }

    public File getFileCache(String url) {
        if (impl != null && impl instanceof IPictureLoaderV2) {
            return ((IPictureLoaderV2)impl).getFileCache(url);
        }
        return null;
    }
}
