package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** A screen that only shows one tip ({@link AppUnusableNoticeActivity}, {@link LogoutTipActivity}). */
abstract class TipActivity extends Activity {

    /** Opens the tip; from outside an activity in a new task. */
    static void start(Context context, Class<? extends TipActivity> tip) {
        Intent intent = new Intent(context, tip);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
