package com.renteto.parents.x.event.model;

/** Posted when the network comes back. */
public class NetworkConnectedEvent {
}
