package hr.zaldenex.radio.models;

/**
 * A row of tblState: a US state and its postal abbreviation.
 */
public class State {
    private int id;
    private String name;
    private String abbreviation;

    public State() {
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

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
