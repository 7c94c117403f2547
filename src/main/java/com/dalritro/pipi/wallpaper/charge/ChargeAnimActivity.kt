/*
 * Shows the charging animation as a plain activity whose content is the activity_charge_anim
 * layout, set once in onCreate.
 */
package com.dalritro.pipi.wallpaper.charge

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R

/**
 * @description:充电动画窗口
 */
class ChargeAnimActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_anim)
    }
}
