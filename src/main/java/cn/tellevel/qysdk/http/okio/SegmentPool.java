package cn.tellevel.qysdk.http.okio;

/**
 * Pool of detached segments shared by all threads; every read and write of the list and count
 * holds the class lock.
 */
final class SegmentPool {

    // Maximum number of bytes to hold in the segment pool.
    static final long MAX_SIZE = 64 * 1024; // Buffer size * 8.

    /**
     * The first segment in the pool, or null if the pool is empty.
     */
    static Segment next;

    /**
     * Pooled bytes, counted as 8192 per segment, so MAX_SIZE of 65536 caps the pool at 8 segments.
     */
    static long byteCount;

    private SegmentPool() {
    }

    static Segment take() {
        synchronized (SegmentPool.class) {
            if (next != null) {
                Segment result = next;
                next = result.next;
                result.next = null;
                byteCount -= Segment.SIZE;
                return result;
            }
        }
        return new Segment(); // Pool is empty. Don't zero-fill while holding a lock.
    }

    static void recycle(Segment segment) {
        // Only a segment already unlinked from any list may be pooled.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.

        synchronized (SegmentPool.class) {
            if (byteCount + Segment.SIZE > MAX_SIZE) return; // Pool is full.
            byteCount += Segment.SIZE;
            segment.next = next;
            segment.pos = segment.limit = 0;
            next = segment;
        }
    }
}
