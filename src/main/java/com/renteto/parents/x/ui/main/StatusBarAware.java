/*
 * Implemented by pages that adjust the status bar when asked.
 */
package com.renteto.parents.x.ui.main;

public interface StatusBarAware {
    void adjustStatusBar();
}
