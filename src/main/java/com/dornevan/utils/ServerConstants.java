package com.dornevan.utils;

/**
 * Base of each flavor's server constants (e.g. the server list of the flavor).
 */
public class ServerConstants {
}
