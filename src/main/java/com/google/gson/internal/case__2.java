package com.google.gson.internal;

/**
 * Project helper kept by PrinodorContext as its gson support object (placed in this package by its
 * caller); the routing code reads none of its members.
 */
public final class case__2 {
}
