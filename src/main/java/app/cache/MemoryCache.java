/*
 * Keeps bitmaps by string key and evicts the least recently used once their summed byte counts
 * pass maxBytes.
 */
package app.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

// An LruCache whose size is the bytes of the bitmaps it holds.
public final class MemoryCache extends LruCache<String, Bitmap> {
    public MemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // For example, an ARGB_8888 bitmap of 100 by 100 pixels counts 40000 toward maxBytes.
        return value.getByteCount();
    }
}
