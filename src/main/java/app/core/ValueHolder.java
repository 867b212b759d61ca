package app.core;

/**
 * An ad event: the screen that raised it and its type, which AdManager.onEvent reads.
 */
public class ValueHolder {
    public final String name;
    public final int value;

    public ValueHolder(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
