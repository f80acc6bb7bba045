package hr.zaldenex.radio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A genre entry of the directory's genre list. A primary genre carries its secondary genres in a
 * nested genrelist; the parcel holds the name and those secondary genres.
 */
@Root(name = "genre", strict = false)
public class Genre implements Parcelable {

    @Attribute(name = "name")
    private String name;

    @ElementList(name = "genrelist", entry = "genre", required = false)
    private ArrayList<Genre> secondaryGenres;

    public Genre() {
    }

    protected Genre(Parcel in) {
        name = in.readString();
        secondaryGenres = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(secondaryGenres);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    /****** GETTERS & SETTERS ******/
    public String getName() {
        return name;
    }

    /**
     * The secondary genres, or null when the entry has none.
     */
    public ArrayList<Genre> getSecondaryGenres() {
        return secondaryGenres;
    }
}
