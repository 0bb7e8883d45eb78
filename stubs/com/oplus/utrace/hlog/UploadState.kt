// Stand-in for the utrace HLog library's UploadState (not served by any registry): the stage of a
// log upload.
package com.oplus.utrace.hlog

enum class UploadState {
    STARTED,
    FIN,
}
