/*
 * Holds a browse category's numeric id, the name shown to the user and a separate search name. It
 * implements Parcelable so Android can pass it between components. The Parcel constructor and
 * writeToParcel must use the same field order: id, then displayName, then searchName.
 */
package hr.zaldenex.radio.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseCategory implements Parcelable {
    private int id;
    private String displayName;
    private String searchName;

    public BrowseCategory() {
    }

    /**
     * Parcel reads are positional, so fields are read back in exactly the order writeToParcel
     * wrote them. A new field has to go at the same position in both methods.
     */
    public BrowseCategory(Parcel in) {
        id = in.readInt();
        displayName = in.readString();
        searchName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(displayName);
        dest.writeString(searchName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrowseCategory> CREATOR = new Creator<BrowseCategory>() {
        @Override
        public BrowseCategory createFromParcel(Parcel in) {
            return new BrowseCategory(in);
        }

        @Override
        public BrowseCategory[] newArray(int size) {
            return new BrowseCategory[size];
        }
    };

    /****** GETTERS & SETTERS ******/
    public String getDisplayName() {
        return displayName;
    }

    public int getId() {
        return id;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
