/*
 * Shows two radio buttons, labelled 0 and 1, with the current mode from AppHelper2 checked, and
 * stores each new choice under NET_MODE through AndroidApi.getSpUtils().
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import unnamed.AndroidApi
import unnamed.AppHelper2

/**
 * 调试页：切换接口环境（NET_MODE），重启后生效
 */
class DebugAct : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val group = RadioGroup(this)
        for (mode in 0..1) {
            group.addView(RadioButton(this).apply {
                // Ids are mode + 1 so that no button has id 0, so both the check call and the
                // listener shift by one.
                id = mode + 1
                text = mode.toString()
            })
        }
        group.check(AppHelper2.getNetMode() + 1)
        group.setOnCheckedChangeListener { _, checkedId ->
            AndroidApi.getSpUtils().put("NET_MODE", checkedId - 1)
        }
        setContentView(group)
    }
}
