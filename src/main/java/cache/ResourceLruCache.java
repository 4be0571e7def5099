/*
 * LRU cache of Resource values that weighs each entry by the resource's reported size and passes
 * removed values to the resource manager's recycler.
 */
package cache;

import lru.LruCache2;
import resource.Resource;
import resource.ResourceManager;

public final class ResourceLruCache extends LruCache2 {

  public ResourceManager manager;

  @Override
  public final int sizeOf(
      final Object value) {
    final Resource resource = (Resource) value;
    // A null value still counts as size 1, so it uses one unit of capacity.
    return resource == null
        ? 1
        : resource.getSize();
  }

  @Override
  public final void entryRemoved(
      final Object key, final Object value) {
    final ResourceManager manager = this.manager;
    // The constructor does not set manager, so until it is assigned, removed values are dropped
    // without being recycled.
    if (manager != null && value != null) {
      manager.recycler.recycle(((Resource) value), true);
    }
  }

  public ResourceLruCache(
      final long capacity) {
    super(capacity);
  }
}
