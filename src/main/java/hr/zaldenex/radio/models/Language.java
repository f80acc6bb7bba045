package hr.zaldenex.radio.models;

/**
 * A row of tblLanguage, whose name is unique. Equal names make equal languages, so a Set holds
 * each name once.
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

    @Override
    public boolean equals(Object o) {
        return o instanceof Language && (name == null ? ((Language) o).name == null : name.equals(((Language) o).name));
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
