package com.talratra.guang.pack.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import unnamed.StringDecoder;

/** Tells the user the account was signed out ({@link unnamed.ConfigManager}, {@link unnamed.AppGate}); closes when the tip is dismissed. */
public class LogoutTipActivity extends TipActivity {

    public static void start(Context context) {
        TipActivity.start(context, LogoutTipActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(StringDecoder.decode(""))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
