/*
 * Lets a page report whether it can go back, then perform that step.
 */
package com.renteto.parents.x.ui.main;

public interface BackHandler {
    boolean canGoBack();

    void goBack();
}
