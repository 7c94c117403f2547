/*
 * IOException subtype that carries an int code alongside a message or a wrapped cause. The code
 * stays 0 until setCode is called, and getMessage never returns null or empty text.
 */
package com.dalritro.pipi.wallpaper.base.net.retrofit.callback;

import androidx.annotation.NonNull;

import java.io.IOException;

import unnamed.StringDecoder;

public class NetworkError extends IOException {
    /**
     * 网错代码
     */
    private int mCode;

    public NetworkError(@NonNull String message) {
        super(message);
    }

    public NetworkError(@NonNull Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    @NonNull
    @Override
    public String getMessage() {
        String message = super.getMessage();
        // The cause constructor sets the message from the cause's toString, so this fallback
        // mainly covers null or empty messages.
        if (message == null || message.length() == 0) {
            message = StringDecoder.decode("");
        }
        return message;
    }
}
