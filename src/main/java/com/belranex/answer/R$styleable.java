/*
 * Holds two arrays of attribute IDs with prefix 0x7f03, each listed in ascending order.
 */
package com.belranex.answer;

public final class R$styleable
{

    /**
     * Only the reference is final: the elements can still be changed, and arrays are never
     * inlined.
     */
    public static final int a[] = {
        0x7f030179, 0x7f03017a, 0x7f030183, 0x7f030184, 0x7f030185, 0x7f030186
    };
    public static final int b[] = {
        0x7f03034b, 0x7f03034c, 0x7f0303ed, 0x7f0303ee, 0x7f0303f2
    };

    public R$styleable()
    {
    }
}
