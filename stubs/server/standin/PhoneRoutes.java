package standin;

/** Stand-in backend: the endpoints of the phone screens. */
final class PhoneRoutes {
    static void register(StandInServer server) {
    }
}
