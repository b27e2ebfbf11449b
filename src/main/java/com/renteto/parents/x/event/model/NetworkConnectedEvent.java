/*
 * An event type with no fields; it carries no data beyond its own arrival.
 */
package com.renteto.parents.x.event.model;

public class NetworkConnectedEvent {
}
