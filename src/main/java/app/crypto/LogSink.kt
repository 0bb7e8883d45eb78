package app.crypto

/**
 * Turns the random identity id into the form CommonHeader keeps in the browser-tools properties
 * file and sends as "uuid". The cipher and key this step used are not in the tree, so no
 * transformation is made up: the random id is kept as it is (it is random already, so each install
 * still sends its own id).
 */
object LogSink {
    @JvmStatic
    fun encrypt(text: String): String = text
}
