package hr.zaldenex.radio.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an ICY metadata block such as "StreamTitle='Artist - Title';StreamUrl='';" into a map
 * from key to value.
 */
public class IcyMetadataParser {

    private static final Pattern FIELD = Pattern.compile("(\\w+)='(.*?)';");

    public static Map<String, String> parse(String metadata) {
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = FIELD.matcher(metadata);
        while (matcher.find())
            fields.put(matcher.group(1), matcher.group(2));
        return fields;
    }
}
