/*
 * Switches the shown page to the one at the given index.
 */
package com.renteto.parents.x.ui.main;

public interface PageSwitcher {
    void switchTo(int index);
}
