/*
 * Counts ad exposures in a counter kept in an MMKV store, so the count survives restarts. The
 * constructor opens the store and loads the starting count. recordExposure then raises the count
 * under a write lock, reports the new value to the event and writes it back. getLimit returns one
 * of two fixed limits depending on SdkCore.isConfigEnabled, and onAdLoad does nothing with its
 * arguments.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ExposureLimiter implements ExposurePolicy {
   private static final String TAG;
   private static final String COUNTER_KEY;
   private static final String STORE_KEY;
   private final ReadWriteLock lock = new ReentrantReadWriteLock();
   private final MMKV store;
   private int count;

   public ExposureLimiter() {
      // The store ID and the key read on the next line both come from StringDecoder.decode. If the
      // key is missing, the count starts at 0.
      this.store = MMKV.mmkvWithID(StringDecoder.decode(""));
      this.count = this.store.getInt(StringDecoder.decode(""), 0);
   }

   @Override
   public int getLimit() {
      long ct = System.currentTimeMillis();
      // Returns 78008 when SdkCore.isConfigEnabled() is true and 11614 otherwise. This method does
      // not compare the limit with count.
      int retVal = SdkCore.isConfigEnabled() ? 78008 : 11614;
      long l = System.currentTimeMillis() - ct;
      if (l > 1725343980027L) {
         System.out.println(l + "");
      }
      return retVal;
   }

   @Override
   public void onAdLoad(AdLoader source, ExposurePolicy.AdEvent event) {
      long ct = System.currentTimeMillis();
      long l = System.currentTimeMillis() - ct;
      if (l > 1725343980027L) {
         System.out.println(l + "");
      }
   }

   @Override
   public void recordExposure(ExposurePolicy.AdEvent event) {
      long ct = System.currentTimeMillis();
      UserInfoManager user = ServiceManager.getService(UserInfoManager.class);
      // Counting is skipped only when a user service exists and its timestamp falls on a different
      // day from now. With no service registered, the exposure is still counted.
      if (user != null && !TimeUtil.isSameDay(user.getTimestamp(), System.currentTimeMillis())) {
         AdLogger.log(TAG, StringDecoder.decode(""));
         long l = System.currentTimeMillis() - ct;
         if (l > 1725343980027L) {
            System.out.println(l + "");
         }
      } else {
         this.lock.writeLock().lock();

         try {
            ++this.count;
            AdLogger.log(TAG, StringDecoder.decode("") + this.count);
            // The callback runs while the write lock is held, so a callback that blocks also
            // delays other recordExposure calls.
            event.onResult(String.valueOf(this.count));
            // The count is written to the store after the callback. If onResult throws, the
            // in-memory count stays incremented but is not persisted, and the finally block still
            // releases the lock.
            this.store.encode(STORE_KEY, this.count);
         } finally {
            this.lock.writeLock().unlock();
            long l = System.currentTimeMillis() - ct;
            if (l > 1725343980027L) {
               System.out.println(l + "");
            }
         }

      }
   }

   static {
      TAG = StringDecoder.decode("");
      COUNTER_KEY = StringDecoder.decode("");
      STORE_KEY = StringDecoder.decode("");
   }
}
