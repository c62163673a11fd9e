// Stand-in for the AppGallery Connect datastore's default crypto marker (not served): names the
// value codec SharedPrefUtil uses; this stand-in stores values as they are.
package com.huawei.agconnect.datastore.annotation;

public class DefaultCrypto {
}
