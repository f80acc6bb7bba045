package hr.zaldenex.radio.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class StreamResolver {

    public static String fetchPlaylistLines(String url) {

        LinkedList<String> streams = null;

        try {

            // Do a request to the stream, to grab the first bytes in order to discover the real url
            URL Url = new URL(url);
            URLConnection urlConnection = Url.openConnection();
            // Both limits are 4 seconds, one for connecting and one for each read.
            urlConnection.setConnectTimeout(4000);
            urlConnection.setReadTimeout(4000);

            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            streams = new LinkedList<>();

            try {
                while ((line = in.readLine()) != null) {
                    line = extractHttpUrl(line);
                    if (line != null) {
                        if (!line.equals("")) {
                            streams.add(line);
                        }
                    }
                }
            } catch (IOException e) {
                // A failed read returns the lines read so far
                e.printStackTrace();
            }
            in.close();

            // This return is reached even when reading stopped early on an IOException, so a
            // partial list is possible.
            return streams.toString();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            streams = new LinkedList<>();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            streams = new LinkedList<>();
        } catch (IOException e) {
            e.printStackTrace();
            streams = new LinkedList<>();
        }

        // A list holding one empty string prints as "[]", the same as an empty list.
        streams.add("");

        return streams.toString();
    }

    /**
     * Same output format as fetchPlaylistLines, but 301/302 redirects are followed by hand up to 3
     * times. The fourth connection gets no timeouts, User-Agent or redirect setting, and its body
     * is read as it is.
     */
    public static String fetchFollowingRedirects(String url) {
        LinkedList<String> streams = null;
        int iterations = 0;

        while (true) {
            iterations += 1;
            streams = null;
            BufferedReader in = null;
            String line = null;
            try {
                // Do a request to the stream, to grab the first bytes in order to discover the real url
                URL Url = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) Url.openConnection();
                if (iterations <= 3) {
                    // Up to 3 times we'll follow the redirections to reach the playlist
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Redirects are handled here so the Location header can be URL-decoded and
                    // resolved against the current URL.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0...");
                    int status = connection.getResponseCode();

                    if ((status == HttpURLConnection.HTTP_MOVED_PERM) || (status == HttpURLConnection.HTTP_MOVED_TEMP)) {
                        String newUrl = connection.getHeaderField("Location");
                        newUrl = java.net.URLDecoder.decode(newUrl, "UTF-8");
                        Url = new URL(url);
                        url = new URL(Url, newUrl).toExternalForm();
                        connection.disconnect();
                        continue;
                    }
                }
                in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                streams = new LinkedList<>();
                // End of stream, when readLine returns null, or a failed read leaves this loop.
                while (true) {
                    try {
                        while ((line = in.readLine()) != null) {
                            line = extractHttpUrl(line);
                            if (line != null) {
                                if (!line.equals("")) {
                                    streams.add(line);
                                }
                            }
                        }
                        break;
                    } catch (IOException e) {
                        // A failed read is reported and the lines read so far are kept
                        e.printStackTrace();
                        break;
                    }
                }
                connection.disconnect();
                break;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // streams is reset to null on each pass, so it is null here only if the failure
                // came before the body was opened. Otherwise the lines collected so far are kept.
                if (streams == null) {
                    streams = new LinkedList<>();
                    streams.add("");
                }
                break;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                if (streams == null) {
                    streams = new LinkedList<>();
                    streams.add("");
                }
                break;
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException always discards any lines already collected.
                streams = new LinkedList<>();
                streams.add("");
                break;
            }
        }
        return streams.toString();
    }

    /**
     * Scrapes the page for stream candidates in this order: the stream= match, the streamUrl
     * match, .m3u links, then .pls links. If the first candidate is a playlist, its resolved lines
     * are returned. Otherwise the candidate list is returned.
     */
    public static String findStreamUrl(String url) {
        String streamUrl;
        List<String> streams = new LinkedList<>();

        try {
            // Download the html URL, create a DOM-like object
            Document homepage = Jsoup.connect(url)
                    .userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.152 Safari/537.36")
                    .timeout(5000).get();
            String homepagehtml = homepage.toString();

            // Pattern to find the stream=something in the html
            Pattern pattern1 = Pattern.compile("(?<=stream=).*?(?= )");
            // Pattern to find the streamUrl\":something in the html
            Pattern pattern2 = Pattern.compile("(?<=streamUrl\":).*?(?=,)");

            Matcher matcher = pattern1.matcher(homepagehtml);
            // Try to match the url to the html
            if (matcher.find()) {
                streamUrl = matcher.group(0).replaceAll("\"", "");
                streams.add(streamUrl);
            }
            matcher = pattern2.matcher(homepagehtml);
            // Try to match the url to the html
            if (matcher.find()) {
                streamUrl = matcher.group(0).replaceAll("\"", "");
                streams.add(streamUrl);
            }

            // Search in the page for links to .m3u or .pls files, return them all
            for (Element e : homepage.select("a[href$=.m3u]"))
                streams.add(e.attr("abs:href"));
            for (Element e : homepage.select("a[href$=.pls]"))
                streams.add(e.attr("abs:href"));

            // Turns out this stream url is just a playlist file...
            if (streams.size() > 0 && (streams.get(0).endsWith(".m3u") || streams.get(0).endsWith(".pls"))) {
                // So let's download the playlist
                streamUrl = streams.get(0);
                streamUrl = fetchFollowingRedirects(streamUrl);
                return streamUrl;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // After an exception, the candidates gathered before it are still returned.
        return streams.toString();
    }

    /**
     * null stays null, a line without "http" gives "", and any other line gives its trimmed text
     * from the first "http".
     */
    private static String extractHttpUrl(String strUrl) {
        if (strUrl == null) return null;
        strUrl = strUrl.trim();
        if (strUrl.indexOf("http") >= 0) {
            return strUrl.substring(strUrl.indexOf("http"));
        } else return "";
    }

}
