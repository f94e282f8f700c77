/*
 * Maps keys to CacheEntry wrappers and keeps each live entry in an access queue ordered by decoded
 * access time. When a capacity is set, each live entry is also kept in a write queue. The get and
 * put paths first drop entries touched longer ago than the decoded age limit, unless that limit
 * decodes to -1. They then pass the entry through touch, which pulls it from its queues, restamps
 * it and re-adds it. An insert into a full bounded cache evicts the write queue's head first.
 * Public entry points synchronize on the cache so the map and queues change together, while the
 * expiry and touch helpers take no lock themselves.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Keyed cache with optional time-based expiry and an optional size bound.
 * Numeric fields are stored multiplied by fixed constants.
 */
public final class ExpiringCache {
    /**
     * Holds every live entry. Expiry peeks at its head and stops at the first entry still within
     * the age limit, so it depends on the head being the least recently touched entry under the
     * comparator.
     */
    final EntryQueue accessQueue;

    /**
     * Present only for bounded caches and null when the capacity decodes to -1, so each use is
     * guarded by hasCapacity. Its head is the entry evicted when an insert finds the cache full.
     */
    final EntryQueue writeQueue;

    /**
     * Maps each key to its CacheEntry; its size is what the put paths compare with the decoded
     * capacity to decide on eviction.
     */
    final Map entries;

    /**
     * Orders entries by decoded access time, smallest first, and is used only for the access
     * queue.
     */
    final Comparator comparator;

    /**
     * Encoded age limit in milliseconds. Entries whose decoded access time is older than now minus
     * the decoded value are dropped, and a decoded value of -1 turns expiry off.
     */
    final long startTime;

    /**
     * Encoded entry limit. A decoded -1 means unbounded, which sizes the map and access queue at
     * 64 and leaves the write queue null.
     */
    final int capacity;

    /**
     * Its decoded value picks how touch updates an entry's write time. It must be non-null for a
     * bounded cache, where the constructor rejects null.
     */
    final Toggle settings;

    /**
     * Returns the value for key, or null when the key is absent or has expired. Expiry runs first
     * when enabled, then the hit is touched so it becomes the newest entry in the age order. guard
     * must exceed 1818602897 when expiry is on, else IllegalStateException; any RuntimeException
     * is rewrapped with a method tag.
     */
    public Object get(Object key, int guard) {
        try {
            synchronized(this) {
                if(this.startTime * -4925219988295609337L != -1L) {
                    if(guard <= 1818602897) {
                        throw new IllegalStateException();
                    }

                    expireEntries(this, -946319042);
                }

                // The lookup happens after expiry, so a key whose entry just aged out reads as
                // absent.
                CacheEntry entry = (CacheEntry) this.entries.get(key);
                if(entry == null) {
                    return null;
                } else {
                    this.touch(entry, false, (byte)-60);
                    return entry.value;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.ax(" + ')');
        }
    }

    /**
     * Removes entries last touched before now minus the decoded age limit from the map and both
     * queues, stopping at the first entry recent enough to keep. Example: limit 5000 ms, now
     * 100000, threshold 95000; an entry touched at 94000 is removed and one at 96000 ends the
     * loop. guard must be above -1137043953 or the call returns early or throws. A limit of -1
     * throws IllegalStateException, and callers hold the cache's monitor.
     */
    public static void expireEntries(ExpiringCache cache, int guard) {
        if(cache == null) {
            cache.rotateQueues(guard);
        }

        try {
            if(-1L == -4925219988295609337L * cache.startTime) {
                if(guard <= -1137043953) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            }

            long threshold = System.currentTimeMillis() - -4925219988295609337L * cache.startTime;

            while(!cache.accessQueue.isEmpty()) {
                if(guard <= -1137043953) {
                    return;
                }
                CacheEntry entry = (CacheEntry) cache.accessQueue.peek();
                // Only entries strictly older than the threshold go; an entry stamped exactly at
                // the threshold stays.
                if(-7969738847877029759L * entry.accessTime >= threshold) {
                    return;
                }
                if(guard <= -1137043953) {
                    throw new IllegalStateException();
                }
                // The entry leaves the map and access queue first, then the write queue only when
                // one exists.
                cache.entries.remove(entry.key);
                cache.accessQueue.remove(entry);
                if(cache.hasCapacity(653231521)) {
                    if(guard <= -1137043953) {
                        return;
                    }
                    cache.writeQueue.remove(entry);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.ao(" + ')');
        }
    }

    /**
     * On a miss, loads the definition for id into the loader's cache via
     * DefinitionLoader.populate, then reads it back, so a later call with the same id skips
     * loading.
     */
    public static Definition lookupFor(DefinitionLoader loader, int id) {
        if(!loader.cache.containsKey(id)) {
            DefinitionLoader.populate(loader, id, -893373398);
        }

        return loader.cache.get(id);
    }

    ExpiringCache(long startTime, int capacity, Toggle settings) {
        // The comparator decodes access times at compare time, so an entry's accessTime must not
        // change while it sits in the access queue; touch removes it first.
        this.comparator = Comparator.comparingLong(entry -> ((CacheEntry) entry).accessTime * -7969738847877029759L);
        // Both numbers are stored encoded, and every later read multiplies them back before
        // comparing with -1.
        this.startTime = -4417859105671702089L * startTime;
        this.capacity = capacity * -839393793;
        this.settings = settings;
        // The unbounded layout uses a fixed initial size of 64 and no write queue. The bounded
        // layout sizes all three structures to the decoded capacity and requires settings.
        if(this.capacity * -1786502657 == -1) {
            this.entries = new HashMap<>(64);
            this.accessQueue = new EntryQueue(64, this.comparator);
            this.writeQueue = null;
        } else {
            if(null == this.settings) {
                throw new IllegalArgumentException("");
            }
            this.entries = new HashMap<>(-1786502657 * this.capacity);
            this.accessQueue = new EntryQueue(this.capacity * -1786502657, this.comparator);
            this.writeQueue = new EntryQueue(this.capacity * -1786502657);
        }

    }

    /**
     * True when the decoded capacity is not -1, which is exactly when the write queue exists, so
     * it guards every bounded-only step. For a bounded cache, guard must be above -1596816455,
     * else IllegalStateException, rewrapped with a method tag.
     */
    boolean hasCapacity(int guard) {
        try {
            boolean bounded;
            if(-1 != this.capacity * -1786502657) {
                if(guard <= -1596816455) {
                    throw new IllegalStateException();
                }
                bounded = true;
            } else {
                bounded = false;
            }

            return bounded;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.ac(" + ')');
        }
    }

    /**
     * Clamps size into 128..383 inclusive; for example 50 gives 128, 200 stays 200 and 1000 gives
     * 383.
     */
    static final int clampSize(int size, int guard) {
        try {
            return Math.min(Math.max(size, 128), 383);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.hv(" + ')');
        }
    }

    /**
     * Runs the same age sweep as expireEntries over the access queue, without a guard argument. It
     * throws IllegalStateException when expiry is off rather than doing nothing, so callers check
     * the limit first.
     */
    void expire() {
        if(-1L == -4925219988295609337L * this.startTime) {
            throw new IllegalStateException("");
        } else {
            long threshold = System.currentTimeMillis() - -4925219988295609337L * this.startTime;

            while(!this.accessQueue.isEmpty()) {
                CacheEntry entry = (CacheEntry) this.accessQueue.peek();
                if(-7969738847877029759L * entry.accessTime >= threshold) {
                    return;
                }

                this.entries.remove(entry.key);
                this.accessQueue.remove(entry);
                if(this.hasCapacity(185100047)) {
                    this.writeQueue.remove(entry);
                }
            }

        }
    }

    /**
     * Re-files an entry after a read or write. An existing entry is taken out of the access queue
     * and, if bounded, out of the write queue, where it must be present or IllegalStateException
     * is thrown. It is then stamped with the current time and added back. isNew skips the removal
     * for an entry just created, and guard must be non-zero when bounded.
     */
    void touch(CacheEntry entry, boolean isNew, byte guard) {
        try {
            if(!isNew) {
                this.accessQueue.remove(entry);
                if(this.hasCapacity(-868954416)) {
                    if(guard == 0) {
                        throw new IllegalStateException();
                    }

                    if(!this.writeQueue.remove(entry)) {
                        if(guard == 0) {
                            throw new IllegalStateException();
                        }
                        throw new IllegalStateException("");
                    }
                }
            }

            // The stamp is stored encoded and read back through the comparator's multiplier.
            entry.accessTime = System.currentTimeMillis() * -6760369425396293759L;
            if(this.hasCapacity(970418927)) {
                if(guard == 0) {
                    throw new IllegalStateException();
                }

                // A decoded settings value of 0 adds a fixed step to the stored write time, 1
                // copies the new access time into it, and any other value leaves it unchanged. In
                // every case the entry goes back into the write queue.
                switch(this.settings.value * -1298201199) {
                case 0:
                    entry.writeTime += 4850179479716852875L;
                    break;
                case 1:
                    entry.writeTime = -4190398260169238005L * entry.accessTime;
                }

                // After this step and the next, the entry is in both queues, which the next touch
                // of an existing entry requires.
                this.writeQueue.add(entry);
            }

            this.accessQueue.add(entry);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.af(" + ')');
        }
    }

    /**
     * Empties the map and queues under the cache's lock; the write queue is cleared only when it
     * exists.
     */
    public static void resetStatic(ExpiringCache cache) {
        if(cache == null) {
            cache.isBounded();
        }

        synchronized(cache) {
            cache.entries.clear();
            cache.accessQueue.clear();
            if(cache.hasCapacity(1939296272)) {
                cache.writeQueue.clear();
            }

        }
    }

    /**
     * Drops all entries under this cache's lock; failures are rewrapped with a method tag.
     */
    public void clear(byte guard) {
        try {
            synchronized(this) {
                this.entries.clear();
                this.accessQueue.clear();
                if(this.hasCapacity(-1007404029)) {
                    this.writeQueue.clear();
                }

            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.ad(" + ')');
        }
    }

    /**
     * Same emptying as resetStatic, holding the cache's lock for the whole clear.
     */
    public static void clearStatic(ExpiringCache cache) {
        if(cache == null) {
            cache.expire();
        }

        synchronized(cache) {
            cache.entries.clear();
            cache.accessQueue.clear();
            if(cache.hasCapacity(230059432)) {
                cache.writeQueue.clear();
            }

        }
    }

    /**
     * Stores value under key and returns the previous value, or null for a new key. An existing
     * key keeps its entry and is re-touched. A new key in a full bounded cache first evicts the
     * write queue's head. Example: with capacity 2 holding A and B, putting C removes the head
     * entry from the map and both queues, then adds C, leaving 2 entries.
     */
    public Object put(Object key, Object value) {
        synchronized(this) {
            if(this.startTime * -4925219988295609337L != -1L) {
                expireEntries(this, 1697368901);
            }

            CacheEntry entry = (CacheEntry) this.entries.get(key);
            if(entry != null) {
                Object previous = entry.value;
                entry.value = value;
                this.touch(entry, false, (byte)61);
                return previous;
            } else {
                // Size is tested for equality, so the map stays at or below capacity only while
                // every insert passes through this check.
                if(this.hasCapacity(869533403) && this.entries.size() == -1786502657 * this.capacity) {
                    CacheEntry evicted = (CacheEntry) this.writeQueue.remove();
                    this.entries.remove(evicted.key);
                    this.accessQueue.remove(evicted);
                }

                // The new entry starts outside both queues, which is why touch gets isNew true.
                entry = new CacheEntry(value, key);
                this.entries.put(key, entry);
                this.touch(entry, true, (byte)32);
                return null;
            }
        }
    }

    /**
     * Same contract as put, including the pre-insert eviction and the null return for a new key.
     */
    public Object store(Object key, Object value) {
        synchronized(this) {
            if(this.startTime * -4925219988295609337L != -1L) {
                expireEntries(this, -663248504);
            }

            CacheEntry entry = (CacheEntry) this.entries.get(key);
            if(entry != null) {
                Object previous = entry.value;
                entry.value = value;
                this.touch(entry, false, (byte)-38);
                return previous;
            } else {
                if(this.hasCapacity(-1407120850) && this.entries.size() == -1786502657 * this.capacity) {
                    CacheEntry evicted = (CacheEntry) this.writeQueue.remove();
                    this.entries.remove(evicted.key);
                    this.accessQueue.remove(evicted);
                }

                entry = new CacheEntry(value, key);
                this.entries.put(key, entry);
                this.touch(entry, true, (byte)104);
                return null;
            }
        }
    }

    /**
     * Unguarded form of the hasCapacity test.
     */
    boolean isBounded() {
        return -1 != this.capacity * -1786502657;
    }

    /**
     * Clears the map and queues under this cache's lock.
     */
    public void clearEntries() {
        synchronized(this) {
            this.entries.clear();
            this.accessQueue.clear();
            if(this.hasCapacity(1865029831)) {
                this.writeQueue.clear();
            }

        }
    }

    /**
     * Passes -1L as the raw time argument, the value the decoded limit is compared with to decide
     * whether expiry runs.
     */
    public ExpiringCache(int size, Toggle settings) {
        this(-1L, size, settings);
    }

    /**
     * Clears the map and queues under this cache's lock, the write queue only when bounded.
     */
    public void reset() {
        synchronized(this) {
            this.entries.clear();
            this.accessQueue.clear();
            if(this.hasCapacity(-492846370)) {
                this.writeQueue.clear();
            }

        }
    }

    /**
     * Builds a fresh five-element array of ModelLoader constants, PRIMARY through QUINARY, on each
     * call, so callers may change it without affecting others.
     */
    static ModelLoader[] accessTypes(int guard) {
        try {
            return new ModelLoader[]{ModelLoader.PRIMARY, ModelLoader.SECONDARY, ModelLoader.TERTIARY, ModelLoader.QUATERNARY, ModelLoader.QUINARY};
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.ac(" + ')');
        }
    }

    /**
     * Static form of expire: the same access-time sweep, and it throws IllegalStateException when
     * expiry is off.
     */
    public static void expireOld(ExpiringCache cache) {
        if(cache == null) {
            cache.rotateQueuesSimple();
        }

        if(-1L == -4925219988295609337L * cache.startTime) {
            throw new IllegalStateException("");
        } else {
            long threshold = System.currentTimeMillis() - -4925219988295609337L * cache.startTime;

            while(!cache.accessQueue.isEmpty()) {
                CacheEntry entry = (CacheEntry) cache.accessQueue.peek();
                if(-7969738847877029759L * entry.accessTime >= threshold) {
                    return;
                }

                cache.entries.remove(entry.key);
                cache.accessQueue.remove(entry);
                if(cache.hasCapacity(376040625)) {
                    cache.writeQueue.remove(entry);
                }
            }

        }
    }

    /**
     * Same test as isBounded: true when the decoded capacity is not -1.
     */
    boolean isLimited() {
        return -1 != this.capacity * -1786502657;
    }

    /**
     * Static form of putInternal with the same put contract. guard must equal -1366503685 whenever
     * expiry is on, the key exists or the cache is bounded, otherwise IllegalStateException,
     * rewrapped with a method tag.
     */
    public static Object putStatic(ExpiringCache cache, Object key, Object value, int guard) {
        if(cache == null) {
            return cache.putInternal(key, key, guard);
        } else {
            try {
                synchronized(cache) {
                    if(cache.startTime * -4925219988295609337L != -1L) {
                        if(guard != -1366503685) {
                            throw new IllegalStateException();
                        }

                        expireEntries(cache, -965366348);
                    }

                    CacheEntry entry = (CacheEntry) cache.entries.get(key);
                    if(entry != null) {
                        if(guard != -1366503685) {
                            throw new IllegalStateException();
                        } else {
                            Object previous = entry.value;
                            entry.value = value;
                            cache.touch(entry, false, (byte)22);
                            return previous;
                        }
                    } else {
                        // The bound test and the full test are split, so guard is checked for any
                        // bounded cache even when it is not full.
                        if(cache.hasCapacity(-640950367)) {
                            if(guard != -1366503685) {
                                throw new IllegalStateException();
                            }

                            if(cache.entries.size() == -1786502657 * cache.capacity) {
                                if(guard != -1366503685) {
                                    throw new IllegalStateException();
                                }

                                entry = (CacheEntry) cache.writeQueue.remove();
                                cache.entries.remove(entry.key);
                                cache.accessQueue.remove(entry);
                            }
                        }

                        entry = new CacheEntry(value, key);
                        cache.entries.put(key, entry);
                        cache.touch(entry, true, (byte)-2);
                        return null;
                    }
                }
            } catch (RuntimeException e) {
                throw ExceptionWrapper.wrap(e, "tf.ah(" + ')');
            }
        }
    }

    /**
     * Like expireEntries, but walks the write queue and compares decoded write times, so entries
     * go by write time rather than last access. The write queue is read without a bound check, so
     * this applies only to bounded caches. guard must be above -1137043953.
     */
    void rotateQueues(int guard) {
        try {
            if(-1L == -4925219988295609337L * this.startTime) {
                if(guard <= -1137043953) {
                    throw new IllegalStateException();
                }

                throw new IllegalStateException("");
            }

            long threshold = System.currentTimeMillis() - -4925219988295609337L * this.startTime;

            while(!this.writeQueue.isEmpty()) {
                if(guard <= -1137043953) {
                    return;
                }
                CacheEntry entry = (CacheEntry) this.writeQueue.peek();
                // Only entries whose write time is strictly older than the threshold are removed.
                if(-1064532521319640285L * entry.writeTime >= threshold) {
                    return;
                }

                if(guard <= -1137043953) {
                    throw new IllegalStateException();
                }
                this.entries.remove(entry.key);
                this.accessQueue.remove(entry);
                if(this.hasCapacity(653231521)) {
                    if(guard <= -1137043953) {
                        return;
                    }
                    this.writeQueue.remove(entry);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.ao(" + ')');
        }
    }

    /**
     * Static form of get with no guard; it expires first when enabled and touches a hit.
     */
    public static Object getStatic(ExpiringCache cache, Object key) {
        if(cache == null) {
            return cache.store(key, key);
        } else {
            synchronized(cache) {
                if(-4925219988295609337L * cache.startTime != -1L) {
                    expireEntries(cache, 1838236189);
                }

                CacheEntry entry = (CacheEntry) cache.entries.get(key);
                if(entry == null) {
                    return null;
                } else {
                    cache.touch(entry, false, (byte)-83);
                    return entry.value;
                }
            }
        }
    }

    /**
     * Same contract as put, but guard must equal -1366503685 whenever expiry is on, the key exists
     * or the cache is bounded.
     */
    public Object putInternal(Object key, Object value, int guard) {
        try {
            synchronized(this) {
                if(this.startTime * -4925219988295609337L != -1L) {
                    if(guard != -1366503685) {
                        throw new IllegalStateException();
                    }

                    expireEntries(this, -965366348);
                }

                CacheEntry entry = (CacheEntry) this.entries.get(key);
                if(entry != null) {
                    if(guard != -1366503685) {
                        throw new IllegalStateException();
                    } else {
                        Object previous = entry.value;
                        entry.value = value;
                        this.touch(entry, false, (byte)22);
                        return previous;
                    }
                } else {
                    if(this.hasCapacity(-640950367)) {
                        if(guard != -1366503685) {
                            throw new IllegalStateException();
                        }

                        if(this.entries.size() == -1786502657 * this.capacity) {
                            if(guard != -1366503685) {
                                throw new IllegalStateException();
                            }

                            entry = (CacheEntry) this.writeQueue.remove();
                            this.entries.remove(entry.key);
                            this.accessQueue.remove(entry);
                        }
                    }

                    entry = new CacheEntry(value, key);
                    this.entries.put(key, entry);
                    this.touch(entry, true, (byte)-2);
                    return null;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.ah(" + ')');
        }
    }

    /**
     * Unguarded form of rotateQueues. It throws IllegalStateException when expiry is off and, like
     * rotateQueues, reads the write queue directly.
     */
    void rotateQueuesSimple() {
        if(-1L == -4925219988295609337L * this.startTime) {
            throw new IllegalStateException("");
        } else {
            long threshold = System.currentTimeMillis() - -4925219988295609337L * this.startTime;

            while(!this.writeQueue.isEmpty()) {
                CacheEntry entry = (CacheEntry) this.writeQueue.peek();
                if(-1064532521319640285L * entry.writeTime >= threshold) {
                    return;
                }

                this.entries.remove(entry.key);
                this.accessQueue.remove(entry);
                if(this.hasCapacity(376040625)) {
                    this.writeQueue.remove(entry);
                }
            }

        }
    }
}
