// Stand-in for Google Analytics v4 (not served): a tracker that accepts hits and drops them.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void setClientId(String clientId) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /** The hit is dropped; there is no analytics service to send it to. */
    public void send(Map<String, String> params) {
    }
}
