package unnamed;

/** Hears the device's user id once it is known: from the server or not, and the id (null when none). */
public interface IdListener {
    void onResult(boolean fromServer, String userId);
}
