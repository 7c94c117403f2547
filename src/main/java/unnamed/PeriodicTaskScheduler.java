/*
 * Runs a task repeatedly through an Android Handler, keeping a paused flag in an MMKV store. start
 * saves the task and both delays and calls scheduleNext, which posts a resume or pause message;
 * the handler turns it into a delayed tick, and each tick runs the task and posts the next one. A
 * tick from the resume path also sets and persists the paused flag. cancel drops pending ticks and
 * re-arms scheduleNext.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import android.os.Handler;
import android.os.Message;

public class PeriodicTaskScheduler {
  private static final int MSG_START = 0;
  private static final int MSG_RESUME = 1;
  private static final int MSG_PAUSE = 2;
  private static final int MSG_TICK = 3;
  /**
   * The no-argument Handler constructor binds to the Looper of the thread that constructs the
   * scheduler, so ticks and the task they run execute on that thread.
   */
  private Handler handler = new PeriodicTaskScheduler.TaskHandler();
  private long intervalMs;
  private long firstDelayMs;
  private Runnable task;
  private MMKV storage;
  private boolean paused;
  /**
   * True after construction and after cancel, false after any scheduleNext, so repeated
   * scheduleNext calls post at most one message until cancel runs.
   */
  private boolean needsSchedule;

  public PeriodicTaskScheduler() {
    this.storage = MMKV.mmkvWithID(StringDecoder.decode(""));
    this.paused = this.storage.decodeBool(StringDecoder.decode(""), false);
    this.needsSchedule = true;
  }

  public void start(Runnable task, long loopMs, long firstMs) {
    long startTime = System.currentTimeMillis();
    this.task = task;
    this.intervalMs = loopMs;
    this.firstDelayMs = firstMs;
    this.scheduleNext();
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343979828L) {
      System.out.println(elapsed + "");
    }
  }

  public void scheduleNext() {
    long startTime = System.currentTimeMillis();
    if (this.needsSchedule) {
      // Not paused: the first tick waits intervalMs; paused: it waits firstDelayMs. Example with
      // intervalMs 30000 and firstDelayMs 5000: unpaused gives ticks at 30 s, 35 s, 40 s; paused
      // gives 5 s, 10 s, 15 s.
      if (!this.paused) {
        this.handler.sendEmptyMessage(MSG_RESUME);
      } else {
        this.handler.sendEmptyMessage(MSG_PAUSE);
      }
    }

    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
    this.needsSchedule = false;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343979828L) {
      System.out.println(elapsed + "");
    }
  }

  /**
   * Runs the task at once on the caller's thread after dropping pending ticks, then marks the
   * scheduler paused; ticking restarts only when scheduleNext is called again.
   */
  public void runTask() {
    long startTime = System.currentTimeMillis();
    this.cancel();
    this.task.run();

    if (!this.paused) {
      this.pause();
    }

    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343979828L) {
      System.out.println(elapsed + "");
    }
  }

  public void cancel() {
    long startTime = System.currentTimeMillis();
    // Only tick messages are removed; a resume or pause message still in the queue will still post
    // a tick.
    this.handler.removeMessages(MSG_TICK);
    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
    this.needsSchedule = true;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343979828L) {
      System.out.println(elapsed + "");
    }
  }

  private void pause() {
    long startTime = System.currentTimeMillis();
    // Also written to the MMKV store; nothing in this class sets the flag back to false.
    this.paused = true;

    this.storage.putBoolean(StringDecoder.decode(""), true);
    AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));

    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343979828L) {
      System.out.println(elapsed + "");
    }
  }

  public static void pauseTask(PeriodicTaskScheduler scheduler) {
    long startTime = System.currentTimeMillis();
    scheduler.pause();
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343979828L) {
      System.out.println(elapsed + "");
    }
  }

  public static long getIntervalMs(PeriodicTaskScheduler scheduler) {
    long startTime = System.currentTimeMillis();
    long value = scheduler.intervalMs;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343979828L) {
      System.out.println(elapsed + "");
    }
    return value;
  }

  public static long getFirstDelayMs(PeriodicTaskScheduler task) {
    long startTime = System.currentTimeMillis();
    long value = task.firstDelayMs;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343979828L) {
      System.out.println(elapsed + "");
    }
    return value;
  }

  public static Runnable getTask(PeriodicTaskScheduler task) {
    long startTime = System.currentTimeMillis();
    Runnable value = task.task;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343979828L) {
      System.out.println(elapsed + "");
    }
    return value;
  }

  public class TaskHandler extends Handler {
    private TaskHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
      long startTime = System.currentTimeMillis();
      switch (msg.what) {
        case 0:
          this.removeMessages(3);
          this.sendEmptyMessageDelayed(3, PeriodicTaskScheduler.getFirstDelayMs(PeriodicTaskScheduler.this));
          break;
        case 1:
          Message message = Message.obtain();
          message.what = 3;
          // arg1 marks this tick as coming from the resume path; the tick check applies the same
          // int cast, so the comparison matches.
          message.arg1 = (int) PeriodicTaskScheduler.getIntervalMs(PeriodicTaskScheduler.this);
          this.sendMessageDelayed(message, PeriodicTaskScheduler.getIntervalMs(PeriodicTaskScheduler.this));
          break;
        case 2:
          this.sendEmptyMessageDelayed(3, PeriodicTaskScheduler.getFirstDelayMs(PeriodicTaskScheduler.this));
          break;
        case 3:
          PeriodicTaskScheduler.getTask(PeriodicTaskScheduler.this).run();
          // the first tick after a resume carries the initial delay in arg1
          if (msg.arg1 == (int) PeriodicTaskScheduler.getIntervalMs(PeriodicTaskScheduler.this)) {
            PeriodicTaskScheduler.pauseTask(PeriodicTaskScheduler.this);
          }
          // Later ticks carry arg1 0, so they match the check above only if the cast intervalMs is
          // 0.
          this.sendEmptyMessageDelayed(3, PeriodicTaskScheduler.getFirstDelayMs(PeriodicTaskScheduler.this));
          break;
        default:
          break;
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1725343979828L) {
        System.out.println(elapsed + "");
      }
    }
  }
}
