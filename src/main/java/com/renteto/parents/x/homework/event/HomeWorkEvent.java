package com.renteto.parents.x.homework.event;

/** Posted when a homework answer was sent; action is what the screen was opened for ("1": from the discover list). */
public class HomeWorkEvent {
    public String action;

    public HomeWorkEvent(String action) {
        this.action = action;
    }
}
