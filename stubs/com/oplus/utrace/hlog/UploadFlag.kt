// Stand-in for the utrace HLog library's UploadFlag (not served by any registry): how a log upload
// was asked for.
package com.oplus.utrace.hlog

enum class UploadFlag {
    NORMAL,
    FORCE,
}
