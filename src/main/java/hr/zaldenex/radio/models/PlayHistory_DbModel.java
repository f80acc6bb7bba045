/*
 * Plain record for one played station as stored in the play history database. It carries a numeric
 * row Id, display name, type, ct value, image URL, searchBy value, string station id and playable
 * stream URL. These are the same names and types as the matching fields of Station, and the class
 * has no behaviour beyond getters and setters.
 */
package hr.zaldenex.radio.models;

public class PlayHistory_DbModel {

    /**
     * Numeric identifier kept separately from the string stationId; both are stored, and they are
     * not interchangeable.
     */
    private int Id;
    private String stationName;
    private int type;
    private String ct;
    private String imageUrl;
    private String searchBy;
    private String stationId;
    private String playableUrl;

    /****** GETTERS & SETTERS ******/
    public String getCt() {
        return ct;
    }

    public int getId() {
        return Id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlayableUrl() {
        return playableUrl;
    }

    public String getSearchBy() {
        return searchBy;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public int getType() {
        return type;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlayableUrl(String playableUrl) {
        this.playableUrl = playableUrl;
    }

    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
