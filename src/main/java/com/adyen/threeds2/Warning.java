package com.adyen.threeds2;

/** A warning that a device-security check reports. */
public class Warning {
}
