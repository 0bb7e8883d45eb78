package app.buffer

import java.util.concurrent.atomic.AtomicReference

internal object SegmentPool {

  // Placed in a bucket while another call is working on that bucket's list.
  private val IDLE = Segment(ByteArray(0), 0, 0, false)

  /**
   * highestOneBit makes the count a power of two so the mask in hashBucket works; e.g. 6
   * processors gives 11, then 8 buckets.
   */
  private val HASH_BUCKET_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)
  private val hashBuckets = Array(HASH_BUCKET_COUNT) { AtomicReference<Segment?>() }

  @JvmStatic
  fun take(): Segment {
    val hashBucket = hashBucket()
    // Swapping in IDLE locks the bucket; every branch below must store a real value back or the
    // bucket stays locked.
    val first = hashBucket.getAndSet(IDLE)

    return when {
      first === IDLE -> Segment() // We failed to acquire the first segment. Unpooled allocation.
      first == null -> {
        hashBucket.set(null)
        Segment()
      }
      else -> {
        hashBucket.set(first.next)
        first.next = null
        // A pooled segment's limit held the list's running total, so it is reset before reuse.
        first.limit = 0
        first
      }
    }
  }

  @JvmStatic
  fun recycle(segment: Segment) {
    require(segment.next == null && segment.prev == null)
    if (segment.shared) return // This segment cannot be recycled.

    val hashBucket = hashBucket()
    val first = hashBucket.getAndSet(IDLE)

    if (first === IDLE) return // A put is in progress. Let it synchronize instead!

    val firstLimit = first?.limit ?: 0
    if (firstLimit >= MAX_SIZE) {
      hashBucket.set(first) // Is already at max size. Don't pool this one!
    } else {
      segment.next = first
      segment.pos = 0
      // The head's limit records the list's total bytes: each push adds 8192 to the previous
      // head's total, so 8 segments reach MAX_SIZE.
      segment.limit = firstLimit + 8192
      hashBucket.set(segment)
    }
  }

  fun hashBucket(): AtomicReference<Segment?> {
    // Get the Thread.id and mask this against the number of buckets
    val index = Thread.currentThread().id and (HASH_BUCKET_COUNT - 1L)
    return hashBuckets[index.toInt()]
  }

  private const val MAX_SIZE = 64 * 1024 // 64 KiB.
}
