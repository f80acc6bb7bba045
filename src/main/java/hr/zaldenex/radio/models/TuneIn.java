/*
 * Maps the three URL-base attributes of a tunein XML element through Simple XML. strict=false
 * makes the parser skip any other attributes or child elements. All three attributes are required
 * by default, so an element that lacks one fails to deserialize.
 */
package hr.zaldenex.radio.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "tunein", strict=false)
public class TuneIn {

    @Attribute(name = "base")
    private String base;

    @Attribute(name = "base-m3u")
    private String baseM3u;

    @Attribute(name = "base-xspf")
    private String baseXspf;

    public String getBase() {
        return base;
    }

    public String getBaseM3u() {
        return baseM3u;
    }

    public String getBaseXspf() {
        return baseXspf;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setBaseM3u(String baseM3u) {
        this.baseM3u = baseM3u;
    }

    public void setBaseXspf(String baseXspf) {
        this.baseXspf = baseXspf;
    }
}
