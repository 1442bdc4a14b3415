/*
 * Holds the market details URI prefix, which gets a package id appended.
 */
package com.drameno;

public class ServiceApp {

    public static final String MARKET_BASE_URL = "market://details?id=";
}
