/*
 * An immutable event carrying a single flag, screenOn, fixed at construction.
 */
package com.renteto.parents.x.event.model;

public class ScreenStateEvent {
    public final boolean screenOn;

    public ScreenStateEvent(boolean screenOn) {
        this.screenOn = screenOn;
    }
}
