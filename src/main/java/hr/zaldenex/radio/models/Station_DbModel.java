/*
 * Declares private station fields (text attributes, a search key and an int Id), with no
 * constructors or methods that reach them.
 */
package hr.zaldenex.radio.models;

public class Station_DbModel {

    private String searchBy;
    private String name;
    private String mediaType;
    private String stationId;
    private String bitrate;
    private String genre;
    private String imageUrl;
    private String ct;
    private String lc;
    private int Id;

}
