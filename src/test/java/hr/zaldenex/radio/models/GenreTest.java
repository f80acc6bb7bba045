package hr.zaldenex.radio.models;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class GenreTest {

    @Test
    public void genreListCarriesSecondaryGenresThroughXmlAndParcel() throws Exception {
        String xml = "<response><data><genrelist>"
                + "<genre name=\"Jazz\" id=\"7\"><genrelist><genre name=\"Swing\" id=\"8\"/><genre name=\"Bebop\" id=\"9\"/></genrelist></genre>"
                + "<genre name=\"Talk\" id=\"10\"/>"
                + "</genrelist></data></response>";
        Genre jazz = new Persister().read(GenreList.class, xml).getD().getGli().getGenre().get(0);

        Parcel parcel = Parcel.obtain();
        jazz.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Genre copy = Genre.CREATOR.createFromParcel(parcel);

        assertEquals("Jazz", copy.getName());
        assertEquals(2, copy.getSecondaryGenres().size());
        assertEquals("Bebop", copy.getSecondaryGenres().get(1).getName());
    }
}
