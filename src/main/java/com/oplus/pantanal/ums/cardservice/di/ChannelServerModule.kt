package com.oplus.pantanal.ums.cardservice.di

import app.callback2.MessageListener
import com.oplus.pantanal.ums.cardservice.domain.statistics.ChannelStatisticsCallBackImpl
import org.koin.dsl.module

//Koin 模块，组织 Channel 相关 Bean
val channelServerModule = module {

    //Koin 创建单例 Bean：Kind.Singleton 表示单例作用域
    //single 不是 Android 中 @Singleton 注解，是 Koin 提供的作用域
    single<MessageListener>{
        // Resolvable only as MessageListener; one instance, created on the first lookup.
        ChannelStatisticsCallBackImpl();
    }
}
