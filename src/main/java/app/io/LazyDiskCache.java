/*
 * Lazily creates one value per instance with double-checked locking. The volatile field is tested
 * outside and again inside the lock, so concurrent callers build it at most once. getDiskCache and
 * get both fill the same value field, so an instance serves either as a disk-cache holder or as a
 * wrapper around another ObjectProvider.
 */
package app.io;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

import bitmap.BitmapLruCache;

import cache.CacheFileProvider;

import cache.FileCache;

public final class LazyDiskCache implements ObjectProvider {
    public final Object source;
    public volatile Object value;

    public LazyDiskCache(Object obj) {
        this.source = obj;
    }

    // Created once; uses a fallback when the cache directory is unusable.
    public final CacheFileProvider getDiskCache() {
        if (((CacheFileProvider) this.value) == null) {
            synchronized (this) {
                if (((CacheFileProvider) this.value) == null) {
                    // The cache directory comes from the BitmapLruCache source; a null directory
                    // leaves file null.
                    File cacheDir = ((androidx.emoji2.text.l_2) ((BitmapLruCache) this.source).holder).b.getCacheDir();
                    File file;
                    if (cacheDir == null) {
                        file = null;
                    } else {
                        file = new File(cacheDir, "image_manager_disk_cache");
                    }
                    // A FileCache is used only if the folder exists or mkdirs succeeds; otherwise
                    // value stays null and the next check installs the other provider.
                    this.value = file != null && (file.isDirectory() || file.mkdirs()) ? new FileCache(file) : null;
                }
                if (((CacheFileProvider) this.value) == null) {
                    this.value = new com.bumptech.glide.load.data.l_2(24);
                }
            }
        }
        return (CacheFileProvider) this.value;
    }

    @Override
    public final Object get() {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    Object obj = ((ObjectProvider) this.source).get();
                    // A null from the source throws here, so value stays null and a later call
                    // tries again.
                    Preconditions.checkNotNull(obj, "Argument must not be null");
                    this.value = obj;
                }
            }
        }
        return this.value;
    }

    public LazyDiskCache() {
        this.source = new CopyOnWriteArraySet();
    }
}
