/*
 * Provides a base stream type whose observeOn and subscribeOn wrap the current instance in
 * scheduler operators. subscribe hands the observer to the subclass's subscribeActual and turns
 * non-NPE failures into NullPointerExceptions. It also declares abstract hooks for activity
 * results, view lookup, member-descriptor add, conflict and replace events, path creation and
 * expression lifting, plus a default that stores overridden descriptors on a member.
 */
package app.rx2

import android.content.Intent
import android.graphics.Path
import android.view.View
import app.errors.FatalErrors
import app.rx2.operators.ObservableObserveOn
import app.rx2.operators.ObservableSubscribeOn
import app.types.Expression
import io.reactivex.Scheduler
import java.util.Objects
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

abstract class Observable {

    /**
     * The null check throws a NullPointerException with a message before any operator is created,
     * and the returned operator wraps this instance as its source.
     */
    open fun observeOn(scheduler: Scheduler?): Observable? {
        Objects.requireNonNull(scheduler, "scheduler is null")
        return ObservableObserveOn(this, scheduler)
    }

    open fun subscribeOn(scheduler: Scheduler?): Observable? {
        Objects.requireNonNull(scheduler, "scheduler is null")
        return ObservableSubscribeOn(this, scheduler)
    }

    abstract fun subscribeActual(observer: Observer?)

    /**
     * A NullPointerException from subscribeActual passes through unchanged. Any other throwable
     * first goes to FatalErrors.throwIfFatal, and whatever it lets through is rethrown as a
     * NullPointerException with the original throwable as its cause.
     */
    open fun subscribe(observer: Observer?) {
        Objects.requireNonNull(observer, "observer is null")
        try {
            subscribeActual(observer)
        } catch (npe: NullPointerException) {
            throw npe
        } catch (e: Throwable) {
            FatalErrors.throwIfFatal(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
    }

    abstract val isReady: Boolean

    abstract fun onActivityResult(requestCode: Int, intent: Intent?): Any?

    abstract fun findViewById(id: Int): View?

    /**
     * 设置被覆盖的描述信息
     *
     * @param member     方法的描述信息
     * @param overridden 被覆盖的描述信息列表
     */
    open fun setOverriddenDescriptors(member: CallableMemberDescriptor, overridden: Collection<CallableMemberDescriptor>) {
        // The overridden collection is passed straight to the member, and subclasses may override
        // this to intercept it.
        member.setOverriddenDescriptors(overridden)
    }

    /**
     * 一个已定义的元素
     */
    abstract fun onMemberAdded(callableMember: CallableMemberDescriptor)

    /**
     * 一个名字衔接的元素
     */
    abstract fun onMemberConflict(callableMember: CallableMemberDescriptor, descriptor: CallableMemberDescriptor)

    /**
     * 正在被顶替的元素
     */
    abstract fun onMemberReplaced(oldMember: CallableMemberDescriptor, newMember: CallableMemberDescriptor)

    abstract fun createPath(rate: Float, x: Float, y: Float, z: Float): Path?

    abstract fun lift(observable: Expression?): Expression?
}
