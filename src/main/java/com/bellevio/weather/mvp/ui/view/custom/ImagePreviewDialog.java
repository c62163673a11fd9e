/*
 * Shows a bitmap in a dialog placed at a window offset on a black background, closing on a tap on
 * the image or outside it. The constructor sets up the window and keeps the bitmap; onCreate later
 * inflates the layout and shows that bitmap, so the bitmap must be passed in before the first
 * show.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.adhost.R;

public class ImagePreviewDialog extends Dialog {

    private Window window = null;
    /**
     * 照片控件
     */
    private ImageView imageView;
    private Bitmap bitmap;

    /**
     * 初始化弹窗
     *
     * @param context    上下文
     * @param themeResId 主题
     * @param x          横向位置
     * @param y          纵向位置
     * @param bitmap     图片
     */
    public ImagePreviewDialog(Context context, int themeResId, int x,
                              int y, Bitmap bitmap) {
        super(context, themeResId);
        // 设置位置
        setPosition(x, y);
        this.bitmap = bitmap;
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    /**
     * 设置弹窗位置
     */
    public void setPosition(int x, int y) {
        window = getWindow();
        // 设置背景
        window.setBackgroundDrawableResource(R.color.black);

        // x and y are offsets read against the window's gravity, and they take effect once written
        // back with setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();

        // 将window的属性进行重赋值
        lp.x = x;  // 设置dialog显示的位置
        lp.y = y;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.big_image_view, null);

        // imageView is assigned only here, so it stays null until the dialog is first created.
        imageView = contentView.findViewById(R.id.imageview_head_big);
        imageView.setImageBitmap(bitmap);

        setContentView(contentView);

        // 点击内容时关闭弹窗
        contentView.setOnClickListener(this::onDismissClick);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // 设置点击弹窗外部消失
        setCanceledOnTouchOutside(true);
        // Outside-touch cancel is turned on again on every show.
        super.show();
    }

}
