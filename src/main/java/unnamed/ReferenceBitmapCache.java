/*
 * Size-limited bitmap memory cache that keeps a second, access-ordered map beside the base cache,
 * so eviction removes the least recently used entry first. The base class holds values through
 * weak references and calls getSize and removeNext to stay under its limit.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;

public class ReferenceBitmapCache extends LimitedMemoryCache {

	private static final float LOAD_FACTOR = 1.1f;
	private static final int INITIAL_CAPACITY = 10;
	/**
	 * The true flag orders iteration by access, so the head is the least recently used key.
	 */
	private final Map<String, Bitmap> synchronizedBitmaps = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(INITIAL_CAPACITY, LOAD_FACTOR, true));

	public ReferenceBitmapCache(int sizeLimit) {
		super(sizeLimit);
	}

	@Override
	public void clear() {
		synchronizedBitmaps.clear();
		super.clear();
	}

	@Override
	public Bitmap get(String key) {
		// The result is ignored; the lookup only moves the key to the tail of the access order.
		synchronizedBitmaps.get(key);
		return super.get(key);
	}

	@Override
	public Bitmap remove(String key) {
		synchronizedBitmaps.remove(key);
		return super.remove(key);
	}

	@Override
	public boolean put(String key, Bitmap value) {
		boolean succeeded = super.put(key, value);
		if (succeeded) synchronizedBitmaps.put(key, value);
		return succeeded;
	}

	@Override
	public int getSize(Bitmap value) {
		// Bytes held; for example, a 100x100 ARGB_8888 bitmap has 400-byte rows, so 40000.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	public Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<Bitmap>(value);
	}

	@Override
	public Bitmap removeNext() {
		// Iterating a synchronized map requires holding its lock, which also makes reading and
		// removing the head one step.
		synchronized (synchronizedBitmaps) {
			Iterator<Map.Entry<String, Bitmap>> it = synchronizedBitmaps.entrySet().iterator();
			Bitmap value = null;
			if (it.hasNext()) {
				final Map.Entry<String, Bitmap> entry = it.next();
				value = entry.getValue();
				it.remove();
			}
			return value;
		}
	}
}
