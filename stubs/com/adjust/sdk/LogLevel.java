/* Stand-in for the Adjust 4 SDK's LogLevel (see Adjust.java). */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
