/*
 * Holds one dialog action: actionId is what ActionHolder switches on, and iconRes and textRes are
 * the image and string resource ids that ActionAdapter shows.
 */
package com.vallador.podenglish.fragment;

final class ActionItem {
    public int actionId;
    public int iconRes;
    public int textRes;
    final StudyInfoDialogFragment fragment;

    public ActionItem(StudyInfoDialogFragment fragment,int actionId, int iconRes, int textRes) {
        this.fragment = fragment;
        this.actionId = actionId;
        this.iconRes = iconRes;
        this.textRes = textRes;
    }
}
