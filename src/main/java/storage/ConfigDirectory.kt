package storage

/** Where the browser tools keep their config directory; [Default] is the external storage root. */
sealed class ConfigDirectory {
    object Default : ConfigDirectory()
}
