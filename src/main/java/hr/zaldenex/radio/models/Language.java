package hr.zaldenex.radio.models;

/**
 * A row of tblLanguage, whose name is unique.
 */
public class Language {
    private int id;
    private String name;

    public Language() {
    }

    /****** GETTERS & SETTERS ******/
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
