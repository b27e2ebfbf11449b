/*
 * Receives a click for each of seven navigation bar tabs, the first being home.
 */
package com.renteto.parents.x.ui.main;

public interface OnNavBarActionListener {
    void onHomeClick();

    void onSecondTabClick();

    void onThirdTabClick();

    void onFourthTabClick();

    void onFifthTabClick();

    void onSixthTabClick();

    void onSeventhTabClick();
}
