/*
 * Produces increasing long ids from the wall clock, held in one atomic across the process.
 */
package com.elsavex.kit;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 唯一编号：取当前毫秒数，同一进程内严格递增、不重复
 */
public class UIDKit {

    private static final AtomicLong last = new AtomicLong();

    public static long next() {
        long now = System.currentTimeMillis();
        // Takes the larger of the last id plus 1 and the current time. With last=1000 and now=1000
        // the result is 1001; if the clock steps back to 900 it is still 1001.
        return last.updateAndGet(prev -> Math.max(prev + 1, now));
    }
}
