/* Stand-in for the Adjust 4 SDK's OnAttributionChangedListener (see Adjust.java). */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
