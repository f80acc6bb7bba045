/*
 * Describes one radio station parsed by Simple XML from a station element whose values are all
 * attributes. It also holds fields filled later outside XML: searchBy, playableUrl, Id, type and
 * the favorite and selected flags. The Parcel constructor and writeToParcel must stay in step,
 * with twenty values written and read in the same order. Id and isSelected are not in that
 * sequence, so a Station rebuilt from a parcel has Id 0 and isSelected false.
 */
package hr.zaldenex.radio.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Station object
 */

@Root(name = "station")
public class Station implements Parcelable {

    /**
     * name, mt, id and br are the required attributes, so Simple XML fails on a station element
     * missing any of them. Every other annotated attribute is optional and stays null when absent.
     */
    @Attribute(name = "name")
    private String name;

    @Attribute(name = "genre", required = false)
    private String genre;

    @Attribute(name = "genre2", required = false)
    private String genre2;

    @Attribute(name = "genre3", required = false)
    private String genre3;

    @Attribute(name = "genre4", required = false)
    private String genre4;

    @Attribute(name = "genre5", required = false)
    private String genre5;

    @Attribute(name = "mt")
    private String mediaType;

    @Attribute(name = "id")
    private String stationId;

    @Attribute(name = "br")
    private String bitrate;

    @Attribute(name = "logo", required = false)
    private String imageUrl;

    @Attribute(name = "ct", required = false)
    private String ct;

    @Attribute(name = "lc", required = false)
    private String lc;

    /**
     * When the sortNumber attribute is absent, the int stays 0 and cannot be told apart from an
     * explicit 0.
     */
    @Attribute(name = "sortNumber", required = false)
    private int sortNumber;

    @Attribute(name = "city", required = false)
    private String city;

    @Attribute(name = "state", required = false)
    private String state;

    @Attribute(name = "country", required = false)
    private String country;

    /**
     * These fields have no annotation, so Simple XML ignores them. They default to null, 0 or
     * false until set through the setters or, except Id and isSelected, the Parcel constructor.
     */
    private String searchBy;
    private String playableUrl;
    private int Id;
    private int type;
    private boolean isFavorite;
    private boolean isSelected;

    public Station() {
    }

    /**
     * Each read must match the same position in writeToParcel. A mismatch puts every later value
     * into the wrong field without any error. mediaType is read second even though it is declared
     * after the genres.
     */
    protected Station(Parcel in) {
        name = in.readString();
        mediaType = in.readString();
        stationId = in.readString();
        bitrate = in.readString();
        genre = in.readString();
        genre2 = in.readString();
        genre3 = in.readString();
        genre4 = in.readString();
        genre5 = in.readString();
        imageUrl = in.readString();
        ct = in.readString();
        lc = in.readString();
        searchBy = in.readString();
        playableUrl = in.readString();
        type = in.readInt();
        // The favorite flag travels as one byte, 1 for true and 0 for false, matching the write in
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
        dest.writeString(genre4);
        dest.writeString(genre5);
        dest.writeString(imageUrl);
        dest.writeString(ct);
        dest.writeString(lc);
        dest.writeString(searchBy);
        dest.writeString(playableUrl);
        // type, the favorite byte and sortNumber sit between string fields. A new field must be
        // inserted at the same point here and in the Parcel constructor.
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
     * Android finds this field by name to rebuild Station instances from a parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel in) {
            return new Station(in);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };

    /**********  SETTERS & GETTERS **********/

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

    public String getGenre4() {
        return genre4;
    }

    public String getGenre5() {
        return genre5;
    }

    /**
     * Returns the app-side numeric Id, not the string read from the id attribute.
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

    /**
     * Returns the value of the XML id attribute, kept as a string.
     */
    public String getStationId() {
        return stationId;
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

    public void setGenre4(String genre4) {
        this.genre4 = genre4;
    }

    public void setGenre5(String genre5) {
        this.genre5 = genre5;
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

    public void setType(int type) {
        this.type = type;
    }
}
