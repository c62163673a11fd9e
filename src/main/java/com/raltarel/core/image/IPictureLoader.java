package com.raltarel.core.image;

import android.widget.ImageView;

/**
 * 图片下载接口
 *
 */
public interface IPictureLoader {

    /**
     * 加载图片
     * @param id 资源id
     * @param iv ImageView
     */
    void loadImage(int id, ImageView iv);
    /**
     * 加载图片
     * @param id 资源id
     * @param defResid 默认图片
     * @param iv ImageView
     */
    void loadImage(int id, int defResid, ImageView iv);
    /**
     * int overloads take a resource id. String overloads take an image URL even though the
     * parameter is named id.
     */
    void loadImage(int id, int defResid, ImageView iv, int maxWidth, int maxHeight, BLImageLoader.CallBack callBack);
    /**
     * 加载图片
     * @param id 图片url
     * @param iv ImageView
     */
    void loadImage(String id, ImageView iv);
    /**
     * 加载图片
     * @param id 图片url
     * @param defResid 默认图片
     * @param iv ImageView
     */
    void loadImage(String id, int defResid, ImageView iv);
    void loadImage(String id, int defResid, ImageView iv, int maxWidth, int maxHeight, BLImageLoader.CallBack callBack);

    /**
     * callBack may be null: BLImageLoader passes null here from its three-argument loadImage.
     */
    void loadImage(String id, int defResid, ImageView iv, BLImageLoader.CallBack callBack);

    /**
     * Also receives a null callBack from BLImageLoader.loadImage(int, int, ImageView).
     */
    void loadImage(int id, int defResid, ImageView iv, BLImageLoader.CallBack callBack);
}
