/*
 * Stands in for the Baidu AI services at https://aip.baidubce.com that the screens call through
 * AuthService and ApiClient (access token, face detect, match, selfie anime, the content compliance
 * check) and for the image-effect service of the effect screens: one small HTTP server on 127.0.0.1
 * whose answers are computed from the images sent.
 *
 * AiServer.start() binds the port of the system property "ai.port" (default: a free port), sets the Java
 * system property "baidu.ai.host" (read by the app for these services; its default is the real host) to
 * http://127.0.0.1:<port> and returns that URL.
 *
 * It also stands in for the host of the images that rows of the cloud database name by URL (the star
 * faces): GET /files/<name> answers the file <name> of the directory in the system property "ai.files"
 * (read at each request), 404 when there is none; no token needed. A star row can so name
 * http://127.0.0.1:<port>/files/star1.jpg, which the match endpoint (image_type URL) and Picasso fetch.
 *
 * Every endpoint but the token one needs ?access_token=<a token this server issued>, otherwise:
 * {"error_code":110,"error_msg":"Access token invalid or no longer valid"}. Images are base64 (answers PNG).
 *   /oauth/2.0/token                   -> {"access_token":..}
 *   /rest/2.0/face/v3/detect           JSON {image, ..} -> result.face_list[0] {beauty, age, gender.type}
 *   /rest/2.0/face/v3/match            JSON [{image, image_type BASE64|URL}, {..}] -> result.score
 *                                      (colour histogram intersection, 0..100)
 *   /rest/2.0/image-process/v1/selfie_anime   form image=.. -> image (posterised)
 *   /rest/2.0/solution/v1/img_censor/v2/user_defined  form image=.. -> conclusionType 1 "合规" for a
 *                                      decodable image, 2 "不合规" when skin tones cover more than 60% of
 *                                      it (the plain skin-share test for nudity), else 4 with the reason
 *   /rest/2.0/image-process/v1/effect  (image-effect service) JSON {image, type} -> image, one plain change
 *                                      per type of EFFECT_TYPES
 * An image that does not decode gets error_code 222202 "pic not has face".
 */
package com.ixvevik.ai.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class AiServer {
    public static final String HOST_PROPERTY = "baidu.ai.host";
    public static final String PORT_PROPERTY = "ai.port";
    public static final String FILES_PROPERTY = "ai.files";
    /** Types of the effect endpoint; the n-th gets change n. */
    static final List<String> EFFECT_TYPES = Arrays.asList(
            "classic_cartoon", "hkcartoon", "jpcartoon", "jpcartoon_head", "tccartoon",
            "0", "1", "2", "3",
            "pixar", "3d_cartoon", "amcartoon", "bopu_cartoon", "ukiyoe_cartoon", "demon", "angel");
    private static final int POSTERISE = 2;

    private static String base;
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** Starts the server once (later calls return the same URL) and points "baidu.ai.host" at it. */
    public static synchronized String start() {
        if (base == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger(PORT_PROPERTY, 0)), 0);
                server.createContext("/", AiServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "AiServer");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(HOST_PROPERTY, base);
        return base;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/files/")) {
            file(exchange);
            return;
        }
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (path.equals("/oauth/2.0/token")) {
                answer = token();
            } else {
                answer = tokens.contains(query.get("access_token")) ? answer(path, body)
                        : error(110, "Access token invalid or no longer valid");
            }
        } catch (RuntimeException e) {
            answer = error(216100, "invalid param");
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The image host: a file of the "ai.files" directory, or 404. */
    private static void file(HttpExchange exchange) throws IOException {
        String dir = System.getProperty(FILES_PROPERTY);
        File file = dir == null ? null : new File(dir, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = Files.readAllBytes(file.toPath());
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject token() {
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        return answer;
    }

    private static JsonObject answer(String path, String body) {
        JsonObject result = new JsonObject();
        switch (path) {
            case "/rest/2.0/face/v3/detect": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                BufferedImage image = decode(str(request, "image"));
                if (image == null) return error(222202, "pic not has face");
                JsonArray faces = new JsonArray();
                faces.add(face(image));
                result.add("face_list", faces);
                return success(result);
            }
            case "/rest/2.0/face/v3/match": {
                JsonArray request = JsonParser.parseString(body).getAsJsonArray();
                BufferedImage[] images = new BufferedImage[2];
                for (int i = 0; i < 2; i++) {
                    JsonObject item = request.get(i).getAsJsonObject();
                    if ("URL".equals(str(item, "image_type"))) {
                        images[i] = fetch(str(item, "image"));
                        if (images[i] == null) return error(222204, "image_url_download_fail");
                    } else {
                        images[i] = decode(str(item, "image"));
                        if (images[i] == null) return error(222202, "pic not has face");
                    }
                }
                result.addProperty("score", round2(100 * similarity(images[0], images[1])));
                return success(result);
            }
            case "/rest/2.0/image-process/v1/selfie_anime": {
                BufferedImage image = decode(form(body).get("image"));
                if (image == null) return error(222202, "pic not has face");
                result.addProperty("image", png(change(image, POSTERISE)));
                return result;
            }
            case "/rest/2.0/solution/v1/img_censor/v2/user_defined": {
                BufferedImage image = decode(form(body).get("image"));
                boolean readable = image != null, nude = readable && skinShare(image) > 0.6;
                result.addProperty("conclusion", nude ? "不合规" : readable ? "合规" : "审核失败：图片无法解码");
                result.addProperty("conclusionType", nude ? 2 : readable ? 1 : 4);
                return result;
            }
            case "/rest/2.0/image-process/v1/effect": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                int type = EFFECT_TYPES.indexOf(str(request, "type"));
                if (type < 0) return error(216100, "invalid param");
                BufferedImage image = decode(str(request, "image"));
                if (image == null) return error(222202, "pic not has face");
                result.addProperty("image", png(change(image, type)));
                return result;
            }
            default:
                return error(3, "Unsupported openapi method");
        }
    }

    /** One face from the whole picture: its light, contrast and colours give the attributes. */
    private static JsonObject face(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        double n = (double) w * h, red = 0, blue = 0, lum = 0, lum2 = 0, sat = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y), r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
                int l = (r * 30 + g * 59 + b * 11) / 100, max = Math.max(r, Math.max(g, b));
                red += r;
                blue += b;
                lum += l;
                lum2 += (double) l * l;
                sat += max == 0 ? 0 : (max - Math.min(r, Math.min(g, b))) / (double) max;
            }
        }
        red /= n;
        blue /= n;
        lum /= n;
        sat /= n;
        double contrast = Math.sqrt(Math.max(0, lum2 / n - lum * lum));
        JsonObject face = new JsonObject();
        face.addProperty("age", 10 + (int) Math.round(60 * (1 - sat)));
        face.addProperty("beauty", round2(30 + 70 * Math.min(1, contrast / 64) * (1 - Math.abs(lum - 128) / 128)));
        JsonObject gender = new JsonObject();
        gender.addProperty("type", red >= blue ? "female" : "male");
        face.add("gender", gender);
        return face;
    }

    /** Share of the pixels in skin tones (RGB rule: red leads green and blue clearly). */
    private static double skinShare(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight(), skin = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y), r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
                if (r > 95 && g > 40 && b > 20 && r - Math.min(g, b) > 15 && r - g > 15 && r > b) skin++;
            }
        }
        return skin / ((double) w * h);
    }

    /** Intersection of the two 4x4x4 colour histograms: 1 for the same colours, 0 for none shared. */
    private static double similarity(BufferedImage a, BufferedImage b) {
        double[] ha = histogram(a), hb = histogram(b);
        double sum = 0;
        for (int i = 0; i < ha.length; i++) sum += Math.min(ha[i], hb[i]);
        return sum;
    }

    private static double[] histogram(BufferedImage image) {
        double[] bins = new double[64];
        int w = image.getWidth(), h = image.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                bins[(p >> 22 & 3) * 16 + (p >> 14 & 3) * 4 + (p >> 6 & 3)] += 1.0 / ((double) w * h);
            }
        }
        return bins;
    }

    /**
     * A plainly changed copy: 0 grey, 1 inverted, 2 posterised, 3 warm tones, 4 channels turned, 5 black
     * and white, 6-8 red/green/blue tint, 9 lighter, 10 darker, 11 upside down, 12 pixelated, 13 outline,
     * 14 solarised, 15 purple/yellow duotone.
     */
    static BufferedImage change(BufferedImage src, int op) {
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sx = op == 12 ? x / 8 * 8 : x, sy = op == 11 ? h - 1 - y : op == 12 ? y / 8 * 8 : y;
                int p = src.getRGB(sx, sy), r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
                int l = (r * 30 + g * 59 + b * 11) / 100, t;
                switch (op) {
                    case 0: r = g = b = l; break;
                    case 1: r = 255 - r; g = 255 - g; b = 255 - b; break;
                    case 2: r = r / 86 * 127; g = g / 86 * 127; b = b / 86 * 127; break;
                    case 3: r = l; g = l * 4 / 5; b = l / 2; break;
                    case 4: t = r; r = b; b = g; g = t; break;
                    case 5: r = g = b = l < 128 ? 0 : 255; break;
                    case 6: r = (r + 255) / 2; break;
                    case 7: g = (g + 255) / 2; break;
                    case 8: b = (b + 255) / 2; break;
                    case 9: r = (r + 255) / 2; g = (g + 255) / 2; b = (b + 255) / 2; break;
                    case 10: r /= 3; g /= 3; b /= 3; break;
                    case 13: r = g = b = 255 - Math.min(255, 4 * (Math.abs(l - lum(src, Math.min(x + 1, w - 1), y))
                            + Math.abs(l - lum(src, x, Math.min(y + 1, h - 1))))); break;
                    case 14: r = r > 127 ? 255 - r : r; g = g > 127 ? 255 - g : g; b = b > 127 ? 255 - b : b; break;
                    case 15: r = 80 + l * 175 / 255; g = l; b = 160 - l * 160 / 255; break;
                    default: break;
                }
                out.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        return out;
    }

    private static int lum(BufferedImage image, int x, int y) {
        int p = image.getRGB(x, y);
        return ((p >> 16 & 255) * 30 + (p >> 8 & 255) * 59 + (p & 255) * 11) / 100;
    }

    private static BufferedImage decode(String base64) {
        try {
            return base64 == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** An image the service downloads itself, null when it cannot. */
    private static BufferedImage fetch(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                return ImageIO.read(in);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static JsonObject success(JsonObject result) {
        JsonObject answer = error(0, "SUCCESS");
        answer.add("result", result);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("error_msg", message);
        return answer;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        return out.toByteArray();
    }
}
