// Stand-in for the video-status web API that the app calls through ApiClient (the real server
// can't be had here). It answers the nine form-encoded POST paths of ApiInterface from the data
// file stubs/data/videos.json, keeps the view, like and download counts while it runs, and serves
// each video's thumbnail, each banner's image and each video file from stubs/data/media.
// Start (README): mvn -q compile exec:java -Dexec.mainClass=videoapi.VideoApiServer -Dexec.args=PORT;
// it listens on 127.0.0.1 only.
package videoapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class VideoApiServer {

    /** The API's paths start here; ApiClient's base address is this plus "/" on the server. */
    public static final String API_PATH = "/api/ApiFile/";

    static final class Video {
        int id;
        String title;
        String category;
        String app;
        String tag;
        int view;
        int liked;
        int download;
    }

    static final class Banner {
        int id;
        String app;
        String url;
    }

    static final class GridAd {
        String id;
        String app;
        String name;
        String url;
    }

    static final class Data {
        String token;
        List<Video> videos;
        List<Banner> banners;
        List<GridAd> gridAds;
    }

    private final Data data;
    private final Path media;
    private final HttpServer server;

    private VideoApiServer(Path dataFolder, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFolder.resolve("videos.json"))) {
            data = new Gson().fromJson(reader, Data.class);
        }
        media = dataFolder.resolve("media");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API_PATH, this::answerApi);
        server.createContext("/media/", this::answerMedia);
        server.start();
    }

    /** Starts a server on the given port (0: any free one) with the data in dataFolder. */
    public static VideoApiServer start(Path dataFolder, int port) throws IOException {
        return new VideoApiServer(dataFolder, port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        VideoApiServer server = start(Paths.get("stubs", "data"), port);
        System.out.println("Video API stand-in at " + server.baseUrl());
    }

    private void answerApi(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath().substring(API_PATH.length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject reply;
        synchronized (data) {
            reply = data.token.equals(form.get("token")) ? answer(path, form, base) : failure();
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Map<String, String> form, String base) {
        String app = form.get("app_Id");
        String tag = form.getOrDefault("tag", "").toLowerCase(Locale.ROOT);
        switch (path) {
            case "trandingVideos":
                return videoList(video -> video.app.equals(app), Comparator.comparingInt((Video video) -> video.view).reversed(), base);
            case "categoryWiseVideo":
                return videoList(video -> video.app.equals(app) && video.category.equals(form.get("category_Id")), null, base);
            case "searchVideoApi":
                return videoList(video -> video.tag.toLowerCase(Locale.ROOT).contains(tag), null, base);
            case "checksearchVideoApi":
                return videoList(video -> video.app.equals(app) && video.category.equals(form.get("category_Id"))
                        && video.tag.toLowerCase(Locale.ROOT).contains(tag), null, base);
            case "getBannderAddApi":
                return list(data.banners.stream().filter(banner -> banner.app.equals(app)).map(banner -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("add_Id", banner.id);
                    item.addProperty("Image", base + "/media/banner/" + banner.id + ".png");
                    item.addProperty("Add_Url", banner.url);
                    return item;
                }).collect(Collectors.toList()), "categoryData");
            case "getGridBannderAddApi":
                return list(data.gridAds.stream().filter(ad -> ad.app.equals(app)).map(ad -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("grid_Id", ad.id);
                    item.addProperty("Name", ad.name);
                    item.addProperty("Image", base + "/media/grid/" + ad.id + ".png");
                    item.addProperty("AppUrl", ad.url);
                    return item;
                }).collect(Collectors.toList()), "categoryData");
            case "watchHistoryCount":
            case "watchLikeCount":
            case "downloadVideoCount":
                return count(path, form.get("VideoID"));
            default:
                return failure();
        }
    }

    private JsonObject videoList(Predicate<Video> filter, Comparator<Video> order, String base) {
        List<Video> videos = data.videos.stream().filter(filter).collect(Collectors.toList());
        if (order != null) {
            videos.sort(order);
        }
        return list(videos.stream().map(video -> {
            JsonObject item = new JsonObject();
            item.addProperty("VideoID", video.id);
            item.addProperty("video_Title", video.title);
            item.addProperty("ThumbUrl", base + "/media/thumb/" + video.id + ".png");
            item.addProperty("VideoUrl", base + "/media/video/" + video.id + ".mp4");
            item.addProperty("Liked", String.valueOf(video.liked));
            item.addProperty("View", String.valueOf(video.view));
            item.addProperty("Download", String.valueOf(video.download));
            item.addProperty("Tag", video.tag);
            item.addProperty("Category", video.category);
            item.addProperty("App", video.app);
            return item;
        }).collect(Collectors.toList()), "VideoData");
    }

    /** An empty list is "nothing found": success 0. */
    private static JsonObject list(List<JsonObject> items, String key) {
        if (items.isEmpty()) {
            return failure();
        }
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", 1);
        reply.add(key, array);
        return reply;
    }

    private JsonObject count(String path, String videoId) {
        for (Video video : data.videos) {
            if (String.valueOf(video.id).equals(videoId)) {
                if (path.equals("watchHistoryCount")) {
                    video.view++;
                } else if (path.equals("watchLikeCount")) {
                    video.liked++;
                } else {
                    video.download++;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", 1);
                return reply;
            }
        }
        return failure();
    }

    private static JsonObject failure() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", 0);
        return reply;
    }

    /** Every id of a kind shares one placeholder file. */
    private static final Map<String, String> MEDIA_FILES =
            Map.of("thumb", "thumb.png", "banner", "banner.png", "grid", "banner.png", "video", "video.mp4");

    /** /media/thumb/ID.png, /media/banner/ID.png and /media/grid/ID.png are images; /media/video/ID.mp4 a video. */
    private void answerMedia(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String file = parts.length == 4 ? MEDIA_FILES.get(parts[2]) : null;
        if (file == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, file.endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(media.resolve(file)));
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
