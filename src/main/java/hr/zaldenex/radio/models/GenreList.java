/*
 * Maps a genre response shaped as response, then data, then genrelist, with inline genre entries,
 * onto three nested classes. Callers reach the list with getData().getGenreList().getGenre().
 * Simple XML fills the annotated fields directly through the annotations, so parsing needs no
 * setters.
 */
package hr.zaldenex.radio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class GenreList {

    /**
     * Elements are required by default, so Simple XML rejects a response that has no data element.
     */
    @Element(name = "data")
    private Data data;

    /******* GETTERS & SETTERS *******/
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Root(name = "data")
    public static class Data {

        /**
         * Also required by default, so a data element without a genrelist child fails
         * deserialization.
         */
        @Element(name = "genrelist")
        private GenreListInner genreList;

        /***** GETTERS & SETTERS *****/
        public GenreListInner getGenreList() {
            return genreList;
        }

        public void setGenreList(GenreListInner genreList) {
            this.genreList = genreList;
        }

        @Root(name = "genrelist")
        public static class GenreListInner implements Parcelable {

            /**
             * Inline means the genre elements sit directly under genrelist with no wrapper
             * element. Because required is false, a genrelist with no genre children leaves this
             * field null rather than holding an empty list, so anything reading getGenre has to
             * handle null.
             */
            @ElementList(inline = true, entry = "genre", required = false)
            ArrayList<Genre> genre;

            protected GenreListInner(Parcel in) {
            }

            public GenreListInner() {
            }

            /***** GETTERS & SETTERS *****/
            public ArrayList<Genre> getGenre() {
                return genre;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            public static final Creator<GenreListInner> CREATOR = new Creator<GenreListInner>() {
                @Override
                public GenreListInner createFromParcel(Parcel in) {
                    return new GenreListInner(in);
                }

                @Override
                public GenreListInner[] newArray(int size) {
                    return new GenreListInner[size];
                }
            };
        }
    }
}
