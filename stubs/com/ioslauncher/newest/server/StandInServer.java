/*
 * Stand-in for the shop's web servers (the config server, the theme server of the store, the
 * wallpaper server of the wallpaper shop and the weather server), which can't be had.
 * One small JDK HTTP server bound to 127.0.0.1 that answers the paths the app calls from the
 * data files in stubs/server-data: it pages, filters and searches by the request's parameters
 * and zips theme files on request.
 * Start: java -cp target/classes com.ioslauncher.newest.server.StandInServer [port] [data folder]
 * Each group of paths is one add...Handlers method; more groups are added the same way.
 */
package com.ioslauncher.newest.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer {

    /** Answers one path: the query's parameters in, the reply out. */
    public interface Route {
        Reply answer(Map<String, String> query, String path) throws IOException;
    }

    /** A reply: status, content type and body. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final File data;
    private HttpServer server;
    private String base;
    private List<Map<String, String>> themes;

    public StandInServer(File data) {
        this.data = data;
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and returns the base URL, e.g. "http://127.0.0.1:8920/". */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        themes = readCsv("themes.csv");
        addConfigHandlers();
        addThemeHandlers();
        addWallpaperHandlers();
        addFileHandlers();
        addWeatherHandlers();
        server.start();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBase() {
        return base;
    }

    /** The config the app caches (configs_sp/config): where its servers are. */
    public String getConfig() {
        return "{\"data\":{" + pair("theme_server", base + "client/") + "," + pair("wallpaper_server", base + "client/")
                + "," + pair("config_url", base + "config/%s/config.json")
                + "," + pair("weather_server", base + "weather/") + "}}";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8920;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server-data");
        StandInServer standIn = new StandInServer(folder);
        System.out.println("Stand-in server at " + standIn.start(port));
        System.out.println("config: " + standIn.getConfig());
    }

    private void route(String path, final Route route) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Reply reply;
                try {
                    exchange.getRequestBody().readAllBytes();
                    reply = route.answer(parseQuery(exchange.getRequestURI().getRawQuery()),
                            exchange.getRequestURI().getPath());
                } catch (RuntimeException e) {
                    reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                if (reply == null) {
                    reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                exchange.getResponseHeaders().set("Content-Type", reply.type);
                exchange.sendResponseHeaders(reply.status, reply.body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply.body);
                out.close();
            }
        });
    }

    // ---- config ----

    private void addConfigHandlers() {
        route("/config/", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) {
                return Reply.json(getConfig());
            }
        });
    }

    // ---- theme store (theme server paths under /client/) ----

    private void addThemeHandlers() {
        route("/client/theme/newest/hottest.do", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) {
                return themePage(query, sorted(themes, "downloads"));
            }
        });
        route("/client/theme/newest/lastest.do", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) {
                return themePage(query, sorted(themes, "id"));
            }
        });
        route("/client/theme/newest/lastestByType.do", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) {
                return themePage(query, sorted(filter(themes, "category", query.get("type")), "id"));
            }
        });
        route("/client/theme/new/relatedThemes.do", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) {
                Map<String, String> theme = find(themes, "id", query.get("id"));
                List<Map<String, String>> related = new ArrayList<Map<String, String>>();
                if (theme != null) {
                    for (Map<String, String> other : filter(themes, "category", theme.get("category"))) {
                        if (other != theme && related.size() < number(query.get("pageSize"), 9)) {
                            related.add(other);
                        }
                    }
                }
                return Reply.json("{\"data\":{\"code\":\"200\",\"themes\":" + themeArray(related) + "}}");
            }
        });
        route("/client/theme/newest/typelist.do", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) throws IOException {
                StringBuilder list = new StringBuilder();
                for (Map<String, String> category : readCsv("categories.csv")) {
                    list.append(list.length() == 0 ? "" : ",").append("{").append(pair("type", category.get("type")))
                            .append(",").append(pair("title", category.get("title"))).append("}");
                }
                return Reply.json("{\"data\":{\"code\":\"200\",\"typeList\":[" + list + "]}}");
            }
        });
        route("/client/themearea/list.do", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) throws IOException {
                List<Map<String, String>> subjects = after(readCsv("subjects.csv"), "id", query.get("themeAreaId"));
                StringBuilder list = new StringBuilder();
                for (Map<String, String> subject : subjects.subList(0, Math.min(subjects.size(), number(query.get("pageSize"), 30)))) {
                    list.append(list.length() == 0 ? "" : ",").append("{").append(pair("id", subject.get("id")))
                            .append(",").append(pair("typeId", subject.get("typeId")))
                            .append(",").append(pair("title", subject.get("title")))
                            .append(",").append(pair("description", subject.get("description"))).append("}");
                }
                return Reply.json("{\"data\":{\"code\":\"200\",\"themeAreaList\":[" + list + "]}}");
            }
        });
        route("/client/themearea/themes.do", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) throws IOException {
                Map<String, String> subject = find(readCsv("subjects.csv"), "id", query.get("themeAreaId"));
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                if (subject != null) {
                    for (String id : subject.get("themes").split(" ")) {
                        list.add(find(themes, "id", id));
                    }
                }
                return themePage(rename(query, "orderNum", "after"), list);
            }
        });
        route("/client/targetcountry/list.do", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) throws IOException {
                StringBuilder list = new StringBuilder();
                for (Map<String, String> country : readCsv("countries.csv")) {
                    list.append(list.length() == 0 ? "" : ",").append("{")
                            .append(pair("countryCode", country.get("countryCode"))).append(",")
                            .append(pair("region", country.get("countryCode"))).append(",")
                            .append(pair("languageCode", country.get("languageCode"))).append(",")
                            .append(pair("language", country.get("languageCode"))).append(",")
                            .append(pair("name", country.get("name"))).append("}");
                }
                return Reply.json("{\"data\":{\"countryList\":[" + list + "]}}");
            }
        });
        route("/client/themesearch/search.do", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) {
                String keyword = String.valueOf(query.get("k")).toLowerCase(Locale.ROOT);
                List<Map<String, String>> found = new ArrayList<Map<String, String>>();
                for (Map<String, String> theme : sorted(themes, "downloads")) {
                    if ((theme.get("title") + " " + theme.get("author") + " " + theme.get("category"))
                            .toLowerCase(Locale.ROOT).contains(keyword)) {
                        found.add(theme);
                    }
                }
                int size = number(query.get("recommendSize"), 30);
                int from = (Math.max(1, number(query.get("page"), 1)) - 1) * size;
                if (found.isEmpty()) {
                    return Reply.json("{\"data\":{\"code\":\"100\"}}");
                }
                List<Map<String, String>> page = found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
                return Reply.json("{\"data\":{\"code\":\"200\",\"themes\":" + themeArray(page) + "}}");
            }
        });
        route("/client/themesearch/hotwords.do", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) throws IOException {
                return Reply.text(firstLines("hotwords.csv", number(query.get("size"), 50)));
            }
        });
        route("/client/themesearch/prompt.do", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) throws IOException {
                return Reply.text(firstLines("prompt.csv", Integer.MAX_VALUE));
            }
        });
    }

    /**
     * One page of a theme list: pageSize items after the item whose orderNum is the query's
     * orderNum (or "after", a theme id); code "103" for a region without themes.
     */
    private Reply themePage(Map<String, String> query, List<Map<String, String>> list) {
        String regions = properties().getProperty("noThemeRegions", "");
        if (query.get("country") != null && Arrays.asList(regions.split(",")).contains(query.get("country"))) {
            return Reply.json("{\"data\":{\"code\":\"103\"}}");
        }
        List<Map<String, String>> rest = query.containsKey("after") ? after(list, "id", query.get("after"))
                : after(list, "id", query.get("orderNum"));
        int size = number(query.get("pageSize"), 30);
        return Reply.json("{\"data\":{\"code\":\"200\",\"themes\":" + themeArray(rest.subList(0, Math.min(size, rest.size()))) + "}}");
    }

    /** A theme item of the replies; keys are the app's model field names. */
    private String themeArray(List<Map<String, String>> list) {
        StringBuilder array = new StringBuilder("[");
        for (Map<String, String> theme : list) {
            String id = theme.get("id");
            String url = base + "files/themes/" + id + ".amr";
            String style = theme.get("style");
            array.append(array.length() == 1 ? "" : ",").append("{")
                    .append(pair("id", id)).append(",").append(pair("themeId", id)).append(",")
                    .append(pair("orderNum", id)).append(",")
                    .append(pair("title", theme.get("title"))).append(",")
                    .append(pair("author", theme.get("author"))).append(",")
                    .append(pair("description", theme.get("title") + " in " + style)).append(",")
                    .append(pair("category", theme.get("category"))).append(",")
                    .append(pair("url", url)).append(",").append(pair("fileKey", url)).append(",")
                    .append(pair("dirName", id)).append(",").append(pair("packageName", id)).append(",")
                    .append(pair("sizeInBytes", String.valueOf(zipTheme(style).length))).append(",")
                    .append(pair("thumbnail", base + "files/images/" + style + ".png")).append(",")
                    .append("\"previews\":[\"").append(base).append("files/images/").append(style)
                    .append("_preview.png\",\"").append(base).append("files/images/").append(style)
                    .append(".png\"]}");
        }
        return array.append("]").toString();
    }

    // ---- files: images and theme files ----

    private void addFileHandlers() {
        route("/files/images/", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) throws IOException {
                File file = new File(new File(data, "images"), new File(path).getName());
                return file.isFile() ? new Reply(200, "image/png", Files.readAllBytes(file.toPath())) : null;
            }
        });
        route("/files/themes/", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) {
                String id = new File(path).getName().replace(".amr", "");
                Map<String, String> theme = find(themes, "id", id);
                return theme == null ? null : new Reply(200, "application/octet-stream", zipTheme(theme.get("style")));
            }
        });
    }

    /** A theme file (.amr): the zip of the style's folder in amr/ (info.prop and images). */
    private byte[] zipTheme(String style) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            File root = new File(new File(data, "amr"), style);
            addToZip(zip, root, "");
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    // ---- weather (weather server paths under /weather/; cities in weather.csv) ----

    private void addWeatherHandlers() {
        // {lat}/{lon}/observations/current.json, {lat}/{lon}/forecast/daily/7day.json and
        // {lat}/{lon}/forecast/hourly/24hour.json
        route("/weather/v1/geocode/", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) throws IOException {
                String[] parts = path.substring("/weather/v1/geocode/".length()).split("/");
                Map<String, String> city = parts.length > 2 ? nearestCity(parts[0], parts[1]) : null;
                if (city == null) {
                    return null;
                }
                if (path.endsWith("/observations/current.json")) {
                    return Reply.json("{\"observation\":{\"obs_time\":" + System.currentTimeMillis() / 1000
                            + ",\"icon_code\":" + city.get("icon") + "," + pair("sunrise", city.get("sunrise")) + ","
                            + pair("sunset", city.get("sunset")) + ",\"metric\":{\"temp\":" + city.get("temp")
                            + ",\"feels_like\":" + city.get("temp") + ",\"wspd\":" + city.get("wspd")
                            + ",\"rh\":" + city.get("rh") + "}}}");
                }
                if (path.endsWith("/forecast/daily/7day.json")) {
                    return Reply.json("{\"forecasts\":" + forecasts(city) + "}");
                }
                if (path.endsWith("/forecast/hourly/24hour.json")) {
                    return Reply.json("{\"forecasts\":" + hours(city) + "}");
                }
                return null;
            }
        });
        // Cities whose name starts with the query; 404 when none does, as the weather API answers.
        route("/weather/v3/location/search", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) throws IOException {
                String keyword = String.valueOf(query.get("query")).trim().toLowerCase(Locale.ROOT);
                StringBuilder[] arrays = {new StringBuilder(), new StringBuilder(), new StringBuilder(), new StringBuilder()};
                for (Map<String, String> city : readCsv("weather.csv")) {
                    if (!keyword.isEmpty() && city.get("city").toLowerCase(Locale.ROOT).startsWith(keyword)) {
                        String comma = arrays[0].length() == 0 ? "" : ",";
                        arrays[0].append(comma).append('"').append(city.get("city")).append('"');
                        arrays[1].append(comma).append('"').append(city.get("address")).append('"');
                        arrays[2].append(comma).append(city.get("latitude"));
                        arrays[3].append(comma).append(city.get("longitude"));
                    }
                }
                if (arrays[0].length() == 0) {
                    return null;
                }
                return Reply.json("{\"location\":{\"city\":[" + arrays[0] + "],\"address\":[" + arrays[1]
                        + "],\"latitude\":[" + arrays[2] + "],\"longitude\":[" + arrays[3] + "]}}");
            }
        });
        // The city at the geocode "lat,lon".
        route("/weather/v3/location/point", new Route() {
            @Override
            public Reply answer(Map<String, String> query, String path) throws IOException {
                String[] geocode = String.valueOf(query.get("geocode")).split(",");
                Map<String, String> city = geocode.length == 2 ? nearestCity(geocode[0], geocode[1]) : null;
                if (city == null) {
                    return null;
                }
                return Reply.json("{\"location\":{" + pair("city", city.get("city")) + ","
                        + pair("address", city.get("address")) + ",\"latitude\":" + city.get("latitude")
                        + ",\"longitude\":" + city.get("longitude") + "}}");
            }
        });
    }

    /** The city of weather.csv nearest to the coordinates, if one lies within a degree of them. */
    private Map<String, String> nearestCity(String latitude, String longitude) throws IOException {
        double lat = Double.parseDouble(latitude);
        double lon = Double.parseDouble(longitude);
        Map<String, String> nearest = null;
        double best = 1.0;
        for (Map<String, String> city : readCsv("weather.csv")) {
            double distance = Math.hypot(Double.parseDouble(city.get("latitude")) - lat,
                    Double.parseDouble(city.get("longitude")) - lon);
            if (distance <= best) {
                best = distance;
                nearest = city;
            }
        }
        return nearest;
    }

    /** Seven days from today (valid at noon of each day): highs, lows and day/night icon codes. */
    private static String forecasts(Map<String, String> city) {
        String[] highs = city.get("highs").split(" ");
        String[] lows = city.get("lows").split(" ");
        String[] icons = city.get("icons").split(" ");
        long noon = java.time.LocalDate.now().atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        StringBuilder array = new StringBuilder("[");
        for (int i = 0; i < highs.length; i++) {
            array.append(i == 0 ? "" : ",").append("{\"fcst_valid\":").append(noon + i * 86400L)
                    .append(",\"max_temp\":").append(highs[i]).append(",\"min_temp\":").append(lows[i])
                    .append(",\"day\":{\"icon_code\":").append(icons[i]).append(",\"temp\":").append(highs[i])
                    .append("},\"night\":{\"icon_code\":").append(icons[i]).append(",\"temp\":").append(lows[i])
                    .append("}}");
        }
        return array.append("]").toString();
    }

    /**
     * The next 24 hours from the coming full hour: today's low at 4:00 rising to its high at 16:00
     * and back, with the current wind and icon.
     */
    private static String hours(Map<String, String> city) {
        double high = Double.parseDouble(city.get("highs").split(" ")[0]);
        double low = Double.parseDouble(city.get("lows").split(" ")[0]);
        java.time.ZonedDateTime hour = java.time.ZonedDateTime.now().truncatedTo(java.time.temporal.ChronoUnit.HOURS);
        StringBuilder array = new StringBuilder("[");
        for (int i = 1; i <= 24; i++) {
            java.time.ZonedDateTime time = hour.plusHours(i);
            double rise = (1 - Math.cos(Math.PI * ((time.getHour() + 20) % 24) / 12)) / 2;
            array.append(i == 1 ? "" : ",").append("{\"fcst_valid\":").append(time.toEpochSecond())
                    .append(",\"temp\":").append(Math.round(low + (high - low) * rise))
                    .append(",\"wspd\":").append(city.get("wspd")).append(",\"icon_code\":").append(city.get("icon"))
                    .append("}");
        }
        return array.append("]").toString();
    }

    // ---- wallpaper shop (wallpaper server paths under /client/newwallpaper/, images) ----

    private void addWallpaperHandlers() {
        route("/client/newwallpaper/hottest.do",
                (query, path) -> paperPage(query, readCsv("wallpapers.csv"), "downloads", "paperId"));
        route("/client/newwallpaper/lastest.do",
                (query, path) -> paperPage(query, readCsv("wallpapers.csv"), "recommendTime", "paperId"));
        route("/client/newwallpaper/lastestByType.do",
                (query, path) -> paperPage(query, filter(readCsv("wallpapers.csv"), "type", query.get("type")), "paperId"));
        route("/client/newwallpaper/typelist.do", (query, path) -> {
            StringBuilder list = new StringBuilder();
            for (Map<String, String> type : readCsv("wallpaper_categories.csv")) {
                String name = type.get("categoryChildName");
                list.append(list.length() == 0 ? "" : ",").append("{").append(pair("categoryChildName", name))
                        .append(",").append(pair("title", type.get("title"))).append(",")
                        .append(pair("imageUrl", base + "files/wallpapers/category_" + name + ".png")).append("}");
            }
            return Reply.json("{\"data\":{\"typeList\":[" + list + "]}}");
        });
        // <paperId>.png, <paperId>_thumb.png (the list's small image) and category_<name>.png:
        // the plain image of the wallpaper's or category's colour
        route("/files/wallpapers/", (query, path) -> {
            String name = new File(path).getName().replace(".png", "").replace("_thumb", "");
            Map<String, String> row = name.startsWith("category_")
                    ? find(readCsv("wallpaper_categories.csv"), "categoryChildName", name.substring(9))
                    : find(readCsv("wallpapers.csv"), "paperId", name);
            File file = row == null ? null : new File(new File(data, "wallpapers"), row.get("colour") + ".png");
            return file != null && file.isFile() ? new Reply(200, "image/png", Files.readAllBytes(file.toPath())) : null;
        });
    }

    /**
     * One page of wallpapers, ordered by the numeric columns keys (highest first): pageSize rows
     * that come after the cursor, the query's values of those keys (the last wallpaper shown);
     * the first page when the query has no paperId.
     */
    private Reply paperPage(final Map<String, String> query, List<Map<String, String>> rows, final String... keys) {
        Comparator<Map<String, String>> order = (a, b) -> {
            for (String key : keys) {
                int compared = Long.compare(Long.parseLong(b.get(key)), Long.parseLong(a.get(key)));
                if (compared != 0) {
                    return compared;
                }
            }
            return 0;
        };
        List<Map<String, String>> sorted = new ArrayList<Map<String, String>>(rows);
        sorted.sort(order);
        StringBuilder list = new StringBuilder();
        int size = number(query.get("pageSize"), 35);
        int count = 0;
        for (Map<String, String> row : sorted) {
            if (count < size && (query.get("paperId") == null || order.compare(row, query) > 0)) {
                String id = row.get("paperId");
                list.append(count++ == 0 ? "" : ",").append("{").append(pair("paperId", id)).append(",")
                        .append(pair("wallpaperId", id)).append(",").append(pair("onlyId", id)).append(",")
                        .append(pair("url", base + "files/wallpapers/" + id + ".png")).append(",")
                        .append(pair("wallpaperUrl", base + "files/wallpapers/" + id + "_thumb.png")).append(",")
                        .append(pair("downloads", row.get("downloads"))).append(",")
                        .append(pair("recommendTime", row.get("recommendTime"))).append("}");
            }
        }
        return Reply.json("{\"data\":{\"paperList\":[" + list + "]}}");
    }

    // ---- data files and helpers ----

    /** Rows of a CSV data file (header row = keys). */
    private List<Map<String, String>> readCsv(String name) throws IOException {
        List<String> lines = Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8);
        String[] keys = lines.get(0).split(",");
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] values = line.split(",", -1);
            Map<String, String> row = new LinkedHashMap<String, String>();
            for (int i = 0; i < keys.length; i++) {
                row.put(keys[i], i < values.length ? values[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }

    private String firstLines(String name, int count) throws IOException {
        List<String> lines = Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8);
        return String.join("\n", lines.subList(0, Math.min(count, lines.size()))) + "\n";
    }

    private Properties properties() {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(new File(data, "server.properties"))) {
            properties.load(in);
        } catch (IOException e) {
            // no settings: every region has themes
        }
        return properties;
    }

    /** Sorted by the numeric column key, highest first. */
    private static List<Map<String, String>> sorted(List<Map<String, String>> list, final String key) {
        List<Map<String, String>> copy = new ArrayList<Map<String, String>>(list);
        copy.sort(new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                return Long.compare(Long.parseLong(b.get(key)), Long.parseLong(a.get(key)));
            }
        });
        return copy;
    }

    private static List<Map<String, String>> filter(List<Map<String, String>> list, String key, String value) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : list) {
            if (row.get(key).equalsIgnoreCase(String.valueOf(value))) {
                result.add(row);
            }
        }
        return result;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        List<Map<String, String>> found = filter(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The rows after the row whose key column is value; all rows when value is empty or unknown. */
    private static List<Map<String, String>> after(List<Map<String, String>> list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get(key).equals(value)) {
                return list.subList(i + 1, list.size());
            }
        }
        return list;
    }

    private static Map<String, String> rename(Map<String, String> query, String from, String to) {
        Map<String, String> copy = new HashMap<String, String>(query);
        copy.put(to, copy.remove(from));
        return copy;
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int equals = part.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(part.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(part.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String pair(String key, String value) {
        StringBuilder json = new StringBuilder("\"").append(key).append("\":\"");
        for (char c : String.valueOf(value).toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\');
            }
            json.append(c);
        }
        return json.append('"').toString();
    }
}
