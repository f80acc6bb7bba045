/*
 * Declares language table access: a name-sorted list, bulk insert and a row count.
 */
package app.station.dao;

import hr.zaldenex.radio.models.Language;

import java.util.List;
import java.util.Set;

public interface LanguageDao {

    List<Language> getAllLanguages();

    void insertAll(Set<Language> languages);

    int count();
}
