package cardtrack

import android.content.Context
import card.repository.ExceptionLogger
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import app.cardservice.track.StatHelper

/**
 * Uploads a tech track event and logs the outcome.
 * @param context Context used for the upload.
 * @param eventCategory Event category.
 * @param eventId Event id.
 * @param eventData Event data map.
 */
suspend fun uploadTechTrack(context: Context, eventCategory : String, eventId : String, eventData : Map<String, String>) = try {
    // Success is logged only if the upload returns normally. Any Throwable is caught and logged,
    // so callers see no failure.
    StatHelper.trackEvent(context, eventId, eventData)
    DebugLog.logDebug("StatisticsTrackUtil", "uploadTechTrack success, eventId: $eventId, data: $eventData")
}catch (e : Throwable){
    ExceptionLogger.log(e, StringBuilder("uploadTechTrack error, msg: "), "StatisticsTrackUtil")
}
