/*
 * Builds a tip card, in code with the Anko DSL, that tells the user to find the 自启动 (auto-start)
 * setting and switch it on. The init block adds a vertical layout with a blue rounded background
 * and a header row, then runs autoRunTipBuilder on that same layout. That appends the instruction
 * text and a mock settings row showing a switch icon with a finger icon over it. No state is kept;
 * the whole tree is built once during construction.
 */
package com.kq.pmguide.ui.custom

import android.content.Context
import com.kq.pmguide.R
import com.kq.pmguide.extension.CustomTSDimens
import com.kq.pmguide.extension.TextSizeHelper
import com.kq.pmguide.ui.adaptation.PaddingHelper
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class AutoRunTipView (context: Context): _LinearLayout(context)  {
    init {
        verticalLayout {
            backgroundResource = R.drawable.shape_bg_blue_radius_4
            // Bottom padding is zero, so the space under the card's content comes from the 30dp
            // bottom margin of the mock row.
            PaddingHelper.setPadding(this, dip(12), dip(12), dip(12), 0)
            relativeLayout {
                textView {
                    TextSizeHelper.setTextSize(this, CustomTSDimens.SIZE_1F)
                    textColorResource = R.color.text_color
                    text = "请完成以下操作"
                }.lparams {
                    centerVertically()
                }
            }.lparams(matchParent, wrapContent){
                bottomMargin = dip(22)
            }
            // Runs with the inner vertical layout as receiver, so the tip content is added below
            // the header inside the blue card, not beside it in the outer view.
            autoRunTipBuilder()
        }.lparams(matchParent, wrapContent)
    }

    // Built on each access so it is available while the init block runs
    val autoRunTipBuilder: _LinearLayout.() -> Unit
        get() = {
        verticalLayout {
            textView() {
                TextSizeHelper.setTextSize(this, CustomTSDimens.SIZE_1F)
                textColorResource = R.color.text_color
                text = "找到【自启动】点击打开"
            }.lparams(matchParent, wrapContent) {
                bottomMargin = dip(12)
            }
            relativeLayout {
                // Fills the row with the text_color resource, and its label uses colorTxtBlack
                // instead.
                backgroundColorResource = R.color.text_color
                textView {
                    TextSizeHelper.setTextSize(this, CustomTSDimens.SIZE_1F)
                    textColorResource = R.color.colorTxtBlack
                    text = "自启动"
                }.lparams(wrapContent, wrapContent) {
                    centerVertically()
                    leftMargin = dip(12)
                }

                imageView(R.drawable.icon_kaiguan).lparams(dip(31), dip(17)) {
                    rightMargin = dip(10)
                    centerVertically()
                    alignParentRight()
                }

                // Has the same 10dp right margin as the switch icon and is pinned to the bottom
                // right, so it sits over the switch as if tapping it.
                imageView(R.drawable.icon_finger).lparams(dip(23), dip(28)) {
                    alignParentRight()
                    alignParentBottom()
                    rightMargin = dip(10)
                    bottomMargin = dip(2)
                }
            }.lparams(matchParent, dip(60)) {
                bottomMargin = dip(30)
            }
        }.lparams(matchParent, wrapContent)
    }


}
