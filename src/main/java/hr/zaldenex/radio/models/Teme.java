package hr.zaldenex.radio.models;

/**
 * A theme choice: the label shown and the value stored as "teme_preference".
 */
public class Teme {
    private final String name;
    private final String code;

    public Teme(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
