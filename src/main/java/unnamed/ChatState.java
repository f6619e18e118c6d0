package unnamed;

/**
 * State of the chat screen kept between its pages of history.
 */
public class ChatState {
    public static long lastLoadTime;
}
