package backend;

/** Part of the backend stand-in (see {@link Backend}). */
class MemberApi {
    static void register() {
    }
}
