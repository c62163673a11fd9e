/*
 * Shows a customer-service dialog with buttons that copy a contact number or an email address to
 * the clipboard, open a chat screen, save the QR code image to the album, or close the dialog.
 * onViewReady looks up six views and registers the fragment itself as the click listener on five
 * of them; the QR image only serves as the source for saving. onClick dispatches on the clicked
 * view's id. Saving goes through saveQrCodeToAlbum, either at once when both storage permissions
 * are already granted or after a runtime request is granted.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import java.util.List;

public class CustomerServiceDialog extends AbsDialogFragment implements View.OnClickListener {

    private static final String TAG = "CustomerServiceDialog";

    private Button btnSaveQrCode;
    private Button btnCancel;
    private ImageView ivQqCopy;
    private ImageView ivEmailCopy;
    private Button btnChatQq;
    private ImageView ivQrCode;

    /**
     * Builds a view intent for a chat URI with the given number appended as is, and returns true
     * once startActivity returns. Returns false when no installed app can handle the URI, because
     * the ActivityNotFoundException is caught and dropped. Being static, it needs only a Context
     * and no dialog instance. The button handler below ignores the result.
     */
    public static boolean openQqChat(Context context, String qq) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException ignored) {

        }

        return false;
    }

    /**
     * 保存到相册
     */
    private void saveQrCodeToAlbum() {
        // Renders the QR code view, as currently laid out, into a bitmap and writes it to the
        // album as PNG, then shows a confirmation toast. Both the already-granted path and the
        // granted callback end here.
        Bitmap bitmap = ImageUtils.view2Bitmap(ivQrCode);
        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
        Toast.makeText(getContext(), "已保存到手机相册", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_service_dialog;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        btnSaveQrCode = view.findViewById(R.id.btn_save_qr_code);
        btnCancel = view.findViewById(R.id.btn_cancel);
        ivQqCopy = view.findViewById(R.id.iv_qq_copy);
        ivEmailCopy = view.findViewById(R.id.iv_email_copy);
        ivQrCode = view.findViewById(R.id.iv_qr_code);
        btnChatQq = view.findViewById(R.id.btn_chat_qq);

        btnSaveQrCode.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        ivQqCopy.setOnClickListener(this);
        ivEmailCopy.setOnClickListener(this);
        btnChatQq.setOnClickListener(this);
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so each branch depends on the ids bound in onViewReady. A click
        // on any other id does nothing.
        int id = view.getId();
        // dismissAllowingStateLoss does not throw when the click arrives after the host has saved
        // its state, which a plain dismiss would.
        if (id == R.id.btn_cancel) {
            // 取消
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_save_qr_code) {
            // 保存二维码到相册
            // 检查权限
            if (PermissionUtils.isGranted(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 已拥有权限
                saveQrCodeToAlbum();
            } else {
                // 申请权限
                PermissionUtils.permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(new PermissionUtils.FullCallback() {
                            // Grant callback: the save is posted through ThreadUtils.c instead of being
                            // run directly inside the permission callback.
                            @Override
                            public void onGranted(@NonNull List<String> list) {
                                LogUtils.i("FWFW", "222222222222");
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 已授权存储权限
                                        saveQrCodeToAlbum();
                                    }
                                });
                            }

                            @Override
                            public void onDenied(@NonNull List<String> list, @NonNull List<String> doNotAskAgain) {
                                // Both ordinary denials and don't-ask-again denials end here, and
                                // only a toast is shown. The next tap on the save button repeats
                                // the isGranted check and the request.
                                LogUtils.i("FWFW", "3333333333333333");
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 未授权存储权限
                                        Toast.makeText(getContext(), "您拒绝了授权存储权限，无法保存到相册", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).request();
            }
        } else if (id == R.id.iv_qq_copy) {
            // 复制QQ到剪贴板
            // 剪贴板
            ClipboardManager clipboard = (ClipboardManager) Utils.getApp()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied number is a literal here rather than text read from the layout. The same
            // literal is passed to openQqChat below, so the two must be changed together. The clip
            // label is only a description.
            ClipData clip = ClipData.newPlainText("Label", "123456789");
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), "QQ已复制到剪切板", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.iv_email_copy) {
            // 复制邮箱到剪贴板
            // 剪贴板
            ClipboardManager clipboard = (ClipboardManager)Utils.getApp()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Uses the application context from Utils.getApp() instead of the fragment context, so the
            // copy does not depend on the fragment being attached.
            ClipData clip = ClipData.newPlainText("Label", "service@company.example");
            // The email literal is likewise fixed in code, independent of what the layout
            // displays.
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), "邮箱已复制到剪切板", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.btn_chat_qq) {
            // 打开QQ聊天页面
            openQqChat(getContext(), "123456789");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
