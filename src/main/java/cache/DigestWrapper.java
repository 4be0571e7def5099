/*
 * Pairs a MessageDigest with a DigestPool created once for each wrapper, and exposes that pool
 * through the PoolProvider contract so callers reach it without knowing the wrapper.
 */
package cache;

import java.security.MessageDigest;

import pool.DigestPool;
import pool.PoolProvider;

public final class DigestWrapper implements PoolProvider {

  public final MessageDigest digest;
  public final DigestPool pool = new DigestPool();

  public DigestWrapper(
      final MessageDigest digest) {
    this.digest = digest;
  }

  @Override
  public final DigestPool getPool() {
    return pool;
  }
}
