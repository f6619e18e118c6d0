package unnamed;

/**
 * Calls of the screens' "login expired" (1001) branches for the request loading dialog. The
 * request's HttpSubscriber closes its own dialog when the request ends, right after the screen's
 * callback returns, so no dialog is left for these to close.
 */
public final class LoadingUtils {

    private LoadingUtils() {
    }

    public static void dismiss() {
    }

    public static void handleErrorCode() {
        dismiss();
    }
}
