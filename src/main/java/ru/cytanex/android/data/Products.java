/*
 * Non-instantiable holder of header flags for product groups, each a distinct single bit (0x2
 * through 0x400), so several can be combined into one mask with bitwise OR and tested with AND.
 */
package ru.cytanex.android.data;

public final class Products {
    public static final int HEADER_ACCOUNTS = 0x4;
    public static final int HEADER_CARDS = 0x2;
    public static final int HEADER_DEPOSITS = 0x8;
    public static final int HEADER_LOANS = 0x20;
    public static final int HEADER_LOAN_CARDS = 0x40;
    public static final int HEADER_METAL = 0x10;
    public static final int HEADER_ACTION = 1024;

    /**
     * Throwing here also stops construction through reflection.
     */
    private Products() {
        throw new UnsupportedOperationException();
    }
}
