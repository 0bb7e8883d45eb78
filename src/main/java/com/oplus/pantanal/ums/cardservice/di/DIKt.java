/*
 * Empty final class with no members.
 */
package com.oplus.pantanal.ums.cardservice.di;

public final class DIKt {
}
