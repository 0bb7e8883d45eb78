// Stand-in for the seedling SDK's ISeedlingCardObserver (not served by any registry): told of the
// seedling cards being observed.
package com.oplus.pantanal.seedling.observer

import android.content.Context
import com.oplus.pantanal.seedling.bean.SeedlingCard

interface ISeedlingCardObserver {
    fun onCardObserve(context: Context, cards: MutableList<SeedlingCard>)
}
