/*
 * A Runnable that HLogUploader posts on MSG_UPLOAD, holding that uploader as owner.
 */
package app.hlog

class UploadTask(val owner: HLogUploader) : Runnable {
    override fun run() {
        throw NullPointerException()
    }

}
