/*
 * A white, centred 13dp text view that shows a splash countdown and offers itself as its
 * ViewSource view. setMode picks the background image and the format that setCountdown uses. mode
 * starts at 0, so the countdown variant applies until setMode(1) is called.
 */
package com.ixtavio.mobad.splash.convertbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.cmn.an.io.assets.AssetUtils;
import com.ixtavio.mobad.api.splash.ViewSource;
import com.ixtavio.mobad.cmn.view.util.ViewBackgroundHelper;

import java.util.List;
import java.util.Locale;

public class CountdownView extends TextView implements ViewSource {
   private final Context context;
   private int mode;

   public CountdownView(@NonNull Context context) {
      this(context, null);
   }

   public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.context = context;
      this.setGravity(Gravity.CENTER);
      // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
      this.setTextColor(-1);
      this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
   }

   @Override
   public View getView() {
      return this;
   }

   /**
    * Only the single view from getView is offered; this returns null rather than a list.
    */
   @Override
   public List<View> getViews() {
      return null;
   }

   @Override
   public void setCountdown(int second) {
      String text = "";
      // Mode 1 and every other mode each get their own format for the seconds value.
      if (this.mode == 1) {
         text = String.format(Locale.getDefault(), "", second);
      } else {
         text = String.format(Locale.getDefault(), "", second);
      }

      this.setText(text);
   }

   /**
    * The stored mode is read only when setCountdown runs, so text already shown keeps its old
    * format until the next setCountdown call.
    */
   public void setMode(int mode) {
      this.mode = mode;
      // mode 1 uses the skip button image, any other mode the countdown image
      Drawable drawable = null;
      if (mode == 1) {
         drawable = AssetUtils.getDrawable(this.context, "opos_module_biz_ui_splash_skip_bn_img.png");
      } else {
         drawable = AssetUtils.getDrawable(this.context, "opos_module_biz_ui_splash_countdown_bn_img.png");
      }

      ViewBackgroundHelper.setBackground(this, drawable);
   }
}
