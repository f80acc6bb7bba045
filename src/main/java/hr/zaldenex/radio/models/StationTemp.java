/*
 * Holds one radio station read from a stationTemp XML element by the Simple XML framework, and
 * passes it between Android components as a Parcelable. XML attributes fill the annotated fields.
 * searchBy, Id, playableUrl, isFavorite, type and isSelected have no annotation and are set only
 * through setters. writeToParcel and the Parcel constructor must list fields in the same order,
 * because Parcel values are read back by position. Id, isFavorite and isSelected are not
 * parcelled, so a copy rebuilt from a Parcel has them at 0 and false.
 */
package hr.zaldenex.radio.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "stationTemp")
public class StationTemp implements Parcelable {

    /**
     * Not mapped from XML. It is set by setSearchBy and carried through the Parcel.
     */
    private String searchBy;
    /**
     * Simple XML rejects the element if any attribute without required = false is absent: name,
     * mt, id or br. The optional attributes stay null when absent.
     */
    @Attribute(name = "name")
    private String name;
    @Attribute(name = "mt")
    private String mediaType;
    @Attribute(name = "id")
    private String stationId;
    @Attribute(name = "br")
    private String bitrate;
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
    @Attribute(name = "logo", required = false)
    private String imageUrl;
    @Attribute(name = "ct", required = false)
    private String ct;
    @Attribute(name = "lc", required = false)
    private String lc;
    /**
     * Separate from stationId: an int set only through setId and never written to a Parcel.
     */
    private int Id;
    private String playableUrl;
    /**
     * Both flags live in memory only. Neither is parcelled, so both read back as false after
     * unparcelling.
     */
    private boolean isFavorite;
    /**
     * Parcelled as the last value, after the fourteen strings.
     */
    private int type;
    private boolean isSelected;

    /**
     * The no-argument constructor lets Simple XML create the object before it fills in the
     * attributes.
     */
    public StationTemp() {
    }

    /**
     * Reads fourteen strings and then one int, in exactly the order writeToParcel wrote them.
     * Adding a field means adding it at the same position in both methods.
     */
    protected StationTemp(Parcel in) {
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
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when unparcelling. newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<StationTemp> CREATOR = new Creator<StationTemp>() {
        @Override
        public StationTemp createFromParcel(Parcel in) {
            return new StationTemp(in);
        }

        @Override
        public StationTemp[] newArray(int size) {
            return new StationTemp[size];
        }
    };

    public String getBitrate() {
        return bitrate;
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

    public boolean isFavorite() {
        return isFavorite;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getStationId() {
        return stationId;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null. writeString records the null, so readString returns
        // null on the other side.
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
        dest.writeInt(type);
    }
}
