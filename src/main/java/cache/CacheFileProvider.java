/*
 * Declares how a cache key is resolved to a File and how an encoder is written into the cache
 * under a key.
 */
package cache;

import java.io.File;

import app.media.ResourceEncoder;
import key.CacheKey;

public interface CacheFileProvider {

  File getCacheFile(
      final CacheKey key);

  void writeToCache(
      final CacheKey key,
      final ResourceEncoder encoder);
}
