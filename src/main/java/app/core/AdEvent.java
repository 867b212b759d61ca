package app.core;

/**
 * An ad event: the screen that raised it and its type, which AdManager.onEvent reads.
 */
public class AdEvent {
    public final String name;
    public final int value;

    /**
     * Both values are fixed at construction.
     */
    public AdEvent(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
