package unnamed;

/**
 * Marker of the views that presenters report to.
 */
public interface BaseView {
}
