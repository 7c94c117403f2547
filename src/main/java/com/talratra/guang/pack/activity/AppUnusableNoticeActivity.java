package com.talratra.guang.pack.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import unnamed.StringDecoder;

/** Tells the user the app can no longer be used ({@link unnamed.AppGate}); the notice cannot be dismissed by back, OK closes it. */
public class AppUnusableNoticeActivity extends TipActivity {

    public static void start(Context context) {
        TipActivity.start(context, AppUnusableNoticeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(StringDecoder.decode(""))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finishAffinity())
                .show();
    }
}
