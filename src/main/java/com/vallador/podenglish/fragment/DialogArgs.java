/*
 * Keeps the title, summary and mode for a HomeFragment dialog. The three-argument constructor
 * leaves mode at 0, and the four-argument one sets it to 1.
 */
package com.vallador.podenglish.fragment;

public final class DialogArgs {
    private String title;
    private String summary;
    private int mode;
    final HomeFragment fragment;

    public DialogArgs(HomeFragment homeFragment, String title, String summary) {
        this.fragment =homeFragment;
        this.mode = 0;
        this.title = title;
        this.summary = summary;
    }

    /**
     * The marker byte is never read; it only selects this overload.
     */
    public DialogArgs(HomeFragment homeFragment, String title, String summary, byte marker) {
        this.fragment =homeFragment;
        this.mode = 0;
        this.mode = 1;
        this.title = title;
        this.summary = summary;
    }
}
