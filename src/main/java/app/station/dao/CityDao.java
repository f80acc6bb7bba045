/*
 * Declares the city table operations: counting rows, looking up cities by country or by state, and
 * inserting many cities at once.
 */
package app.station.dao;

import hr.zaldenex.radio.models.City;

import java.util.ArrayList;
import java.util.List;

public interface CityDao {

    int count();

    List<City> getCitiesByCountry(String country);


    List<City> getCitiesByState(String state);

    void insertAll(ArrayList<City> cities);

}
