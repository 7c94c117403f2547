package unnamed;

/** The app's start-up settings (app id, channel) that {@link ConfigPayloadBuilder} sends with a config. */
public class AppInfo {
    public RequestParams settings;
}
