// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves; written from the app's callers.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean multiProcess) {
    }
}
