/*
 * Registers six singleton bindings in a Koin module; each instance is created on first request and
 * then reused, and each is resolved by the declared type in angle brackets rather than its
 * concrete class.
 */
package com.oplus.pantanal.ums.cardservice.di

import com.oplus.pantanal.ums.cardservice.application.service.AppService
import com.oplus.pantanal.ums.cardservice.repository.request.CardReqConfigRepository
import com.oplus.pantanal.ums.cardservice.service.ICardServiceEntry
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeManager
import com.oplus.ums.card.common.observer.CardController
import com.oplus.ums.card.common.observer.PackageChangeObserver
import card.display.ReqPermissionChecker
import freeze.FreezeService
import org.koin.dsl.module
import app.cardservice.util.MainSchedulerHolderA
import app.cardservice.util.MainSchedulerHolderB

//Module, Koin 核心类之一，用于组织和组装依赖的模块
val cardServiceModule = module {
    //single = singleton  ==》 cardServiceModule Koin 模块内单例
    //注册单例：AppService作为IcardserviceEntry的具体实现,全局只有一个实例
    single<ICardServiceEntry> {
        AppService()
    }

    single<MainSchedulerHolderB> {
        MainSchedulerHolderB()
    }
    single<CardController> {
        // Resolvable only as CardController, not as PackageChangeObserver.
        PackageChangeObserver();
    }
    //Card Request Config
    single<ReqPermissionChecker> {
        // Lookups must use ReqPermissionChecker; CardReqConfigRepository itself has no binding
        // here.
        CardReqConfigRepository()
    }
    single<MainSchedulerHolderA>{
        MainSchedulerHolderA()
    }
    //oplusHansFreeze
    single<FreezeService> {
        // Reachable through FreezeService only.
        FreezeManager()
    }
}
