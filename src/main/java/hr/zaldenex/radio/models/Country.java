package hr.zaldenex.radio.models;

/**
 * A row of tblCountry. code is the ISO 3166 alpha-2 code; continent_int is the id of the continent
 * category the location browse shows (1 Africa, 2 Asia, 3 Europe, 4 North America, 5 South America,
 * 6 Oceania).
 */
public class Country {
    private int id;
    private String name;
    private String code;
    private String continent;
    private int continent_int;
    private String nativeName;

    public Country() {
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContinent() {
        return continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public int getContinent_int() {
        return continent_int;
    }

    public void setContinent_int(int continent_int) {
        this.continent_int = continent_int;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }
}
