package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

/**
 * Utility methods for working with {@link Closeable} objects.
 */
@Beta
@GwtIncompatible
public final class Closeables {
    private Closeables() {
    }

    @VisibleForTesting public static final Logger logger = Logger.getLogger(Closeables.class.getName());

    /**
     * Invokes {@code closeable.close()}, and either propagates any exception that occurs, or, if
     * {@code swallowIOException} is true, logs it.
     *
     * @param closeable the {@code Closeable} object to be closed, or null, in which case this
     *                  method does nothing
     * @param swallowIOException if true, don't propagate IO exceptions thrown by the {@code close}
     *                           methods
     * @throws IOException if {@code swallowIOException} is false and {@link Closeable#close} throws
     *                     an {@code IOException}.
     */
    public static void closeOrSwallow(@CheckForNull Closeable closeable, boolean swallowIOException)
            throws IOException {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            if (swallowIOException) {
                logger.log(Level.WARNING, "IOException thrown while closing Closeable.", e);
            } else {
                throw e;
            }
        }
    }

    /**
     * Closes a {@link Reader}, with the IOException logged and swallowed.
     *
     * @param reader the {@code Reader} object to be closed, or null, in which case this method does
     *               nothing
     */
    public static void closeQuietly(@CheckForNull Reader reader) {
        try {
            closeOrSwallow(reader, true);
        } catch (IOException impossible) {
            throw new AssertionError(impossible);
        }
    }

    /**
     * Closes an {@link InputStream}, with the IOException logged and swallowed.
     *
     * @param inputStream the {@code InputStream} object to be closed, or null, in which case this
     *                    method does nothing
     */
    public static void closeQuietly(@CheckForNull InputStream inputStream) {
        try {
            closeOrSwallow(inputStream, true);
        } catch (IOException impossible) {
            throw new AssertionError(impossible);
        }
    }
}
