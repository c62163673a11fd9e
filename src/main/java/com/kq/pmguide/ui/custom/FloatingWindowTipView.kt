/*
 * Builds, with the Anko DSL, a blue rounded panel that tells the user which step to complete. It
 * shows a heading, a sample row labelled with the option name, and a finger image resting on that
 * row's icon_kaiguan image. The init block creates the outer vertical panel and adds the heading.
 * It then runs the lambda from buildFloatingWindowTip on that same panel. All text sizes go
 * through setCustomTextSize with CustomTSDimens.SIZE_1F.
 */
package com.kq.pmguide.ui.custom

import android.content.Context
import com.kq.pmguide.R
import com.kq.pmguide.extension.CustomTSDimens
import com.kq.pmguide.extension.setCustomTextSize
import com.kq.pmguide.ui.adaptation.applyPadding
import org.jetbrains.anko.*

/**
 * 悬浮窗权限开启提示
 */
class FloatingWindowTipView(ctx: Context) : _LinearLayout(ctx) {

    // Returns a builder lambda instead of adding views directly, so the caller picks the receiving
    // layout; nothing is added until the lambda is invoked.
    fun buildFloatingWindowTip(): _LinearLayout.() -> Unit = {

        verticalLayout {

            textView("打开【允许显示在其他应用的上层】") {
                setCustomTextSize(CustomTSDimens.SIZE_1F)
                textColorResource = R.color.text_color
            }.lparams(wrapContent,wrapContent){
                bottomMargin = dip(24)
            }

            // This holder is 49dp tall and the row inside is 40dp, leaving 9dp below the row so
            // the bottom-aligned finger (28dp tall, spanning 21dp to 49dp) overlaps the row's
            // lower part.
            relativeLayout {
                relativeLayout{
                    backgroundColorResource = R.color.text_color

                    textView("允许显示在其他应用的上层"){
                        setCustomTextSize(CustomTSDimens.SIZE_1F)
                        textColorResource = R.color.colorTxtBlack
                    }.lparams(wrapContent,wrapContent){
                        centerVertically()
                        leftMargin = dip(10)
                    }

                    imageView{
                        imageResource = R.drawable.icon_kaiguan
                    }.lparams(dip(31),dip(17)){
                        alignParentRight()
                        rightMargin = dip(10)
                        centerVertically()
                    }

                }.lparams(matchParent,dip(40))

                // Declared after the row so it is drawn on top of it.
                imageView{
                    imageResource = R.drawable.icon_finger
                }.lparams(dip(23),dip(28)){
                    alignParentRight()
                    rightMargin = dip(12)
                    alignParentBottom()
                }

            }.lparams(matchParent,dip(49)){
                bottomMargin = dip(15)
            }
        }.lparams(matchParent, wrapContent)
    }

    init {

        verticalLayout {
            // 背景
            backgroundResource = R.drawable.shape_bg_blue_radius_4
            // 左、上、右内边距，底部不留
            applyPadding(dip(12), dip(12), dip(12), 0)
            relativeLayout {

                textView("请完成以下操作") {
                    setCustomTextSize(CustomTSDimens.SIZE_1F)
                    textColorResource = R.color.text_color
                }.lparams(
                    wrapContent,
                    wrapContent
                ) {
                    centerVertically()
                }

            }.lparams(matchParent, wrapContent){
                bottomMargin = dip(22)
            }

            // Invoking the lambda with this panel as receiver puts the sample row below the
            // heading, inside the same padded background.
            buildFloatingWindowTip()(this)

        }.lparams(
            matchParent,
            wrapContent
        )
    }
}
