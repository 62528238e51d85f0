package app.core;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Instances built with the same key share one ReentrantLock.
 */
public final class KeyedLock {

  public final static ResidentialTunnelFactory MUTEX = new ResidentialTunnelFactory(7);

  /**
   * Entries are never removed here, so the map grows with every distinct key.
   */
  public final static LinkedHashMap<String, ReentrantLock> LOCKS = new LinkedHashMap<>();

  public final LifecycleStarter tracer;

  public final ReentrantLock lock;

  /**
   * Constructor for keyed lock
   *
   * @param key    Key
   * @param trace  If enabled, a tracer is created for the key
   */
  public KeyedLock(String key, boolean trace) {
    // Lookup and insert run under MUTEX, so two threads with one key cannot create separate locks.
    synchronized (MUTEX) {
      var lock = LOCKS.get(key);
      if (lock == null) {
        this.lock = new ReentrantLock();
        LOCKS.put(key, this.lock);
      } else {
        this.lock = lock;
      }
    }

    tracer = trace ? new LifecycleStarter(key) : null;
  }

}
