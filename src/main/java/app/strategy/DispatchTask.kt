/*
 * Wraps one of three deferred calls in a Runnable, keeping its arguments in four untyped slots and
 * choosing the call by a kind code that each constructor fixes. Kind 0 forwards a channel request
 * and kind 2 collects log files. Kind 1 converts a card's raw update payload, either JSON or a
 * client proto with optional deflate compression, into a UIDataProtoWrapper. It files the result
 * in GlobalStrategy's priority table, merging batchable requests into a shared BatchUpdateTask. It
 * then makes sure a 16 ms interval subscription exists that ticks into CallbackAdapter with
 * NextRequestDispatcher, so queued work is picked up.
 */
package app.strategy

import android.os.Bundle
import android.util.Base64
import androidx.appcompat.widget.logPrefix
import app.cardhandler.ActionCallback
import app.cardhandler.BatchUpdateTask
import app.cardhandler.CallbackAdapter
import app.cardhandler.NextRequestDispatcher
import app.cardhandler.SingleUpdateTask
import app.cardhandler.UIDataProtoWrapper
import card.action.UIDataParser
import card.repository.ExceptionLogger
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.oplus.channel.server.provider.ChannelServerProvider
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.pantanal.ums.cardservice.valueobject.UIData
import com.oplus.pantanal.ums.cardservice.valueobject.model.UIDataClientProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.UIDataProto
import com.oplus.pantanal.ums.cardservice.valueobject.strategy.GlobalStrategy
import com.oplus.utrace.hlog.HLogFilesCollector
import io.reactivex.Observable
import io.reactivex.internal.observers.LambdaObserver
import org.json.JSONException
import org.json.JSONObject
import text.StringBuilders
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class DispatchTask : Runnable {
    /**
     * Set only by the constructors to 0, 1 or 2. The else branch of run serves kind 2.
     */
    val kind: Int
    /**
     * The four slots change meaning with kind. run casts them without checks, so a value given in
     * the wrong slot fails with ClassCastException when run executes, not when the task is built.
     */
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?
    val fourthArg: Any?

    override fun run() {
        when (kind) {
            // The slots are passed in the order first, second, fourth, third, matching the kind 0
            // constructor's parameter order.
            0 -> ChannelServerProvider.dispatchRequest(
                firstArg as String,
                secondArg as String,
                fourthArg as ChannelRequest,
                thirdArg as ByteArray
            )

            1 -> {
                val creator = firstArg as CardCreator
                val identify = secondArg as CardIdentify
                val data = thirdArg as ByteArray
                // The generic types are erased, so this cast checks only that the value is a
                // Function1.
                val callback = fourthArg as Function1<UIData, Unit>
                val strategy = GlobalStrategy
                val serviceName = creator.decisionCardConfig?.serviceId
                // Batching needs a non-blank service id, a non-blank card name and a false
                // cardFlag. For example, a null decision config gives a null serviceName, so
                // canBatch is false.
                val canBatch = !serviceName.isNullOrBlank() && identify.cardName.isNotBlank() && !identify.cardFlag
                // Falls back to priority 1 when the config or its updatePriority is null.
                val priority = creator.decisionCardConfig?.updatePriority ?: 1
                DebugLog.logInfo(
                    "GlobalStrategy",
                    identify.logPrefix() + " insertRequest, batchSupport:$canBatch, priority:$priority."
                )
                // Batched requests are not bound to a single card, so they carry -1 as card id.
                val key = if (canBatch) -1 else identify.cardType
                // The payload is JSON; anything else is read as a client proto.
                val uiDataProtoWrapper: UIDataProtoWrapper? = try {
                    // JSONObject throws JSONException for anything that is not a JSON object, and
                    // that exception sends the payload down the proto path.
                    val json = JSONObject(String(data))
                    UIDataProtoWrapper(UIDataParser.parseUiData(key, json), null)
                } catch (e: JSONException) {
                    // Built now but logged only if proto parsing also fails, so a valid proto
                    // payload leaves no JSON error in the log.
                    val jsonError = identify.logPrefix() + " convertUiData convert to json error, " + e.message
                    try {
                        val clientProto = UIDataClientProto.parseFrom(data)
                        val compress = clientProto.compress
                        val builder = UIDataProto.newBuilder()
                        builder.setCardId(key)
                        builder.setName(clientProto.name)
                        builder.setVersion(clientProto.version)
                        builder.setForceChangeCardUI(clientProto.forceChangeCardUI)
                        builder.setLayoutName(clientProto.layoutName)
                        builder.setExtraMsg(clientProto.extraMsg)
                        // NONE copies the bytes as they are, FLATER inflates them, and any other
                        // mode yields an empty payload.
                        val payload = when (compress) {
                            UIDataClientProto.DataCompress.NONE -> ByteString.copyFrom(clientProto.data.toByteArray())
                            UIDataClientProto.DataCompress.FLATER -> {
                                // Base64 encoded, deflate compressed text
                                val compressed = clientProto.data
                                val input = try {
                                    // Malformed Base64 becomes an empty array. The inflater then
                                    // needs input at once, so the loop below throws, the failure
                                    // is logged, and the payload ends up empty.
                                    Base64.decode(compressed, Base64.NO_PADDING)
                                } catch (e: IllegalArgumentException) {
                                    ByteArray(0)
                                }
                                val inflater = Inflater()
                                inflater.setInput(input)
                                val buffer = ByteArray(1024)
                                val stream = ByteArrayOutputStream(1024)
                                val result = runCatching {
                                    try {
                                        while (!inflater.finished()) {
                                            val count = inflater.inflate(buffer)
                                            // When inflate returns 0 and the inflater still wants
                                            // input or a dictionary, the stream is truncated.
                                            // Without this throw, finished() would never turn true
                                            // and the loop would spin forever.
                                            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                                                throw DataFormatException("incomplete deflate data")
                                            }
                                            stream.write(buffer, 0, count)
                                        }
                                        // Decodes the inflated bytes with the platform default
                                        // charset.
                                        stream.toString()
                                    } finally {
                                        // Frees the inflater's native resources on both success
                                        // and failure.
                                        inflater.end()
                                    }
                                }
                                result.exceptionOrNull()?.let {
                                    ExceptionLogger.logFailure(
                                        it,
                                        StringBuilders.create("deCompress has error: "),
                                        "StringCompressor"
                                    )
                                }
                                val text = result.getOrNull()
                                // A failed inflation produces an empty data field, not a dropped
                                // request.
                                ByteString.copyFrom((text ?: "").toByteArray())
                            }
                            else -> ByteString.copyFrom("".toByteArray())
                        }
                        builder.setData(payload)
                        UIDataProtoWrapper(null, builder.build())
                    } catch (e1: InvalidProtocolBufferException) {
                        if (jsonError.isNotEmpty()) {
                            DebugLog.logError("GlobalStrategy", jsonError)
                        }
                        DebugLog.logError(
                            "GlobalStrategy",
                            identify.logPrefix() + " convertUiData parse proto error, " + e1.message
                        )
                        // A null wrapper queues nothing, but the interval check below still runs.
                        null
                    }
                }
                if (uiDataProtoWrapper != null) {
                    val table = strategy.sortedStrategies
                    // Creates and stores the list the first time a priority is seen.
                    val strategyList = table[priority] ?: ArrayList<ActionCallback>().also { table[priority] = it }
                    if (canBatch) {
                        val cardName = identify.cardName
                        // Cannot fail, because canBatch already required serviceName to be
                        // non-blank.
                        val serviceId = requireNotNull(serviceName)
                        // Requests with the same service, card name and data share one batch task.
                        val existingTask = strategyList.filterIsInstance<BatchUpdateTask>().firstOrNull {
                            // The match relies on UIDataProtoWrapper equality. Identical payloads
                            // for the same service and card name therefore share one task, and
                            // each requesting card adds its callback to it.
                            it.serviceId == serviceId && it.batchClientName == cardName && it.data == uiDataProtoWrapper
                        }
                        if (existingTask != null) {
                            // Callbacks are keyed by identify, so one batch task can carry
                            // callbacks for many cards.
                            existingTask.updateCallbacks.put(identify, callback)
                        } else {
                            val updateTask = BatchUpdateTask(cardName, serviceId, uiDataProtoWrapper)
                            updateTask.updateCallbacks.put(identify, callback)
                            strategyList.add(updateTask)
                        }
                    } else {
                        // Non-batch requests are always appended, so two requests for the same
                        // card become two separate tasks.
                        strategyList.add(
                            SingleUpdateTask(identify, uiDataProtoWrapper, callback)
                        )
                    }
                }
                strategy.pendingObserver.also {
                    // A new subscription is made only when there is none or the old one is
                    // disposed, so later tasks reuse the running one.
                    if (it == null || it.isDisposed) {
                        // Emits every 16 ms and delivers ticks on GlobalStrategy.scheduler.
                        strategy.pendingObserver = Observable.interval(16L, TimeUnit.MILLISECONDS)
                            .observeOn(GlobalStrategy.scheduler)
                            .subscribe(CallbackAdapter(NextRequestDispatcher, 0)) as LambdaObserver<Long>
                    }
                }
            }

            else -> HLogFilesCollector.collectFiles(
                secondArg as HLogFilesCollector,
                fourthArg as Bundle,
                firstArg as String,
                thirdArg as Long?
            )
        }
    }

    /**
     * Card update task, kind 1. Slots hold the creator, the card identity, the raw payload and the
     * result callback.
     */
    constructor(firstArg: CardCreator, secondArg: CardIdentify, thirdArg: ByteArray, fourthArg: Function1<UIData, Unit>) {
        kind = 1
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
    }

    /**
     * Log collection task, kind 2. Parameters arrive in slot order second, fourth, first, third,
     * but each one is stored under its own slot name.
     */
    constructor(secondArg: HLogFilesCollector, fourthArg: Bundle, firstArg: String, thirdArg: Long?) {
        kind = 2
        this.secondArg = secondArg
        this.fourthArg = fourthArg
        this.firstArg = firstArg
        this.thirdArg = thirdArg
    }

    /**
     * Channel request task, kind 0. The ChannelRequest goes in slot four and the byte payload in
     * slot three.
     */
    constructor(firstArg: String, secondArg: String, fourthArg: ChannelRequest, thirdArg: ByteArray) {
        kind = 0
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.fourthArg = fourthArg
        this.thirdArg = thirdArg
    }
}
