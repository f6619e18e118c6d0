package standin;

/** Stand-in backend: the endpoints of the profile screens. */
final class ProfileRoutes {
    static void register(StandInServer server) {
    }
}
