package com.oplus.ums.card.common

/**
 * Screen classes of ScreenUtils: SMALL and MIDDLE/LARGE by the shorter window side, DEFAULT when the
 * device kind does not decide it and the window bounds must.
 */
enum class ScreenType {
    SMALL,
    MIDDLE,
    LARGE,
    DEFAULT
}
