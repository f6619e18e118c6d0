package unnamed;

/**
 * The screens call these on code 1001 (login expired or timeout). A request's loading dialog is
 * owned by its subscriber (BaseSubscriber), which closes it itself when the request ends, so
 * nothing is left open here.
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
