package com.pipi.android.api;

/**
 * Declared as the type of an unused field; it has no members.
 */
public class ApiClient {
}
