package com.renteto.parents.x.ui.main;

/** A page that handles the back key itself while it can go back. */
public interface BackHandler {
    boolean canGoBack();

    void goBack();
}
