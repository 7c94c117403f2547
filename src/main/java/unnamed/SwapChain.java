/*
 * Wraps a native-style long handle together with a surface object. destroy zeroes the handle,
 * after which getHandle throws, while the surface stays readable.
 */
package unnamed;

public class SwapChain {

    public static final long NULL_HANDLE = 0;

    public static final long STATE_SUSPENDED = 2L;
    public static final long STATE_ACTIVE = 1L;

    private final Object surface;

    private long handle;


    public SwapChain(long handle, Object surface) {
        this.handle = handle;
        this.surface = surface;
    }

    public void destroy() {
        this.handle = NULL_HANDLE;
    }

    public Object getSurface() {
        return surface;
    }

    public long getHandle() {
        if (handle == NULL_HANDLE) {
            throw new IllegalStateException("Calling method on destroyed SwapChain");
        }
        return handle;
    }
}
