/*
 * Checks that assignDefaultImages replaces a missing image URL with a bundled drawable URI. The
 * same station name must get the same artwork on a later call, and a URL that is already set must
 * be left untouched.
 */
package hr.zaldenex.radio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import hr.zaldenex.radio.models.Station;

@RunWith(RobolectricTestRunner.class)
public class DefaultImageAssignerTest {

    /**
     * Wraps one named station in a mutable ArrayList, the type the assigner takes.
     */
    private static ArrayList<Station> stations(String name, String imageUrl) {
        Station station = new Station();
        station.setName(name);
        station.setImageUrl(imageUrl);
        ArrayList<Station> list = new ArrayList<>();
        list.add(station);
        return list;
    }

    @Test
    public void stationWithoutImageGetsBundledArtworkAndKeepsItByName() {
        ArrayList<Station> first = stations("Artless FM", null);
        DefaultImageAssigner.assignDefaultImages(first, RuntimeEnvironment.getApplication());
        String artwork = first.get(0).getImageUrl();
        // The URI names the app package and a drawable whose name starts with art_; which drawable
        // it is stays open here.
        assertTrue(artwork, artwork.startsWith("android.resource://hr.zaldenex.radio/drawable/art_"));

        // An empty URL is treated as missing, like null. The same name then yields the very same
        // artwork in a separate call.
        ArrayList<Station> again = stations("Artless FM", "");
        DefaultImageAssigner.assignDefaultImages(again, RuntimeEnvironment.getApplication());
        assertEquals(artwork, again.get(0).getImageUrl());

        ArrayList<Station> withImage = stations("Pictured FM", "http://example.invalid/logo.png");
        DefaultImageAssigner.assignDefaultImages(withImage, RuntimeEnvironment.getApplication());
        assertEquals("http://example.invalid/logo.png", withImage.get(0).getImageUrl());
    }
}
