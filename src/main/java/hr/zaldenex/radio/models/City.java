package hr.zaldenex.radio.models;

/**
 * A row of tblCity: a city with the state (US abbreviation, else empty) and the ISO code of its
 * country.
 */
public class City {
    private int id;
    private String city;
    private String state;
    private String country;

    public City() {
    }

    /****** GETTERS & SETTERS ******/
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
