package backend;

/** Part of the backend stand-in (see {@link Backend}). */
class MapApi {
    static void register() {
    }
}
