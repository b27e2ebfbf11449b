/* Stand-in for the location SDK's listener (not served here): told each new fix. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
