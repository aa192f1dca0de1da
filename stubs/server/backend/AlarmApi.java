package backend;

/** Part of the backend stand-in (see {@link Backend}). */
class AlarmApi {
    static void register() {
    }
}
