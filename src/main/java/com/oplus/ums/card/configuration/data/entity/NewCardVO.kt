/*
 * Holds one card's configuration as an immutable value: every property is a constructor val, most
 * are nullable with a default, and only instantCard and cardMaintain have no default, so every
 * caller must pass them.
 */
package com.oplus.ums.card.configuration.data.entity

import androidx.annotation.Keep

@Keep
data class NewCardVO(
    // 卡片model
    val type: Int = -1,
    // 卡片名称关键字国际化
    val name: String? = "",
    // 卡片描述国际化
    val desc: String? = "",
    // 卡片预览图
    val previewImage: String? = "",
    // 宽屏卡片预览图
    val previewWideScreenImage: String? = "",
    // 卡片尺寸
    val size: Int = 2,
    // 卡片顺序
    val orderInGroup: Int? = 0,
    // 点击设置后跳转链接
    val settingUrl: String? = "",
    // 包名
    val packageName: String? = "",
    // 组件名称
    val componentName: String? = "",
    // 卡片类别
    val category: Int = 2,
    // 是否需要主动update
    val supportActiveUpdate: Int? = 0,
    // 单次最小活跃更新间隔
    val minActiveUpdateInterval: Int? = -1,
    // 更新优先级
    val updatePriority: Int? = 1,
    // 最大更新频率
    val maxUpdateFrequency: Int? = 1,
    val operationalIcon: Int? = 1,
    // 平台
    val platform: Int? = 0,
    val reserved: Int? = 0,
    // 默认订阅标识
    val defaultSubscribeFlag: Int? = 0,
    // 即刻卡配置
    val instantCard: InstantVO?,
    // 适老化类型
    val childModel: Int? = 1,
    // 卡片服务优先级
    val cardPriority: Int? = 10,
    // 卡片服务id
    val serviceId: String? = "",
    // 卡片支持的应用白名单
    val bizAppLimitDto: AppLimitDto? = null,
    // 卡片骨架图浅色模式样式
    val skeletonPicPath: String? = "",
    // 卡片骨架图深色模式样式
    val skeletonDarkPicPath: String? = "",
    // 卡片加载失败浅色模式样式
    val loadFailPicPath: String? = "",
    // 卡片加载失败深色模式样式
    val loadFailDp: String? = "",
    // 是否展示标题
    val showTitle: Int? = 0,
    // 卡片服务引擎版本适配限制
    val seedlingEngineVerLimit: String? = null,
    // 卡片自身标识
    val identification: String? = "",
    // 卡片支持的应用白名单
    val appLimit: AppLimitVO? = null,
    // 卡片维护信息
    val cardMaintain: CardMaintain?
)
