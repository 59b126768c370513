/* Stand-in for the Adjust 4 SDK's AdjustAttribution (see Adjust.java); the stand-in never reports one. */
package com.adjust.sdk;

public class AdjustAttribution {
}
