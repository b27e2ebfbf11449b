package com.renteto.parents.x.ui.main;

/** A page that sets up the status bar itself when shown on a non-immersive screen. */
public interface StatusBarAware {
    void adjustStatusBar();
}
