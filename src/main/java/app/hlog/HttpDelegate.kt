/*
 * Implements HttpClient over HttpURLConnection with three blocking calls. uploadFile2 POSTs a
 * file's raw bytes and returns the status and body. checkUpload2 GETs a JSON config and copies its
 * known keys into a UserTraceConfigDto. uploadCode2 sends a bodiless POST and returns only the
 * status. Exceptions from each request are caught and logged through logI/logE, which write to
 * both Logcat and LoggerConfig.logger under one TAG; the upload calls then return null, while
 * checkUpload2 still returns a DTO.
 */
package app.hlog

import android.util.Log
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto
import app.holder.CodeMessage
import app.holder.HttpClient
import org.json.JSONObject
import util.LoggerConfig
import pellanor.util.PellaNorUtils
import util.formatLogMessage
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

internal class HttpDelegate : HttpClient {
    private val logPrefix by lazy { PellaNorUtils.buildLogPrefix() }

    /**
     * A null url or file, an unreachable host or any other exception during the request ends in
     * null after logging; finally closes whichever of the three streams were opened.
     */
    override fun uploadFile2(url: String?, file: File?): CodeMessage? {
        logI("$logPrefix uploadFile() url=$url file=$file")
        var fis: FileInputStream? = null
        var inputStream: InputStream? = null
        var dos: DataOutputStream? = null
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.run {
                doInput = true
                doOutput = true
                useCaches = false
                requestMethod = "POST"
                setRequestProperty("Connection", "Keep-Alive")
                setRequestProperty("Charset", "UTF-8")
                setRequestProperty("Content-Type", "application/octet-stream")
                setRequestProperty("Accept", "application/json")
                // Opening the output stream starts the request, so every header has to be set
                // before this line.
                dos = DataOutputStream(outputStream)
                fis = FileInputStream(file)
                // Only the len bytes each read filled are written, so a 2500-byte file goes out as
                // 1024, 1024 and 452 bytes with no padding.
                val buffer = ByteArray(1024)
                var len = 0
                while (fis!!.read(buffer).also { len = it } != -1) {
                    dos!!.write(buffer, 0, len)
                }
                dos!!.flush()
                // HttpURLConnection throws here for error statuses such as 404, so those reach the
                // catch and return null rather than a CodeMessage.
                inputStream = connection.getInputStream()
                val sb = StringBuilder()
                val streamReader = InputStreamReader(inputStream)
                val reader = BufferedReader(streamReader)
                var line: String? = null
                // readLine strips line terminators, so a multi-line response is joined into one
                // string with no separators.
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
                }
                val text = sb.toString()
                logI("$logPrefix uploadFile() responseCode=$responseCode message=$text")
                return@run CodeMessage(responseCode, text)
            }
        } catch (e: Exception) {
            logE("$logPrefix uploadFile error: ${e.message}", e)
            null
        } finally {
            fis?.close()
            dos?.close()
            inputStream?.close()
        }
    }

    /**
     * Unlike the upload calls this never returns null: a network error is logged and the method
     * still falls through to parsing whatever text was read.
     */
    override fun checkUpload2(url: String?): UserTraceConfigDto {
        logI("$logPrefix checkUpload() url=$url")
        var jsonString = ""
        var inputStream: InputStream? = null
        try {
            val url1 = URL(url)
            val connection = url1.openConnection() as HttpURLConnection
            connection.run {
                requestMethod = "GET"
                // The connect and read phases are each bounded, at 5000 ms.
                connectTimeout = 5000
                readTimeout = 5000
                setRequestProperty("Accept", "application/json")
                connect()
                inputStream = getInputStream()
                val stringBuilder = StringBuilder()
                val bufferedReader =
                    BufferedReader(InputStreamReader(inputStream))
                var line: String? = ""
                while (bufferedReader.readLine().also {
                        line = it
                    } != null
                ) {
                    stringBuilder.append(line)
                }
                jsonString = stringBuilder.toString()
            }
            logI("$logPrefix checkUpload() message=$jsonString")
            connection.disconnect()
        } catch (e: Exception) {
            logE("$logPrefix checkUpload error: ${e.message}", e)
        } finally {
            // Runs on both paths, so the stream from getInputStream is closed even when reading
            // fails.
            inputStream?.close()
        }
        val config = UserTraceConfigDto()
        // runCatching swallows parse errors: if the text is not a JSON object nothing is copied,
        // and if a key holds an incompatible value, such as text under traceId, keys checked
        // before it stay copied while later ones keep their defaults.
        runCatching {
            val data = JSONObject(jsonString)
            with(config) {
                // Each key is copied only when present, so an absent key leaves the DTO's own
                // default in place.
                if (data.has("traceId")) {
                    traceId = data.getLong("traceId")
                }
                if (data.has("encryClientId")) {
                    encryClientId = data.getString("encryClientId")
                }
                if (data.has("force")) {
                    force = data.getInt("force")
                }
                if (data.has("tracePkg")) {
                    tracePkg = data.getString("tracePkg")
                }
                if (data.has("beginTime")) {
                    beginTime = data.getLong("beginTime")
                }
                if (data.has("endTime")) {
                    endTime = data.getLong("endTime")
                }
                if (data.has("exactMatchTracePkg")) {
                    exactMatchTracePkg = data.getInt("exactMatchTracePkg")
                }
                if (data.has("level")) {
                    level = data.getInt("level")
                }
                if (data.has("console")) {
                    console = data.getInt("console")
                }
                if (data.has("maxLogSize")) {
                    maxLogSize = data.getInt("maxLogSize")
                }
                if (data.has("timesPerDay")) {
                    timesPerDay = data.getInt("timesPerDay")
                }
                if (data.has("queueSize")) {
                    queueSize = data.getInt("queueSize")
                }
                if (data.has("sample")) {
                    sample = data.getInt("sample")
                }
                if (data.has("openid")) {
                    openid = data.getString("openid")
                }
                if (data.has("imei")) {
                    imei = data.getString("imei")
                }
            }
        }
        return config
    }

    /**
     * The exchange happens through connect() and the responseCode read; no request body is written
     * and the response body is never read.
     */
    override fun uploadCode2(url: String?): CodeMessage? {
        logI("$logPrefix uploadCode() url=$url")
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.run {
                doInput = true
                doOutput = true
                useCaches = false
                requestMethod = "POST"
                setRequestProperty("Connection", "Keep-Alive")
                setRequestProperty("Charset", "UTF-8")
                setRequestProperty("Accept", "application/json")
                connect()
                logI("$logPrefix uploadCode() responseCode=$responseCode")
                return@run CodeMessage(responseCode)
            }
        } catch (e: Exception) {
            // Unlike the other failure paths, the exception is not passed to logE here, so no
            // stack trace is logged.
            logE("$logPrefix uploadCode error: ${e.message}")
            null
        }
    }

    private fun logI(message: String?) {
        val text = message?.let { formatLogMessage(it) } ?: ""
        Log.i(TAG, text)
        LoggerConfig.logger?.i(TAG, text)
    }

    private fun logE(message: String?) {
        val text = message?.let { formatLogMessage(it) } ?: ""
        Log.e(TAG, text)
        LoggerConfig.logger?.e(TAG, text)
    }

    /**
     * Passes the throwable to both Logcat and the custom logger alongside the formatted message.
     */
    private fun logE(message: String?, e: Throwable) {
        val text = message?.let { formatLogMessage(it) } ?: ""
        Log.e(TAG, text, e)
        LoggerConfig.logger?.e(TAG, text, e)
    }

    companion object {
        /**
         * One tag for every line this class writes, to Logcat and LoggerConfig.logger alike.
         */
        private const val TAG = "PellaNor.Sdk.HLog.HttpDelegate"
    }
}
