/*
 * Text view that works as an on/off toggle by swapping its background between openRes and
 * closeRes. The starting state and both drawables come from the SelectTextView XML attributes. The
 * background is only set in setCheck, so the state read in init is not shown until setCheck is
 * called.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalritro.pipi.wallpaper.R
import kotlin.jvm.JvmOverloads

class SelectTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var openRes = R.mipmap.ic_common_switch_open;

    var closeRes = R.mipmap.ic_common_switch_close;
    private var isChecked = false;

    init {

        // Indexes 0, 1 and 2 follow the order of the styleable array; missing attributes fall back
        // to the defaults. The array is recycled after the reads.
        context.obtainStyledAttributes(attrs, R.styleable.SelectTextView).run {
            openRes =
                getResourceId(2, R.mipmap.ic_common_switch_open);
            closeRes =
                getResourceId(
                    1,
                    R.mipmap.ic_common_switch_close
                );
            isChecked = getBoolean(0, false)
            recycle();
        }

    }

    fun isChecked(): Boolean {
        return isChecked;
    }


    /**
     * Always resets the background, even if the state did not change; changes to openRes or
     * closeRes show only on the next call.
     */
    fun setCheck(check: Boolean) {
        isChecked = check;

        if (isChecked) {
            setBackgroundResource(openRes);
        } else {
            setBackgroundResource(closeRes);
        }
    }
}
