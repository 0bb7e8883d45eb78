package app.util4

/** Told of a progress value by MapUtils.notifyProgress. */
interface ProgressListener {
    fun onProgress(current: Float, second: Float)
}
