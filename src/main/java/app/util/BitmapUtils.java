/*
 * Decodes, captures, combines and assigns bitmaps while limiting memory use. Decoding runs in two
 * passes. A bounds-only decode fills outWidth and outHeight, a sample size is derived from them,
 * and a second decode applies it. The capture and merge helpers draw onto new RGB_565 bitmaps,
 * which have no alpha channel. The two background setters catch OutOfMemoryError and report device
 * memory figures through Analytics.
 */
package app.util;

import util.DensityUtils;

import util.Analytics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bellevio.weather.mvp.ui.view.custom.ObservableNestedScrollView;

import java.util.HashMap;

import device.DeviceInfo;

public class BitmapUtils {

	/**
	 * 将Bitmap转换成Drawable
	 */
	public static Drawable toDrawable(Resources resources, Bitmap bitmap) {
		return new BitmapDrawable(resources, bitmap);
	}

	/**
	 * 计算inSampleSize用于压缩图片
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		// 源图片的宽高
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		
		// Sampling happens only when the source exceeds the request in some dimension. The smaller
		// of the two rounded ratios keeps both decoded sides near or above the request. Example: a
		// 4000x3000 source for 1000x1000 gives widthRatio 4 and heightRatio 3, so 3 is used.
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
	
	/**
	 * 截取ScrollView的屏幕
	 */
	public static Bitmap captureScrollView(ObservableNestedScrollView scrollView) {
		int h = 0;
		Bitmap bitmap;
        try {
			// 获取scrollview实际高度
	        for (int i = 0; i < scrollView.getChildCount(); i++) {
	            h += scrollView.getChildAt(i).getHeight();
	            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor(""));
	        }
	        // ARGB_8888根据具体需要选择
	        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
	                Bitmap.Config.RGB_565);
	        final Canvas canvas = new Canvas(bitmap);
	        scrollView.draw(canvas);
		} catch (Throwable e) {
			bitmap = null;
		}
        return bitmap;
	}
	
	/**
	 * 对ViewGroup截屏
	 */
	public static Bitmap captureViewGroup(ViewGroup viewGroup) {
		int h = 0;
		Bitmap bitmap;
        // 获取实际高度
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            h += viewGroup.getChildAt(i).getHeight();
        }
        // Unlike captureScrollView, nothing is caught here, so a zero width or a zero total child
        // height makes createBitmap throw to the caller.
        bitmap = Bitmap.createBitmap(viewGroup.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        viewGroup.draw(canvas);
		return bitmap;
	}
	
	/**
	 * 根据计算的inSampleSize，得到压缩后图片
	 */
	public static Bitmap decodeSampledResource(Context context, int resId, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass allocates no pixels and only fills outWidth and outHeight; the flag must
		// be reset before the real decode or that decode would also return no bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);  
		options.inJustDecodeBounds = false;
		// Setting inDensity and inTargetDensity to the same value stops BitmapFactory from
		// rescaling the resource for screen density, so only inSampleSize shrinks it.
		options.inDensity = DensityUtils.getDensityDpi(context);
		options.inTargetDensity = DensityUtils.getDensityDpi(context);
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}
	
	/**
	 * 根据计算的inSampleSize，得到压缩后图片
	 */
	public static Bitmap decodeSampledFile(String pathName, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);  
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}
	
	/**
	 * 根据计算的inSampleSize，得到压缩后图片：像素多少
	 */
	public static Bitmap decodeFileLimited(String pathName) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);		
		
		int width = options.outWidth;
		int height = options.outHeight;
		
		int sampleSize = 1;
		// Doubles the sample size until the decoded pixel count fits within 1024*1024. Example:
		// 4000x3000 gives 12,000,000 at 1, 3,000,000 at 2 and 750,000 at 4, so 4 is used. The
		// expression is evaluated left to right as ((width/s)*height)/s.
		while (width/sampleSize * height/sampleSize > (1024 * 1024)) {
			sampleSize *= 2;
		}
		
		options.inSampleSize = sampleSize;  
		options.inJustDecodeBounds = false;
		
		return BitmapFactory.decodeFile(pathName, options);
	}
	
	/**
	 * File转Drawable
	 */
	public static Drawable loadDrawable(Resources resources, String path) {
		// Uses the pixel-capped decode, so large files are downsampled before they are wrapped in
		// a drawable.
		return toDrawable(resources, decodeFileLimited(path));
	}

	public static Bitmap overlayBitmap(Bitmap src, Bitmap dst) {
		if (src == null || src.isRecycled() || dst == null || dst.isRecycled()) {
			return null;
		}

		// 以底层的图片为标准建立输出图像的容器
		Bitmap result = src.copy(Bitmap.Config.RGB_565, true);

		// 将底层图片画在输出的容器上面
		Canvas canvas = new Canvas(result);
		// dst is stretched over the whole of src's bounds whatever its own size, so a 100x50 dst
		// over a 200x200 src is drawn at 200x200. Drawing goes onto a mutable RGB_565 copy,
		// leaving src untouched.
		Rect srcRect = new Rect(0, 0, src.getWidth(), src.getHeight());

		// 将上层图片绘制到底层图片的区域内
		canvas.drawBitmap(dst,
				new Rect(0, 0, dst.getWidth(), dst.getHeight()), srcRect, null);

		return result;
	}

	public static Bitmap mergeVertically(Bitmap bitmapTop, Bitmap bitmapBottom, boolean isMax) {
		Bitmap result = null;
		int maxWidth = 0;

		if (bitmapTop == null || bitmapTop.isRecycled() || bitmapBottom == null || bitmapBottom.isRecycled()) {
			return null;
		}

		// When isMax is true the wider of the two widths is chosen, otherwise the narrower; the
		// other bitmap is then scaled to match it.
		if (isMax) {
			if (bitmapTop.getWidth() > bitmapBottom.getWidth()) {
				maxWidth = bitmapTop.getWidth();
			} else {
				maxWidth = bitmapBottom.getWidth();
			}
		} else {
			if (bitmapTop.getWidth() < bitmapBottom.getWidth()) {
				maxWidth = bitmapTop.getWidth();
			} else {
				maxWidth = bitmapBottom.getWidth();
			}
		}

		// maxWidth equals one of the two widths, so at most one bitmap needs scaling. The scaled
		// height keeps the aspect ratio and is truncated. Example: top 400x200 and bottom 800x100
		// with isMax true give maxWidth 800; the top becomes 800x400 and the result is 800x500.
		if (bitmapTop.getWidth() != maxWidth) {
			Bitmap temp = Bitmap.createScaledBitmap(bitmapTop, maxWidth,
					(int) (bitmapTop.getHeight() * 1.0F / bitmapTop.getWidth() * maxWidth), false);
			bitmapTop = temp;
		} else if (bitmapBottom.getWidth() != maxWidth) {
			Bitmap temp = Bitmap.createScaledBitmap(bitmapBottom, maxWidth,
					(int) (bitmapBottom.getHeight() * 1.0F / bitmapBottom.getWidth() * maxWidth), false);
			bitmapBottom = temp;
		}

		int height = bitmapTop.getHeight() + bitmapBottom.getHeight();

		result = Bitmap.createBitmap(maxWidth, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(result);

		Rect rect1 = new Rect(0, 0, bitmapTop.getWidth(), bitmapTop.getHeight());
		Rect rect2 = new Rect(0, 0, bitmapBottom.getWidth(), bitmapBottom.getHeight());
		// The bottom bitmap fills the band from the top bitmap's height down to the total height,
		// directly under the top one.
		Rect rect3 = new Rect(0, bitmapTop.getHeight(), maxWidth, height);

		canvas.drawBitmap(bitmapTop, rect1, rect1, null);
		canvas.drawBitmap(bitmapBottom, rect2, rect3, null);

		return result;
	}

	/**
	 * 设置背景时捕获OOM异常，并将内存相关数据上传
	 */
	public static void setBackgroundResourceSafely(Context context, View view, int resId) {
		// Only OutOfMemoryError is caught. The event carries the OS version, brand, device name
		// and the three DeviceInfo memory figures as strings, and the method then returns
		// normally.
		try {
			view.setBackgroundResource(resId);
		} catch (OutOfMemoryError error) {
			HashMap<String, String> eventMap = new HashMap<>();
			eventMap.put("OsVersion", DeviceUtils.getOsVersion());
			eventMap.put("PhoneBrand", DeviceUtils.getBrand());
			eventMap.put("DeviceName", DeviceUtils.getManufacturerProduct());
			eventMap.put("MaxMemory", DeviceInfo.getInstance().getMaxMemory() + "");
			eventMap.put("TotalMemory", DeviceInfo.getInstance().getTotalMemory() + "");
			eventMap.put("FreeMemory", DeviceInfo.getInstance().getFreeMemory() + "");
			Analytics.onEvent("setBackgroundOutOfMemoryError", eventMap);
		}
	}

	/**
	 * 设置背景时捕获OOM异常，并将内存相关数据上传
	 */
	public static void setBackgroundDrawableSafely(View view, Drawable drawable) {
		// Same reporting as setBackgroundResourceSafely, applied to a drawable that the caller
		// supplies.
		try {
			view.setBackground(drawable);
		} catch (OutOfMemoryError error) {
			HashMap<String, String> eventMap = new HashMap<>();
			eventMap.put("OsVersion", DeviceUtils.getOsVersion());
			eventMap.put("PhoneBrand", DeviceUtils.getBrand());
			eventMap.put("DeviceName", DeviceUtils.getManufacturerProduct());
			eventMap.put("MaxMemory", DeviceInfo.getInstance().getMaxMemory() + "");
			eventMap.put("TotalMemory", DeviceInfo.getInstance().getTotalMemory() + "");
			eventMap.put("FreeMemory", DeviceInfo.getInstance().getFreeMemory() + "");
			Analytics.onEvent("setBackgroundOutOfMemoryError", eventMap);
		}
	}
}
