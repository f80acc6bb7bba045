/*
 * Imitates two internet radio directory services and the stations' own stream servers for local
 * runs and tests. startOnce reads both base URLs from an Android string resource and loads genres
 * and stations from a pipe-separated data file. It registers one HTTP context per endpoint and
 * binds a raw socket per station on consecutive ports after the directory's, in file order.
 * Servers and accept loops start only after every bind has succeeded; a BindException stops and
 * clears everything created so far. Directory answers are XML or playlist text built from the
 * loaded stations. A station socket answers either a status page or an endless MP3 stream, with
 * icy metadata when the client asks for it.
 */
package directory;

// Stand-in for the two station directories the app asks (a SHOUTcast-style one and a DAR-style one)
// and for the stations' own stream servers. Every answer is computed from the request and the data
// file stations.txt beside this file. Base addresses: src/main/res/values/strings_directory.xml.
// Run: java stubs/directory/DirectoryServer.java   (tests: DirectoryServer.startOnce())

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DirectoryServer {

    static final String SETTINGS = "src/main/res/values/strings_directory.xml";
    static final String DATA = "stubs/directory/stations.txt";
    static final int[] MP3_BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    static final int METAINT = 8192;

    static class Station {
        String id, name, mt, br, lc, city, state, country, ct;
        List<String> genres;
        int port;
    }

    static final List<Station> stations = new ArrayList<>();
    static final Map<String, List<String>> genres = new LinkedHashMap<>();
    static final Map<Integer, HttpServer> servers = new HashMap<>();
    static final List<ServerSocket> sockets = new ArrayList<>();
    static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "directory-stand-in");
        t.setDaemon(true);
        return t;
    });
    static boolean started;

    public static void main(String[] args) throws Exception {
        if (!startOnce()) System.out.println("port already served by another stand-in");
        else System.out.println("directory stand-in: " + setting("directory_base_url") + " and " + setting("dar_base_url"));
    }

    /** Starts the stand-in once on the ports of the settings; false if they were already served by another one. */
    public static synchronized boolean startOnce() throws IOException {
        if (started) return true;
        URI directory = URI.create(setting("directory_base_url")), dar = URI.create(setting("dar_base_url"));
        try {
            load(directory.getPort());
            route(directory, "legacy/Top500", q -> stationList("stationlist", top(q.get("limit"))));
            route(directory, "legacy/stationsearch", q -> stationList("stationlist", limit(match(q.get("search"), true), q.get("limit"))));
            route(directory, "station/nowplaying", q -> "<response><data>" + stationList("stationlist", limit(nowPlaying(q.get("ct")), q.get("limit"))) + "</data></response>");
            route(directory, "legacy/genresearch", q -> stationList("stationlist", limit(match(q.get("genre"), false), q.get("limit"))));
            route(directory, "genre/all", q -> genreList());
            route(directory, "sbin/tunein-station.pls", q -> pls(q.get("id"), q.get("host")));
            route(dar, "playlist.php", q -> darList("playlist", q.containsKey("station_id") ? byId(q.get("station_id")) : page(darSearch(q.get("q")), q.get("page"), q.get("pagesize"))));
            route(dar, "darstations.php", q -> darList("stations", q.containsKey("station_id") ? byId(q.get("station_id")) : page(location(q), q.get("page"), "50")));
            route(dar, "uberstationurl.php", q -> byId(q.get("station_id")).isEmpty() ? "" : streamUrl(byId(q.get("station_id")).get(0), q.get("host")) + "\n");
            for (Station s : stations) stationServer(directory.getHost(), s);
        } catch (BindException e) {
            for (HttpServer server : servers.values()) server.stop(0);
            for (ServerSocket socket : sockets) socket.close();
            servers.clear();
            sockets.clear();
            stations.clear();
            genres.clear();
            return false;
        }
        for (HttpServer server : servers.values()) server.start();
        for (int i = 0; i < stations.size(); i++) accept(sockets.get(i), stations.get(i));
        started = true;
        return true;
    }

    static String setting(String name) throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]+)<").matcher(xml);
        if (!m.find()) throw new IOException(name + " missing in " + SETTINGS);
        return m.group(1).trim();
    }

    static void load(int basePort) throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("genre")) genres.put(f[1], Arrays.asList(f[2].split(",")));
            if (!f[0].equals("station")) continue;
            Station s = new Station();
            s.id = f[1]; s.name = f[2]; s.genres = Arrays.asList(f[3].split(",")); s.mt = f[4]; s.br = f[5];
            s.lc = f[6]; s.city = f[7]; s.state = f[8]; s.country = f[9]; s.ct = f[10];
            s.port = basePort + 1 + stations.size();
            stations.add(s);
        }
    }

    static HttpServer server(String host, int port) throws IOException {
        HttpServer server = servers.get(port);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(host, port), 0);
            server.setExecutor(pool);
            servers.put(port, server);
        }
        return server;
    }

    /** A GET endpoint under a base address; the handler gets the query parameters (and "host"). */
    static void route(URI base, String path, Function<Map<String, String>, String> answer) throws IOException {
        server(base.getHost(), base.getPort()).createContext(base.getPath() + path, ex -> {
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            q.put("host", host == null ? base.getHost() : host.replaceAll(":\\d+$", ""));
            byte[] body = answer.apply(q).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".pls") || path.startsWith("uber") ? "text/plain" : "text/xml; charset=utf-8");
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
    }

    // ---- selections ----

    static List<Station> top(String limit) {
        List<Station> list = new ArrayList<>(stations);
        list.sort((a, b) -> Integer.parseInt(b.lc) - Integer.parseInt(a.lc));
        return limit(list, limit);
    }

    /** By name or genre (byName), or by genre only; blank asks for nothing. */
    static List<Station> match(String search, boolean byName) {
        List<Station> list = new ArrayList<>();
        if (search == null || search.trim().isEmpty()) return list;
        String s = search.trim().toLowerCase();
        for (Station st : stations) {
            boolean genre = st.genres.stream().anyMatch(g -> byName ? g.toLowerCase().contains(s) : g.equalsIgnoreCase(s));
            if (genre || byName && st.name.toLowerCase().contains(s)) list.add(st);
        }
        return list;
    }

    static List<Station> nowPlaying(String ct) {
        List<Station> list = new ArrayList<>();
        if (ct == null || ct.trim().isEmpty()) return list;
        for (Station st : stations) if (st.ct.toLowerCase().contains(ct.trim().toLowerCase())) list.add(st);
        return list;
    }

    /** Word search over callsign, genres, now playing and place; a trailing * matches word beginnings. */
    static List<Station> darSearch(String q) {
        List<Station> list = new ArrayList<>();
        if (q == null || q.replace("*", "").trim().isEmpty()) return list;
        boolean prefix = q.trim().endsWith("*");
        String term = q.replace("*", "").trim().toLowerCase();
        for (Station st : stations) {
            String text = (st.name + " " + String.join(" ", st.genres) + " " + st.ct + " " + st.city + " " + st.state + " " + st.country).toLowerCase();
            String words = " " + text.replaceAll("[^\\p{L}\\p{N}]+", " ") + " ";
            if (prefix ? words.contains(" " + term) : words.contains(" " + term + " ")) list.add(st);
        }
        return list;
    }

    static List<Station> location(Map<String, String> q) {
        List<Station> list = new ArrayList<>();
        for (Station st : stations) {
            if (same(q.get("city"), st.city) && same(q.get("state"), st.state) && same(q.get("country"), st.country)) list.add(st);
        }
        return q.getOrDefault("city", "").isEmpty() && q.getOrDefault("state", "").isEmpty() && q.getOrDefault("country", "").isEmpty() ? new ArrayList<>() : list;
    }

    static boolean same(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(value);
    }

    static List<Station> byId(String id) {
        List<Station> list = new ArrayList<>();
        for (Station st : stations) if (st.id.equals(id)) list.add(st);
        return list;
    }

    static List<Station> limit(List<Station> list, String limit) {
        try {
            return list.subList(0, Math.min(list.size(), Integer.parseInt(limit.trim())));
        } catch (RuntimeException e) {
            return list;
        }
    }

    static List<Station> page(List<Station> list, String page, String size) {
        try {
            int n = Integer.parseInt(size), from = (Integer.parseInt(page) - 1) * n;
            return from < 0 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + n));
        } catch (RuntimeException e) {
            return list;
        }
    }

    // ---- answers ----

    static String stationList(String root, List<Station> list) {
        StringBuilder xml = new StringBuilder("<" + root + "><tunein base=\"/sbin/tunein-station.pls\" base-m3u=\"/sbin/tunein-station.m3u\" base-xspf=\"/sbin/tunein-station.xspf\"/>");
        for (Station s : list) {
            xml.append("<station name=\"").append(esc(s.name)).append("\" mt=\"").append(s.mt).append("\" id=\"").append(s.id)
                    .append("\" br=\"").append(s.br).append("\" ct=\"").append(esc(s.ct)).append("\" lc=\"").append(s.lc)
                    .append("\" city=\"").append(esc(s.city)).append("\" state=\"").append(esc(s.state)).append("\" country=\"").append(s.country).append('"');
            for (int i = 0; i < s.genres.size() && i < 5; i++) {
                xml.append(" genre").append(i == 0 ? "" : String.valueOf(i + 1)).append("=\"").append(esc(s.genres.get(i))).append('"');
            }
            xml.append("/>");
        }
        return xml.append("</").append(root).append(">").toString();
    }

    static String darList(String root, List<Station> list) {
        StringBuilder xml = new StringBuilder("<" + root + ">");
        for (Station s : list) {
            int dash = s.ct.indexOf(" - ");
            xml.append("<station><station_id>").append(s.id).append("</station_id><callsign>").append(esc(s.name))
                    .append("</callsign><encoding>MP3</encoding><bitrate>").append(s.br)
                    .append("</bitrate><artist>").append(esc(dash < 0 ? "" : s.ct.substring(0, dash)))
                    .append("</artist><title>").append(esc(s.ct.substring(dash < 0 ? 0 : dash + 3)))
                    .append("</title><slogan>").append(esc(s.ct)).append("</slogan><lc>").append(s.lc).append("</lc>");
            for (int i = 0; i < s.genres.size() && i < 3; i++) {
                String tag = "genre" + (i == 0 ? "" : String.valueOf(i + 1));
                xml.append('<').append(tag).append('>').append(esc(s.genres.get(i))).append("</").append(tag).append('>');
            }
            xml.append("</station>");
        }
        return xml.append("</").append(root).append(">").toString();
    }

    static String genreList() {
        StringBuilder xml = new StringBuilder("<response><data><genrelist>");
        int id = 0;
        for (Map.Entry<String, List<String>> primary : genres.entrySet()) {
            int parent = ++id;
            xml.append("<genre name=\"").append(esc(primary.getKey())).append("\" id=\"").append(parent)
                    .append("\" parentid=\"0\" haschildren=\"").append(!primary.getValue().isEmpty()).append("\"><genrelist>");
            for (String secondary : primary.getValue()) {
                xml.append("<genre name=\"").append(esc(secondary)).append("\" id=\"").append(++id)
                        .append("\" parentid=\"").append(parent).append("\" haschildren=\"false\"/>");
            }
            xml.append("</genrelist></genre>");
        }
        return xml.append("</genrelist></data></response>").toString();
    }

    static String pls(String id, String host) {
        List<Station> found = byId(id);
        StringBuilder pls = new StringBuilder("[playlist]\nnumberofentries=" + found.size() + "\n");
        for (Station s : found) {
            pls.append("File1=").append(streamUrl(s, host)).append("\nTitle1=(#1 - ").append(s.lc).append(") ").append(s.name).append("\nLength1=-1\n");
        }
        return pls.append("Version=2\n").toString();
    }

    static String streamUrl(Station s, String host) {
        return "http://" + host + ":" + s.port + "/";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- a station's own server (raw HTTP like a SHOUTcast server, so the icy- headers keep their case) ----

    static void stationServer(String host, Station s) throws IOException {
        ServerSocket socket = new ServerSocket();
        sockets.add(socket);
        socket.bind(new InetSocketAddress(host, s.port));
    }

    static void accept(ServerSocket socket, Station s) {
        pool.execute(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> serve(client, s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    static void serve(Socket client, Station s) {
        try (Socket c = client; OutputStream out = c.getOutputStream()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String request = in.readLine(), line;
            boolean icy = false;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                icy |= line.toLowerCase().replace(" ", "").equals("icy-metadata:1");
            }
            if (request != null && request.split(" ").length > 1 && request.split(" ")[1].equals("/7.html")) {
                // Every listener count in this status line is the station's lc, and the stream
                // status is fixed at 1. A real server's 7.html page reports its own current, peak,
                // maximum and unique listener counts.
                byte[] body = ("<html><body>" + s.lc + ",1," + s.lc + "," + s.lc + "," + s.lc + "," + s.br + "," + s.ct + "</body></html>").getBytes(StandardCharsets.UTF_8);
                out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
                return;
            }
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: " + s.name + "\r\nicy-genre: " + String.join(",", s.genres)
                    + "\r\nicy-br: " + s.br + (icy ? "\r\nicy-metaint: " + METAINT : "") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            // The stream is repeated silent frames of one fixed size, whereas a real station
            // server sends encoded audio.
            byte[] frame = silentFrame(Integer.parseInt(s.br));
            byte[] meta = metadata(s.ct);
            long start = System.currentTimeMillis(), frames = 0;
            int untilMeta = METAINT;
            while (true) {
                for (int i = 0; i < frame.length; ) {
                    int n = icy ? Math.min(frame.length - i, untilMeta) : frame.length - i;
                    out.write(frame, i, n);
                    i += n;
                    untilMeta -= n;
                    if (icy && untilMeta == 0) {
                        out.write(meta);
                        untilMeta = METAINT;
                    }
                }
                out.flush();
                // real time (1152 samples a frame at 44.1 kHz), after the first two seconds at once
                long due = start + (++frames * 1152 * 1000 / 44100) - 2000 - System.currentTimeMillis();
                if (due > 0) Thread.sleep(due);
            }
        } catch (IOException | InterruptedException e) {
            // the listener left
        }
    }

    /** One MPEG-1 Layer III frame, 44.1 kHz mono, with empty side information: silence. */
    static byte[] silentFrame(int kbps) {
        int index = 9;
        for (int i = 1; i < MP3_BITRATES.length; i++) if (MP3_BITRATES[i] == kbps) index = i;
        byte[] frame = new byte[144000 * MP3_BITRATES[index] / 44100];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) (index << 4);
        frame[3] = (byte) 0xC0;
        return frame;
    }

    static byte[] metadata(String title) {
        byte[] text = ("StreamTitle='" + title.replace("'", "") + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = (text.length + 15) / 16;
        byte[] meta = new byte[1 + blocks * 16];
        meta[0] = (byte) blocks;
        System.arraycopy(text, 0, meta, 1, text.length);
        return meta;
    }
}
