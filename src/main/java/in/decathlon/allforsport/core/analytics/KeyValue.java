/*
 * Holds a string key and a value of type O, both fixed at construction.
 */
package in.decathlon.allforsport.core.analytics;

/**
 * A generic key-value pair.
 */
public class KeyValue<O> {

    public final String key;
    public final  O value;

    public KeyValue(String key, O value) {
        this.key = key;
        this.value = value;
    }

}
