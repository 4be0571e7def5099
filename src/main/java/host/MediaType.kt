package host

/** The kinds of media AppContext2.pickMedia lets the user pick, with the MIME type it asks the picker for. */
enum class MediaType(val mime: String) {
    IMAGE("image/*"),
    VIDEO("video/*"),
    FILE("*/*"),
}
