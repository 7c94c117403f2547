// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves; written from the app's callers.
package com.qq.e.ads;

public abstract class LiteAbstractAD {
    public void sendWinNotification(int price) {
    }
}
