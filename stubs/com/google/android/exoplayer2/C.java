// Stand-in for ExoPlayer 2.9's C: the constant for an unset time.
package com.google.android.exoplayer2;

public final class C {
    /** A time that is not set; a seek to it goes to the window's default position. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
