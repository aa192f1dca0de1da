package backend;

/** Part of the backend stand-in (see {@link Backend}). */
class BusinessApi {
    static void register() {
    }
}
