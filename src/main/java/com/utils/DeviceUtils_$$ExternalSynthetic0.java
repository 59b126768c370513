package com.utils;

public class DeviceUtils_$$ExternalSynthetic0 {}
