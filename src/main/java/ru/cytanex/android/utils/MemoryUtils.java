package ru.cytanex.android.utils;

/**
 * Heap checks before large attachments are read or decoded in memory.
 */
public class MemoryUtils {

    /**
     * True when the heap can still grow by the given number of bytes.
     */
    public static boolean hasEnoughMemory(long bytes) {
        final Runtime runtime = Runtime.getRuntime();
        final long used = runtime.totalMemory() - runtime.freeMemory();
        return runtime.maxMemory() - used >= bytes;
    }
}
