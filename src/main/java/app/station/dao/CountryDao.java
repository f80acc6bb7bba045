/*
 * Declares country table operations: lookup by numeric continent code, clearing, counting and bulk
 * insert.
 */
package app.station.dao;

import hr.zaldenex.radio.models.Country;

import java.util.ArrayList;
import java.util.List;

public interface CountryDao {

    List<Country> getCountriesByContinentInt(int continent_int);

    void deleteAll();

    int count();

    void insertAll(ArrayList<Country> countryArrayList);


}
