package track.upload.request

/**
 * Stand-in for the track upload request to the track server, which can't be had here: it sends
 * nothing, and the stored events stay where they are.
 */
class TrackUploadRequest(val appId: Long)
