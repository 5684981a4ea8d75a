package com.vallador.podenglish;

/**
 * Calls the activity's stopPlayerService and does nothing else.
 */
final class MainStopPlayerAction extends butterknife.a.a_2 {
    final Main_ViewBinding binding;
    final Main activity;

    MainStopPlayerAction(Main_ViewBinding binding, Main activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void a() {
        this.activity.stopPlayerService();
    }
}
