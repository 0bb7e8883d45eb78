/*
 * Groups card-payload encoding, a SQLite open-helper factory and static helpers for type-parameter
 * substitution, signature-checked key extraction, Base64 text encoding, class registration and
 * progression bounds. encodeCard wraps a timestamp, options and UI data into JSON, deflates large
 * payloads and returns the card envelope as bytes. substituteTypeParams delegates to
 * substituteTypes and turns its null result into an error, and both report missing arguments
 * through throwNullArgument. checkSignatureKeys calls verifySignature first, and slices key
 * material out of the same Base64 blob only after verification passes.
 */
package app.codec

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import app.authority.AuthorityBuilder
import app.charset.CharsetHolder
import app.checks.TypeParameterChecks
import app.context.DeviceEnvironment
import app.convert.ConvertorFactory
import app.convert.OptionsSerializer
import app.descriptors.TypeParameter
import app.descriptors.TypeSubstitution
import app.holder.ClassValueHolder
import app.cache3.NamePair
import app.logging.Logger2
import app.marker.CardData
import app.marker.Marker
import app.reflection.ClassDescriptor
import app.registry.ScopeRegistry
import app.scope.XXXClassInfoScope
import app.sqlite.SQLiteConfig
import app.typeparams.BaseTypeParameter
import app.typeparams.TypeParameterDescriptor
import types.model.SubstitutionMap
import types.model.SubstitutionWrapper
import app.types.TypeConstructor
import types.model.TypeProjection
import types.model.TypeSubstitutor
import types.model.TypeSubstitutorBase
import app.verify.Base64Decoder
import app.verify.SecurityLog
import app.verify.SignatureProvider
import app.verify.SignatureVerifier
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import com.oplus.pantanal.seedling.util.Logger
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.util.zip.Deflater
import kotlin.reflect.jvm.internal.impl.types.Variance
import org.json.JSONObject

class SeedlingSupport : SQLiteConfig.OpenHelperFactory, Marker {
    private val TAG = "SEEDLING_SUPPORT_SDK(1002008)"

    /**
     * Copies each field of the configuration into a FrameworkSQLiteOpenHelper; no state of this
     * object is used.
     */
    override fun createOpenHelper(configuration: SQLiteConfig.OpenHelperConfig): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackup,
            configuration.fallbackEnabled
        )
    }

    /**
     * Returns the bytes of a JSON envelope holding cardId, the payload text, its compress flag and
     * the forceChangeCardUI value from CardData.
     */
    fun encodeCard(
            card:SeedlingCard,
            uiData:JSONObject?,
            options:SeedlingCardOptions?
            ):ByteArray {
        val rawcard = JSONObject()
        // elapsedRealtimeNanos counts from boot, so the timestamp orders updates on one device but
        // is not wall-clock time.
        val curTime = SystemClock.elapsedRealtimeNanos()
        rawcard.put("timestamp", curTime)
        if (options != null) {
            val cardOptionsTrans = ConvertorFactory.get(OptionsSerializer::class.java)
            // cardOptionsTrans.convert 返回的类型是 Object，且可能为 null。
            val optionsJson = cardOptionsTrans.convert(options) as JSONObject?
            if (optionsJson != null) {
                // A null conversion result leaves the options key out.
                rawcard.put("options", optionsJson)
            }
        }
        Logger.i(TAG, "options = " + rawcard)

        if (uiData != null ) {
            rawcard.put("ui_data", uiData)
        }
        val text = rawcard.toString()
        Logger.i(TAG, "" + card)
        // The threshold compares String.length, which counts UTF-16 chars; a 1,999-char payload is
        // sent as is with flag 0, while a 2,000-char payload is compressed with flag 1.
        val (cardText, compressFlag) = if (text.length < 2_000) {
            Logger.d(TAG, "no need to compress origin source size is ${text.length}")
            Pair(text, 0)
        } else {
            // Payloads over 20,000 chars are only logged, and they are still compressed and sent.
            if (text.length > 20_000L) {
                Logger.e(TAG, "not allow to post data of size over 20000 Bytes")
            }
            // Deflate 压缩后再做 Base64 编码
            Logger.d("StringCompressor", "- enCompress source size is ${text.length}")
            // Level 9 is Deflater.BEST_COMPRESSION.
            val deflater = Deflater(9)
            deflater.setInput(text.toByteArray(CharsetHolder.DEFAULT))
            deflater.finish()
            val output = ByteArrayOutputStream(512)
            val buffer = ByteArray(512)
            // deflate returns how many bytes it wrote into the 512-byte buffer; looping until
            // finished drains output larger than one buffer.
            while (!deflater.finished()) {
                output.write(buffer, 0, deflater.deflate(buffer))
            }
            // end frees the native resources of the Deflater, which would otherwise stay held
            // until it is collected.
            deflater.end()
            // Only NO_PADDING is set, so trailing '=' characters are dropped while Android still
            // wraps lines every 76 chars; JSONObject escapes those newlines.
            val cardText = Base64.encodeToString(output.toByteArray(), Base64.NO_PADDING)
            Pair(cardText, 1)
        }
        val cardData = CardData(card.cardId, cardText, compressFlag)
        Logger.i(TAG, "use json to encode")
        val cardDataStr = JSONObject()
            .put("cardId", cardData.cardId)
            .put("data", cardData.data)
            .put("compress", cardData.compress)
            .put("forceChangeCardUI", cardData.forceChangeCardUI)
            .toString()
        return cardDataStr.toByteArray(CharsetHolder.DEFAULT)
    }

    companion object {
        /**
         * 为新的声明复制类型参数并替换其上界。
         *
         * @param typeParameters 原类型参数
         * @param originalSubstitution 原替换
         * @param descriptor 新的所属声明
         * @param newTypeParameters 新建的类型参数依次加入此列表
         * @param newBoundsAreNotEmpty 若不为 null，有上界被替换时其第一个元素置为 true
         * @return 替换器；上界替换失败时返回 null
         */
        @JvmStatic
        fun substituteTypes(
            typeParameters: List<TypeParameter>,
            originalSubstitution: TypeSubstitutor?,
            descriptor: TypeSubstitution?,
            newTypeParameters: MutableList<BaseTypeParameter>?,
            newBoundsAreNotEmpty: BooleanArray?
        ): TypeSubstitutorBase? {
            // throwNullArgument never returns, so each check ends the call; codes 6, 7 and 8 pick
            // the parameter name shown in its message.
            if (originalSubstitution == null) {
                throwNullArgument(6)
            }
            if (descriptor == null) {
                throwNullArgument(7)
            }
            if (newTypeParameters == null) {
                throwNullArgument(8)
            }
            // substitutionContext maps each old type constructor to the default type of its new
            // parameter; map keeps the old-to-new parameter pairs for the bounds pass.
            val substitutionContext = HashMap<TypeConstructor, TypeProjection>()
            val map = HashMap<TypeParameter, BaseTypeParameter>()

            var i = 0
            for (typeParameter in typeParameters) {
                // Copies keep annotations, reification, variance, name and source, but take their
                // index from list position; for example, the third parameter gets index 2.
                val newTypeParameter = TypeParameterDescriptor.create(
                        descriptor,
                        typeParameter.annotations,
                        typeParameter.isReified,
                        typeParameter.variance,
                        typeParameter.name,
                        i,
                        typeParameter.source,
                )
                substitutionContext[typeParameter.typeConstructor] =
                    TypeProjection(newTypeParameter.defaultType)
                map[typeParameter] = newTypeParameter
                // New parameters are appended to the caller's list before any bounds exist, so on
                // a later null return the list already holds them.
                newTypeParameters += newTypeParameter
                i++
            }

            val substitutionMap = SubstitutionMap(substitutionContext, false)
            // substitutor combines the original substitution with the new map, and substitutor2
            // does the same over a SubstitutionWrapper of it; only substitutor is returned.
            val substitutor = TypeSubstitutorBase.create(originalSubstitution, substitutionMap)
            val substitutor2 = TypeSubstitutorBase.create(SubstitutionWrapper(originalSubstitution), substitutionMap)

            // The bounds pass runs only after every copy exists, because a bound can refer to a
            // parameter that comes later in the list.
            for (typeParameter in typeParameters) {
                val newTypeParameter = map[typeParameter] as TypeParameterDescriptor
                for (upperBound in typeParameter.upperBounds) {
                    val declarationDescriptor = upperBound.typeConstructor.declarationDescriptor

                    var typeSubstitutorBase = substitutor2

                    // 上界本身是类型参数且检查通过时，改用第一个替换器
                    if (declarationDescriptor is TypeParameter) {
                        if (TypeParameterChecks.checkTypeParameter(declarationDescriptor, null, null)) {
                            typeSubstitutorBase = substitutor
                        }
                    }

                    // Bounds are substituted at OUT_VARIANCE, the position an upper bound
                    // occupies.
                    val substitutedUpperBound =
                        typeSubstitutorBase.substitute(
                            upperBound,
                            Variance.OUT_VARIANCE
                        )
                            ?: // 替换失败时直接放弃
                            return null

                    // The comparison is by identity, so any substitution that yields a new type
                    // object sets the flag, even when its content is equal.
                    if (substitutedUpperBound !== upperBound && newBoundsAreNotEmpty != null) {
                        newBoundsAreNotEmpty[0] = true
                    }

                    newTypeParameter.addUpperBound(substitutedUpperBound)
                }
                // initialize is called only after all bounds are added, and then initialized is
                // set; a null return above leaves the current copy and later copies uninitialized.
                newTypeParameter.initialize()
                newTypeParameter.initialized = true
            }
            return substitutor
        }

        /**
         * 对数据进行验签，通过后返回标志位、密钥数据和其前4字节三部分。
         *
         * @return byte[][]
         */
        @JvmStatic
        fun checkSignatureKeys(
            flag: String,
            bigData: String,
            application: Context
        ): Array<ByteArray?> {
            // nullKey has one element holding byte 0, while success returns three elements with
            // byte 1 first, so callers can tell the outcomes apart by length or by first byte.
            val nullKey = arrayOf<ByteArray?>(byteArrayOf(0))
            return try {
                // verifySignature can throw on malformed input before reaching its own try block;
                // the catch below turns that into nullKey as well.
                val legalFlag = verifySignature(flag, bigData, application)
                if (!legalFlag) {
                    if (SecurityLog.debugEnabled) {
                        Log.i("AppPlatform.Shield", "Signature verify failed.")
                    }
                    return nullKey
                }
                val pKeys: Array<ByteArray?> = arrayOfNulls(3)
                pKeys[0] = byteArrayOf(0x01)
                var b64key = bigData
                // The decoded blob ends with a 4-byte little-endian key length, and the key sits
                // right before it; for example, 100 bytes with length 20 put the key at 76..95.
                var bKey = Base64Decoder.decodeBase64(b64key)
                var keyLen = TextUtil.decodeLittleEndianInt(SupertypeCollector.lastFourBytes(bKey))
                var tmpKey = ByteArray(keyLen)
                System.arraycopy(bKey, bKey.size - keyLen - 4, tmpKey, 0, keyLen)
                pKeys[1] = tmpKey
                b64key = bigData
                bKey = Base64Decoder.decodeBase64(b64key)
                keyLen = TextUtil.decodeLittleEndianInt(SupertypeCollector.lastFourBytes(bKey))
                // The third slice is the four bytes just before the key, 72..75 in the same
                // example; the blob is decoded a second time for it, with the same result.
                tmpKey = ByteArray(4)
                System.arraycopy(bKey, bKey.size - keyLen - 8, tmpKey, 0, 4)
                pKeys[2] = tmpKey
                pKeys
            } catch (e: Exception) {
                SecurityLog.log("Check key get exception " + e.message)
                // Any failure, including a negative or oversized length that breaks array
                // allocation or arraycopy, is logged and returns nullKey.
                nullKey
            }
        }

        @JvmStatic
        fun verifySignature(
            flag: String,
            bigData: String,
            application: Context
        ): Boolean {
            // Reads the version byte, the signed data, a 4-byte key id, the key and a 4-byte
            // little-endian key length, in that order; decoding or slicing errors here happen
            // outside the try and propagate.
            val verifyDataBytes = Base64Decoder.decodeBase64(bigData)
            val version = ByteArray(1)
            version[0] = verifyDataBytes[0]

            // funcType is a fixed byte written into the signed content right after the version.
            val funcType: ByteArray = byteArrayOf(0x08)

            // 最后4字节为密钥长度
            val sub = ByteArray(4)
            System.arraycopy(verifyDataBytes, verifyDataBytes.size - 4, sub, 0, 4)
            val keyLen = TextUtil.decodeLittleEndianInt(sub)
            val verifySignKey = ByteArray(keyLen)
            System.arraycopy(
                verifyDataBytes, verifyDataBytes.size - keyLen - 4,
                verifySignKey, 0, keyLen
            )
            val verifyServerKeyId = ByteArray(4)
            System.arraycopy(
                verifyDataBytes,
                verifyDataBytes.size - keyLen - 8,
                verifyServerKeyId,
                0,
                4
            )

            // The signed data runs from byte 1 to just before the key id, size - keyLen - 9 bytes;
            // for example, a 100-byte blob with keyLen 20 has 71 bytes at 1..71 (1 + 71 + 4 + 20 +
            // 4 = 100).
            val verifyDatas = ByteArray(verifyDataBytes.size - keyLen - 9)
            System.arraycopy(verifyDataBytes, 1, verifyDatas, 0, verifyDataBytes.size - keyLen - 9)

            // The app identity comes from a SHA1 signature hash chosen by flag; it is stripped of
            // colons and combined with flag by AuthorityBuilder before UTF-8 encoding.
            val appId = SignatureProvider.getSignatureHash(
                application,
                "SHA1", flag
            )
            val appIdFmt = AuthorityBuilder.build(flag, appId.replace(":", "")).toByteArray(StandardCharsets.UTF_8)
            return try {
                val sign = Signature.getInstance("")
                val list: List<NamePair> = SignatureVerifier.getKeyEntries()
                // The content is version, funcType, app identity, key id, key and then length, so
                // its size is 2 + appIdFmt.size + keyLen + 8.
                val content =
                    ByteArray(2 + appIdFmt.size + verifySignKey.size + verifyServerKeyId.size + 4)
                System.arraycopy(version, 0, content, 0, 1)
                System.arraycopy(funcType, 0, content, 1, 1)
                System.arraycopy(appIdFmt, 0, content, 2, appIdFmt.size)
                System.arraycopy(verifyServerKeyId, 0, content, 2 + appIdFmt.size, 4)
                System.arraycopy(
                    verifySignKey,
                    0,
                    content,
                    2 + appIdFmt.size + verifyServerKeyId.size,
                    verifySignKey.size
                )
                val intBytes = ByteArray(4)
                // keyLen is written low byte first, so 20 becomes 14 00 00 00 in hex, matching the
                // trailing length in the blob.
                intBytes[3] = (keyLen shr 24 and 0xFF).toByte()
                intBytes[2] = (keyLen shr 16 and 0xFF).toByte()
                intBytes[1] = (keyLen shr 8 and 0xFF).toByte()
                intBytes[0] = (keyLen and 0xFF).toByte()
                // 最后4字节为小端序的密钥长度。
                System.arraycopy(
                    intBytes,
                    0,
                    content,
                    2 + appIdFmt.size + verifySignKey.size + verifyServerKeyId.size,
                    intBytes.size
                )
                var isVerify = false
                // Only entries whose value equals the fixed literal are tried, in list order; the
                // first one that verifies stops the loop, and an empty list yields false.
                for (i in list.indices) {
                    if ("" == list[i].value) {
                        isVerify = SignatureVerifier.verifySignature(
                            list[i].name,
                            sign,
                            content,
                            verifyDatas
                        )
                        if (isVerify) {
                            break
                        }
                    }
                }
                isVerify
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                SecurityLog.log("Verify signing get an exception is " + e.message)
                false
            } catch (e: SignatureException) {
                e.printStackTrace()
                SecurityLog.log("Verify signing get an exception is " + e.message)
                false
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
                SecurityLog.log("Verify signing get an exception is " + e.message)
                false
            }
        }

        /**
         * 将数据进行Base64编码
         *
         * @param data 需要编码的数据
         * @return 如果成功返回编码之后的数据，如果失败返回数据为空字符串
         */
        @JvmStatic
        fun base64Encode(data: String?): String {
            var result = ""
            try {
                // Null or empty input skips encoding and keeps the initial result.
                if (!TextUtils.isEmpty(data)) {
                    result = String(
                        Base64.encode(data!!.toByteArray(), Base64.DEFAULT),
                        StandardCharsets.UTF_8
                    )
                }
            } catch (e: Exception) {
                // Exceptions are logged, and the method still returns the current result rather
                // than throwing.
                Logger2.logException(e)
            }
            return result
        }

        /**
         * 为新的声明复制类型参数并替换其上界。
         *
         * @param typeParameters 原类型参数
         * @param originalSubstitution 原替换
         * @param descriptor 新的所属声明
         * @param newTypeParameters 新建的类型参数依次加入此列表
         * @return 替换器
         */
        @JvmStatic
        fun substituteTypeParams(
            typeParameters: List<TypeParameter>,
            originalSubstitution: TypeSubstitutor?,
            descriptor: TypeSubstitution?,
            newTypeParameters: MutableList<BaseTypeParameter>?
        ): TypeSubstitutorBase {
            // Codes 1 to 3 differ from the 6 to 8 used in substituteTypes but map to the same
            // parameter names in the messages.
            if (originalSubstitution == null) {
                throwNullArgument(1)
            }
            if (descriptor == null) {
                throwNullArgument(2)
            }
            if (newTypeParameters == null) {
                throwNullArgument(3)
            }
            val typeSubstitutor =
                substituteTypes(typeParameters, originalSubstitution, descriptor, newTypeParameters, null)
            return typeSubstitutor ?: throw AssertionError("Substitution failed")
        }

        /**
         * 把额外的类追加到定义的类列表中，并逐个在注册表中登记。
         *
         * @param pair 注册表与定义
         * @param sensitiveClasses 追加的类
         */
        @JvmStatic
        fun appendClasses(
            pair: Pair<ScopeRegistry, ClassValueHolder>,
            sensitiveClasses: Array<ClassDescriptor>
        ): Pair<ScopeRegistry, ClassValueHolder> {
            val xxxClassInfoScope: XXXClassInfoScope = pair.second.scope
            val classes = xxxClassInfoScope.classInfos
            // A new list sized exactly holds the old entries followed by the extra ones, in order,
            // and replaces classInfos; duplicates are not filtered.
            val maxSize = classes.size + sensitiveClasses.size
            val originalClassInfos: MutableList<ClassDescriptor> = ArrayList(maxSize)
            originalClassInfos.addAll(classes)
            originalClassInfos.addAll(sensitiveClasses)
            xxxClassInfoScope.classInfos = originalClassInfos
            // Only the appended classes are registered, each under a key built from the class and
            // the primary and sub info of the scope, with true as the third argument.
            for (info in sensitiveClasses) {
                val key = DeviceEnvironment.qualifiedKey(
                    info,
                    pair.second.scope.primaryInfo,
                    pair.second.scope.subInfo
                )
                pair.first.register(key, pair.second, true)
            }
            // Returns the same pair instance, whose holder now carries the updated scope.
            return pair
        }

        /**
         * 计算从 start 到 end、步长为 step 的数列中实际的最后一个元素。
         */
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // Starts from end and moves back toward start by the gap between end and the last term
            // that can be reached; when start does not lie before end in the step direction, end
            // is returned unchanged.
            var last = end
            if (step > 0) {
                if (start < end) {
                    val endRem = end % step
                    // Remainders are normalized into 0..step-1 because Kotlin's % keeps the sign
                    // of the dividend; for example, -7 % 3 is -1, which is normalized to 2.
                    val endMod = if (endRem < 0) endRem + step else endRem
                    val startRem = start % step
                    val diff = (endMod - (if (startRem < 0) startRem + step else startRem)) % step
                    // For example, start 0, end 10 and step 3 give endMod 1, startMod 0 and diff
                    // 1, so last is 9 (0, 3, 6, 9).
                    last -= if (diff < 0) diff + step else diff
                }
            } else {
                // Reached only with a zero or negative step, and zero throws here.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val negStep = -step
                    val startRem = start % negStep
                    val startMod = if (startRem < 0) startRem + negStep else startRem
                    val endRem = end % negStep
                    val diff = (startMod - (if (endRem < 0) endRem + negStep else endRem)) % negStep
                    // For example, start 10, end 0 and step -3 give startMod 1, endMod 0 and diff
                    // 1, so last is 1 (10, 7, 4, 1).
                    last += if (diff < 0) diff + negStep else diff
                }
            }
            return last
        }

        @JvmStatic
        fun throwNullArgument(kind: Int): Nothing {
            // format is the argument count: 2 for the return-value message of kind 4, and 3 for
            // the parameter message.
            val format = when (kind) {
                4 -> 2
                else -> 3
            }

            val format2 = when (kind) {
                4 -> "@NotNull method %s.%s must not return null"
                else -> "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            }

            val args = arrayOfNulls<Any>(format)

            // Kinds 1 and 6, 2 and 7, and 3 and 8 share parameter names; any other kind except 4
            // names typeParameters.
            when (kind) {
                1, 6 -> args[0] = "originalSubstitution"
                2, 7 -> args[0] = "newContainingDeclaration"
                3, 8 -> args[0] = "result"
                4 -> args[0] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
                else -> args[0] = "typeParameters"
            }

            when (kind) {
                4 -> args[1] = "substituteTypeParameters"
                else -> args[1] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
            }

            when (kind) {
                4 -> {}
                else -> args[2] = "substituteTypeParameters"
            }

            // For example, kind 7 yields "Argument for @NotNull parameter
            // 'newContainingDeclaration' of
            // kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor.substituteTypeParameters
            // must not be null".
            val illegalArgumentException = String.format(format2, *args)
            when (kind) {
                // Kind 4 throws IllegalStateException and all other kinds throw
                // IllegalArgumentException; the Nothing return type lets callers treat the call as
                // ending their flow.
                4 -> throw IllegalStateException(illegalArgumentException)
                else -> throw IllegalArgumentException(illegalArgumentException)
            }
        }
    }
}
