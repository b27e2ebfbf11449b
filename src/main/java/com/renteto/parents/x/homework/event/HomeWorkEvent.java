/*
 * A mutable event carrying one string, set by the constructor and readable by any subscriber.
 */
package com.renteto.parents.x.homework.event;

/** A homework answer was sent; action: what the edit screen was opened for. */
public class HomeWorkEvent {
    public String action;

    public HomeWorkEvent(String action) {
        this.action = action;
    }
}
