package standin;

/** Stand-in backend: the endpoints of the login screens. */
final class LoginRoutes {
    static void register(StandInServer server) {
    }
}
