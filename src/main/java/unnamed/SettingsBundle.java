/*
 * Holds a mutable set of settings values and references to ad-related collaborators, with Lombok
 * generating getters, setters, equals and hashCode from every field. copy() builds a second bundle
 * by passing each field through its setter, so object fields such as syncState end up shared by
 * both bundles. The nested SyncState keeps a counter that several threads may bump, alongside a
 * request reference and a timestamp. Both classes build their text form from labels decoded
 * through StringUtils2.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class SettingsBundle {
    private AdPositionLoader credentials;
    private int retryCount;
    private String path;
    private String token;
    /**
     * Marked nullable, so callers reading metadata must handle null; toString prints it as "null".
     */
    @Nullable
    private AdCallback metadata;
    private Context appContext;
    private AdContainer listener;
    private String userName;
    private int version;
    private String host;
    private boolean active;
    private String label;
    private int timeout;
    private boolean enabled;
    private int maxRetries;
    private SyncState syncState;

    @Getter
    @Setter
    @EqualsAndHashCode
    public static class SyncState{
        /**
         * Starts at 0; volatile makes an increment done on one thread visible to getCounter on
         * another.
         */
        private volatile int counter = 0;
        private int version;
        private AdRequest2 token;
        private long timestamp;
        /**
         * synchronized is needed because counter++ is a read-modify-write that volatile alone does
         * not make atomic.
         */
        public synchronized void increment(){
            counter++;
        }

        private void setCounter(int counter) {
            this.counter = counter;
        }

        // Field labels are kept encoded and decoded on each call.
        @Override
        public String toString() {
            return StringUtils2.decrypt("")
                    + getCounter()
                    + StringUtils2.decrypt("") + getVersion()
                    + StringUtils2.decrypt("") + getToken()
                    + StringUtils2.decrypt("") + getTimestamp()
                    + StringUtils2.decrypt("");
        }
    }

    /**
     * Every field is copied by reference, so the copy is equal to this bundle under the generated
     * equals, and a later change to a shared SyncState is seen through both.
     */
    public SettingsBundle copy() {
        SettingsBundle bundle = new SettingsBundle();
        bundle.setCredentials(this.credentials);
        bundle.setRetryCount(this.retryCount);
        bundle.setPath(this.path);
        bundle.setToken(this.token);
        bundle.setMetadata(this.metadata);
        bundle.setAppContext(this.appContext);
        bundle.setListener(this.listener);
        bundle.setUserName(this.userName);
        bundle.setVersion(this.version);
        bundle.setHost(this.host);
        bundle.setActive(this.active);
        bundle.setLabel(this.label);
        bundle.setTimeout(this.timeout);
        bundle.setEnabled(this.enabled);
        bundle.setMaxRetries(this.maxRetries);
        bundle.setSyncState(this.syncState);

        return bundle;
    }

    // Field labels are kept encoded and decoded on each call.
    @Override
    public String toString() {
        // Calls toString on each nested object, so syncState contributes its own decoded-label
        // text.
        return StringUtils2.decrypt("")
                + getCredentials() + StringUtils2.decrypt("")
                + getRetryCount() + StringUtils2.decrypt("")
                + getPath() + StringUtils2.decrypt("")
                + getToken() + StringUtils2.decrypt("")
                + getMetadata() + StringUtils2.decrypt("")
                + getAppContext() + StringUtils2.decrypt("")
                + getListener() + StringUtils2.decrypt("")
                + getUserName() + StringUtils2.decrypt("")
                + getVersion() + StringUtils2.decrypt("") + getHost()
                + StringUtils2.decrypt("") + isActive()
                + StringUtils2.decrypt("") + getLabel()
                + StringUtils2.decrypt("") + getTimeout()
                + StringUtils2.decrypt("") + isEnabled()
                + StringUtils2.decrypt("") + getMaxRetries()
                + StringUtils2.decrypt("") + getSyncState()
                + StringUtils2.decrypt("");
    }
}
