/*
 * Declares state table access: list all states, count rows and bulk insert.
 */
package app.station.dao;

import hr.zaldenex.radio.models.State;

import java.util.ArrayList;
import java.util.List;

public interface StateDao {


    List<State> getAllStates();


    int count();

    void insertAll(ArrayList<State> states);

}
