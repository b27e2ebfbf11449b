package com.renteto.parents.x.event.app;

/** Posted when the user picks another merchant. */
public class MerchantChangedEvent {
}
