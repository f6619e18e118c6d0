package unnamed;

import android.content.res.Resources;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.util.ExceptionToResourceMapping;

/**
 * Holds a message resource per exception class, plus image, target class, title and config
 * settings.
 */
public class ErrorMessageBuilder {
    public final Resources resources;
    public final int defaultImageRes;
    public final int defaultMessageRes;
    public final ExceptionToResourceMapping messageMap;
    /**
     * Starts at 0 and stays separate from defaultImageRes, which only the constructor sets.
     */
    public int imageRes;
    public Class<?> targetClass;
    public String title;
    public EventBus config;
    /**
     * Stays true until disableFallback is called; nothing here sets it back.
     */
    public boolean fallbackEnabled = true;

    public ErrorMessageBuilder(Resources resources, int defaultImageRes, int defaultMessageRes) {
        this.resources = resources;
        this.defaultImageRes = defaultImageRes;
        this.defaultMessageRes = defaultMessageRes;
        this.messageMap = new ExceptionToResourceMapping();
    }

    /**
     * Maps an exception class to a message resource ID.
     *
     * @param t     The exception class you want to map.
     * @param resID A resource containing an error message.
     * @return The builder itself, for chaining.
     */
    public ErrorMessageBuilder mapError(Class<? extends Throwable> t, int resID) {
        messageMap.addMapping(t, resID);
        return this;
    }

    public EventBus getConfig() {
        return config == null ? EventBus.getDefault() : config;
    }

    /**
     * Returns the message resource mapped to the throwable, or the default message resource.
     */
    public int getMessageRes(Throwable throwable) {
        // A null result means this throwable has no mapping, and the default message resource is
        // returned instead.
        Integer messageId = messageMap.mapThrowable(throwable);
        if (messageId != null) {
            return messageId;
        }

        String tag = EventBus.TAG;
        String message = "No specific message ressource ID found for " + throwable;
        return defaultMessageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void disableFallback() {
        fallbackEnabled = false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the config; if not set, {@link #getConfig()} falls back to {@code EventBus.getDefault()}.
     */
    public void setConfig(EventBus config) {
        this.config = config;
    }
}
