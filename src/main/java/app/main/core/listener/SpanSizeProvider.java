package app.main.core.listener;

/**
 * A grid item that says how many columns it spans.
 */
public interface SpanSizeProvider {

    /**
     * The value is a count of columns, not pixels.
     */
    int getSpanSize();
}
