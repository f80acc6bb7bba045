/*
 * Describes one station parsed by Simple XML from a station element whose values are child
 * elements, unlike Station's attributes. It has artist and title in place of genre4 and genre5,
 * and the slogan element fills ct. Country, city, state, sortNumber and the other app-side fields
 * are not mapped from XML. The Parcel constructor and writeToParcel must keep the same
 * twenty-value order. Id and isSelected are left out, so a rebuilt copy has Id 0 and isSelected
 * false.
 */
package hr.zaldenex.radio.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Station object
 */

@Root(name = "station")
public class StationDar implements Parcelable {

    /**
     * callsign and station_id are the only required elements, so a station element missing either
     * makes Simple XML fail. All other mapped elements stay null when absent.
     */
    @Element(name = "callsign")
    private String name;

    @Element(name = "encoding", required = false)
    private String mediaType;

    @Element(name = "bitrate", required = false)
    private String bitrate;

    @Element(name = "genre", required = false)
    private String genre;

    @Element(name = "genre2", required = false)
    private String genre2;

    @Element(name = "genre3", required = false)
    private String genre3;

    @Element(name = "artist", required = false)
    private String artist;

    @Element(name = "title", required = false)
    private String title;

    /**
     * The slogan element is stored in ct, so getCt returns the slogan for these stations.
     */
    @Element(name = "slogan", required = false)
    private String ct;

    @Element(name = "station_id")
    private String stationId;

    @Element(name = "imageurl", required = false)
    private String imageUrl;

    @Element(name = "lc", required = false)
    private String lc;

    /**
     * These fields have no XML mapping. They default to null, 0 or false until filled through the
     * setters or, except Id and isSelected, the Parcel constructor.
     */
    private String searchBy;
    private String playableUrl;
    private int Id;
    private int sortNumber;
    private int type;
    private boolean isFavorite;
    private boolean isSelected;
    private String country;
    private String city;
    private String state;

    public StationDar() {
    }

    /**
     * Reads are positional and follow the write order exactly. artist and title come right after
     * genre3, where Station has genre4 and genre5, so reading one class's parcel as the other
     * would put values in the wrong fields.
     */
    protected StationDar(Parcel in) {
        name = in.readString();
        mediaType = in.readString();
        stationId = in.readString();
        bitrate = in.readString();
        genre = in.readString();
        genre2 = in.readString();
        genre3 = in.readString();
        artist = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        ct = in.readString();
        lc = in.readString();
        searchBy = in.readString();
        playableUrl = in.readString();
        type = in.readInt();
        // One byte carries the favorite flag, 1 for true and 0 for false, as written in
        // writeToParcel.
        isFavorite = in.readByte() == 1;
        sortNumber = in.readInt();
        city = in.readString();
        state = in.readString();
        country = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mediaType);
        dest.writeString(stationId);
        dest.writeString(bitrate);
        dest.writeString(genre);
        dest.writeString(genre2);
        dest.writeString(genre3);
        dest.writeString(artist);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(ct);
        dest.writeString(lc);
        dest.writeString(searchBy);
        dest.writeString(playableUrl);
        // type, the favorite byte and sortNumber sit between string fields. A new field must go at
        // the same position here and in the Parcel constructor.
        dest.writeInt(type);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeInt(sortNumber);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static final field named CREATOR to recreate StationDar objects
     * and arrays from a parcel.
     */
    public static final Creator<StationDar> CREATOR = new Creator<StationDar>() {
        @Override
        public StationDar createFromParcel(Parcel in) {
            return new StationDar(in);
        }

        @Override
        public StationDar[] newArray(int size) {
            return new StationDar[size];
        }
    };

    /**********  SETTERS & GETTERS **********/

    public String getArtist() {
        return artist;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCt() {
        return ct;
    }

    public String getGenre() {
        return genre;
    }

    public String getGenre2() {
        return genre2;
    }

    public String getGenre3() {
        return genre3;
    }

    /**
     * Returns the app-side numeric Id, separate from the string read from the station_id element.
     */
    public int getId() {
        return Id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLc() {
        return lc;
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * Returns the text of the callsign element.
     */
    public String getName() {
        return name;
    }

    public String getPlayableUrl() {
        return playableUrl;
    }

    public String getSearchBy() {
        return searchBy;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public String getState() {
        return state;
    }

    public String getStationId() {
        return stationId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGenre2(String genre2) {
        this.genre2 = genre2;
    }

    public void setGenre3(String genre3) {
        this.genre3 = genre3;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayableUrl(String playableUrl) {
        this.playableUrl = playableUrl;
    }

    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
