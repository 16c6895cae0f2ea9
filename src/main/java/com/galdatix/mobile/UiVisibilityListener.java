/*
 * Relays each system UI visibility change to the activity's updateSystemUi, ignoring the
 * visibility flags it receives.
 */
package com.galdatix.mobile;

import android.view.View;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private Main activity;

    UiVisibilityListener(Main mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        activity.updateSystemUi();
    }
}
