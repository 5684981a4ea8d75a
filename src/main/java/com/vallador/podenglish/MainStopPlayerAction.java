/*
 * Forwards a debounced click on the bound control to Main.stopPlayerService.
 */
package com.vallador.podenglish;

final class MainStopPlayerAction extends butterknife.internal.DebouncingOnClickListener {
    final Main_ViewBinding binding;
    final Main activity;

    MainStopPlayerAction(Main_ViewBinding binding, Main activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(android.view.View v) {
        this.activity.stopPlayerService();
    }
}
