/*
 * Holds a global enabled flag, set to true, and integer codes for the idle, done, running and
 * paused states.
 */
package unnamed;

public class Constants {
    public static final boolean ENABLED =  true;

    public interface StatusCodes {
        int STATE_IDLE = 0;


        int STATE_PAUSED = 7;
        int STATE_RUNNING = 6;
        int STATE_DONE = 5;
    }
}
