package backend;

/** Part of the backend stand-in (see {@link Backend}). */
class CarApi {
    static void register() {
    }
}
