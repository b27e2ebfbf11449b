/*
 * Starts one LocationClient per listener and keeps them in a static map, so the matching client
 * can be stopped later.
 */
package com.renteto.parents.x.wrapper.config;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.renteto.parents.x.wrapper.ParentApplication;

import java.util.HashMap;
import java.util.Map;

public class LocationService {

    private static final Map<BDLocationListener, LocationClient> clients = new HashMap<>();

    public static void registerListener(BDLocationListener listener) {
        LocationClient client = new LocationClient(ParentApplication.getAppContext());
        client.registerLocationListener(listener);
        client.start();
        clients.put(listener, client);
    }

    public static void unregisterListener(BDLocationListener listener) {
        // Because the entry is removed first, a second unregister or an unknown listener finds
        // null and does nothing.
        LocationClient client = clients.remove(listener);
        if (client != null) {
            client.stop();
        }
    }
}
