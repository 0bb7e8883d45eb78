/*
 * Registers one shared AuthManagerImpl with Koin as the FilterSource implementation.
 */
package com.oplus.pantanal.ums.cardservice.di

import app.auth.FilterSource
import com.oplus.ums.card.middle.auth.AuthManagerImpl
import org.koin.dsl.module

val authorityModule = module {
    single<FilterSource> {
        AuthManagerImpl()
    }
}
