package prefs

/**
 * The preference store the common Koin module registers; no part of the module reads it yet.
 */
interface PreferenceStore

class PreferenceStoreImpl : PreferenceStore
