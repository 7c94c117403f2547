/*
 * A JDBC DataSource for SQLite that holds a URL and an SQLiteConfig, with most setters forwarding
 * to that config. Each getConnection call asks the config for Properties, adds the user and
 * password when they are given, and passes the URL and those properties to
 * SqliteJdbcDriver.createConnection. The config is read when a connection is opened, so a setting
 * changed before a call applies to that connection. Bean-style setters take plain strings,
 * booleans and ints, which suits frameworks that configure a DataSource by property name.
 */
package unnamed;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;

import javax.sql.DataSource;

import org.sqlite.SQLiteConfig;

public class SqliteDataSource implements DataSource {

    /**
     * Marked transient, so Java serialization skips it; here it is only stored and returned.
     */
    private transient PrintWriter logWriter;
    private int loginTimeout = 1;
    /**
     * Passed unchanged to createConnection on every getConnection call, so setUrl affects only
     * connections opened later.
     */
    private String url = "jdbc:sqlite:";
    private String databaseName = "";
    /**
     * Every setter below changes this object in place, so a config handed to the constructor or to
     * setConfig is itself modified by them.
     */
    private SQLiteConfig config;

    public SqliteDataSource() {
        config = new SQLiteConfig();
    }

    public PrintWriter getLogWriter() throws SQLException {
        return logWriter;
    }

    public int getLoginTimeout() throws SQLException {
        return loginTimeout;
    }

    /**
     * Always throws, because this source offers no java.util.logging parent logger.
     */
    public java.util.logging.Logger getParentLogger()
            throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }

    /**
     * True when this object is an instance of iface; for example, DataSource.class and
     * SqliteDataSource.class both give true.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        logWriter = out;
    }

    public void setLoginTimeout(int seconds) throws SQLException {
        loginTimeout = seconds;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    @SuppressWarnings("unchecked")
	public <T> T unwrap(Class<T> iface) throws SQLException {
        return (T) this;
    }

    /**
     * Passes null credentials, so neither the "user" nor the "pass" key is added.
     */
    public Connection getConnection() throws SQLException {
        return getConnection(null, null);
    }

    /**
     * Declared to return SqliteConnection, a narrower type than the interface's Connection, so
     * callers holding this class get the SQLite type without a cast.
     */
    public SqliteConnection getConnection(String username, String password)
            throws SQLException {
        Properties properties = config.想玩转玩玩想转畅转();

        // Each credential key is set only when its argument is non-null; passing null leaves
        // whatever the config's properties already hold.
        if (username != null) {
            properties.put("user", username);
        }
        if (password != null) {
            properties.put("pass", password);
        }

        return SqliteJdbcDriver.createConnection(url, properties);
    }

    /**
     * Uses the given config as it is. With a null config, every setter and getConnection throws
     * NullPointerException when it dereferences it.
     */
    public SqliteDataSource(SQLiteConfig config) {
        this.config = config;
    }

    public void setSharedCache(boolean enable) {
        config.畅转转想转畅想玩想畅(enable);
    }

    /**
     * Enum.valueOf needs the exact constant name. An unknown name throws IllegalArgumentException
     * and null throws NullPointerException; the same holds for setTempStore, setSynchronousMode
     * and setJournalMode.
     */
    public void setLockingMode(String mode) {
        config.setLockingMode(SQLiteConfig.LockingMode.valueOf(mode));
    }

    public void setLegacyFormat(boolean use_legacy) {
        config.转畅转玩玩转想(use_legacy);
    }

    public void setPageSize(int numbytes) {
        config.转转转畅(numbytes);
    }

    public void setPageSizeLimit(int kibibytes) {
        config.畅转玩想转畅转想玩玩(kibibytes);
    }

    public void setCacheSize(int max_pages) {
        config.玩转畅转想想玩畅转(max_pages);
    }

    public void setTempStore(String storetype) {
        config.setTempStore(SQLiteConfig.TempStore.valueOf(storetype));
    }

    public void setTempDirectory(String directoryPath) {
        config.畅畅转想(directoryPath);
    }

    public void setMmapEnabled(boolean enabled) {
        config.转转转畅转想畅转畅想(enabled);
    }

    public void setEnableLoadExtension(boolean enable) {
        config.玩玩畅畅玩想玩(enable);
    }

    public void setFullFsync(boolean useFullSync) {
        config.转畅玩转转转转(useFullSync);
    }

    public void setSynchronousMode(String syncMode) {
        config.setSynchronous(SQLiteConfig.SynchronousMode.valueOf(syncMode));
    }

    public void setReadUncommitted(boolean yes) {
        config.畅转想转(yes);
    }

    public void setRecursiveTriggers(boolean enable) {
        config.玩想想想玩玩想想(enable);
    }

    public void setForeignKeys(boolean enabled) {
        config.想玩畅玩想想玩玩畅玩(enabled);
    }

    public void setBusyTimeout(int busyTimeout) {
        config.想玩玩转转想畅转(busyTimeout);
    }

    public void setJournalMode(String journalMode) {
        config.setJournalMode(SQLiteConfig.JournalMode.valueOf(journalMode));
    }

    public void setAutoVacuum(boolean autoVacuum) {
        config.玩玩畅转转玩(autoVacuum);
    }

    public void setAsyncCheckpoint(boolean asyncCheckpoint) {
        config.转畅玩畅转转畅玩(asyncCheckpoint);
    }

    public void setWalAutoCheckpoint(int pages) {
        config.转想畅转想想想(pages);
    }

    public void setSecureDelete(boolean usePragma) {
        config.玩玩玩畅转想想想转玩(usePragma);
    }

    public void setCountChanges(boolean countChanges) {
        config.转想玩转转想玩想(countChanges);
    }

    public void setCacheSpill(int pages) {
        config.转转想玩畅转(pages);
    }

    public void setMaxPageCount(int pages) {
        config.想想转玩想转(pages);
    }

    /**
     * Unlike the other string setters, this one resolves the name through Encoding.getEncoding
     * rather than valueOf.
     */
    public void setEncoding(String encoding) {
        config.setEncoding(SQLiteConfig.Encoding.getEncoding(encoding));
    }

    public void setExtensionPath(String fullyQualifiedPath) {
        config.想畅玩想转转玩(fullyQualifiedPath);
    }

    public SQLiteConfig getConfig() {
        return config;
    }

    /**
     * Replaces the whole config. Changes made through setters on the previous object are not
     * carried over to this one.
     */
    public void setConfig(SQLiteConfig c) {
        config = c;
    }
    public void setReadOnly(boolean readOnly) {
        config.畅转畅转想想转玩转(readOnly) ;
    }

}
