/* Stand-in for the Adjust 4 SDK's AdjustEvent (see Adjust.java). */
package com.adjust.sdk;

public class AdjustEvent {

    final String eventToken;
    Double revenue;
    String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
