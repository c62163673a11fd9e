package com.zennora.webreader;

/**
 * The app's image loader, handed to the reader through WebReaderManager.setImageLoadMode.
 */
public interface ImageLoadInterface {
}
