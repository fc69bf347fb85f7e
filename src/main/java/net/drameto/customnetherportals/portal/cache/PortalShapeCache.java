package net.drameto.customnetherportals.portal.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.drameto.customnetherportals.portal.shape.NetherPortalShape;

/**
 * Per-dimension cache of recently detected portal shapes.
 * Entries expire after {@code CACHE_EXPIRY_TICKS} ticks or when a relevant block
 * is changed near the portal origin.
 */
public final class PortalShapeCache {

    /** Cache lifetime in game ticks. */
    private static final long CACHE_EXPIRY_TICKS = 100L;

    /** Key: portal origin + axis. */
    private record CacheKey(class_2338 origin, class_2350.class_2351 axis) {
        /**
         * Positions compare by value; the axis compares by identity, since its values are enum
         * constants.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CacheKey ck)) return false;
            return Objects.equals(origin, ck.origin) && axis == ck.axis;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal keys land in the same
            // bucket.
            return Objects.hash(origin, axis);
        }
    }

    private record CachedEntry(NetherPortalShape shape, long timestamp) {}

    /** Per-dimension cache storage. */
    private static final ConcurrentHashMap<class_5321<class_1937>, PortalShapeCache> DIMENSION_CACHES =
            new ConcurrentHashMap<>();

    public static PortalShapeCache forLevel(class_3218 level) {
        // One cache per dimension key, created on first use and kept until clearAll.
        return DIMENSION_CACHES.computeIfAbsent(level.method_27983(), k -> new PortalShapeCache());
    }

    /** Called on server stop to release all references. */
    public static void clearAll() {
        // Dropping the whole map discards every per-dimension instance, so a later server start
        // begins with empty caches.
        DIMENSION_CACHES.clear();
    }

    /**
     * Invalidation radius for block changes near portals (squared blocks).
     * Entries whose origin lies within this distance of a changed block are evicted.
     */
    private static final long INVALIDATE_RADIUS_SQ = 24L * 24L;

    /**
     * Only the dimension map is concurrent; this map and interiorIndex have no locking of their
     * own.
     */
    private final Map<CacheKey, CachedEntry> cache = new HashMap<>();

    /**
     * Maps any interior block position → its cache key.
     * Allows lookups by any block inside a cached portal.
     */
    private final Map<Long, CacheKey> interiorIndex = new HashMap<>();

    private PortalShapeCache() {
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Returns a cached shape for the given origin or interior position and axis.
     * Returns empty if missing or expired.
     */
    public Optional<NetherPortalShape> get(class_2338 pos, class_2350.class_2351 axis, long currentTick) {
        CachedEntry entry = findEntry(pos, axis);
        if (entry == null) return Optional.empty();
        // An entry stored at tick 1000 is still returned at tick 1100 (difference 100, not above
        // the limit) and is expired from tick 1101.
        if (currentTick - entry.timestamp() > CACHE_EXPIRY_TICKS) {
            // Evicts by the position that was asked for, so evict has to resolve interior
            // positions back to the origin key itself.
            evict(pos, axis);
            return Optional.empty();
        }
        return Optional.of(entry.shape());
    }

    /**
     * Caches a newly detected shape.
     */
    public void put(class_2338 startPos, class_2350.class_2351 axis, NetherPortalShape shape, long currentTick) {
        // The key is built from the shape's origin, not startPos, so a direct lookup hits only at
        // the origin corner.
        CacheKey key = new CacheKey(shape.origin(), axis);
        CachedEntry entry = new CachedEntry(shape, currentTick);
        cache.put(key, entry);

        // Index interior blocks for lookups by any interior position
        interiorIndex.put(startPos.method_10063(), key);
        // A position shared with an earlier cached shape is re-pointed to this key; the last put
        // wins.
        shape.portalBlocks().forEach(pos -> interiorIndex.put(pos.method_10063(), key));
    }

    /**
     * Called when a relevant block change occurs near a portal location.
     * Evicts entries whose origin is close enough to be affected.
     */
    public void invalidateNear(class_2338 changedPos) {
        // Distance is measured from each entry's origin only, not from its interior blocks.
        cache.entrySet().removeIf(e -> {
            if (e.getKey().origin().method_10262(changedPos) <= INVALIDATE_RADIUS_SQ) {
                // Keeps interiorIndex in step with the removal so interior lookups don't resolve
                // to a key that is gone.
                removeFromIndex(e.getValue().shape());
                return true;
            }
            return false;
        });
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    private CachedEntry findEntry(class_2338 pos, class_2350.class_2351 axis) {
        // Try direct key first (origin-based lookup)
        CachedEntry entry = cache.get(new CacheKey(pos, axis));
        // Origin lookups hit here without touching the index.
        if (entry != null) return entry;

        // Try interior index for interior block lookups
        CacheKey originKey = interiorIndex.get(pos.method_10063());
        // The index holds one key per position, so an interior hit still needs the axis to match
        // the requested one.
        if (originKey != null && originKey.axis() == axis) {
            return cache.get(originKey);
        }
        return null;
    }

    private void evict(class_2338 pos, class_2350.class_2351 axis) {
        CachedEntry entry = cache.remove(new CacheKey(pos, axis));
        // The position was not an origin; fall back to the interior index to find the key to
        // remove.
        if (entry == null) {
            // Try interior index
            CacheKey originKey = interiorIndex.get(pos.method_10063());
            if (originKey == null) return;
            entry = cache.remove(originKey);
        }
        if (entry != null) {
            removeFromIndex(entry.shape());
        }
    }

    /**
     * Only portal-block positions are removed from the index; the startPos entry added in put
     * stays unless it is also a portal block.
     */
    private void removeFromIndex(NetherPortalShape shape) {
        shape.portalBlocks().forEach(pos -> interiorIndex.remove(pos.method_10063()));
    }
}
