package app.room.support

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposables

/**
 * Source of a DAO's observing query: emits a signal once on subscription and again each time one
 * of [tableNames] is invalidated; the tracker observer is removed when the subscriber cancels.
 */
class InvalidationObservable(
    private val tableNames: Array<String>,
    private val database: RoomDatabase
) : FlowableOnSubscribe<Any> {

    override fun subscribe(emitter: FlowableEmitter<Any>) {
        val observer = object : InvalidationTracker.Observer(tableNames) {
            override fun onInvalidated(tables: Set<String>) {
                if (!emitter.isCancelled) {
                    emitter.onNext(SIGNAL)
                }
            }
        }
        if (!emitter.isCancelled) {
            database.invalidationTracker.addObserver(observer)
            emitter.setDisposable(Disposables.fromAction {
                database.invalidationTracker.removeObserver(observer)
            })
        }
        // The first signal runs the query for the current table contents.
        if (!emitter.isCancelled) {
            emitter.onNext(SIGNAL)
        }
    }

    companion object {
        private val SIGNAL = Any()
    }
}
