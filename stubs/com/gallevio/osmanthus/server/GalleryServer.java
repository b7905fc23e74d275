/*
 * Stand-in for the photo-gallery server: each gallery is a folder of image files under the root folder.
 */
package com.gallevio.osmanthus.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class GalleryServer implements HttpHandler {

    public final List<String> mRequests = new CopyOnWriteArrayList<String>();
    private File mRoot;
    private HttpServer mServer;

    public GalleryServer(File root, int port) throws IOException {
        this.mRoot = root;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        mRequests.add(path);
        File file = new File(mRoot, path);
        try {
            if ("/gallery-new/".equals(path)) {
                new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                String code = Files.createTempDirectory(mRoot.toPath(), "").getFileName().toString();
                send(exchange, 200, new JSONObject().put("code", code).toString().getBytes());
            } else if ("/photos/".equals(path)) {
                sendPhotos(exchange, String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst("^code=", ""));
            } else if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "not found".getBytes());
            }
        } catch (JSONException e) {
            send(exchange, 400, e.toString().getBytes());
        }
    }

    private void sendPhotos(HttpExchange exchange, String code) throws IOException, JSONException {
        File gallery = new File(mRoot, code);
        if (!code.matches("\\w+") || !gallery.isDirectory()) {
            send(exchange, 404, "not found".getBytes());
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + code + "/";
        JSONArray photos = new JSONArray();
        for (File file : gallery.listFiles()) {
            BufferedImage image = ImageIO.read(file);
            if (null != image) {
                photos.put(new JSONObject().put("pic_url", base + file.getName()).put("laonan_pic_url", base + file.getName())
                        .put("width", image.getWidth()).put("height", image.getHeight()));
            }
        }
        send(exchange, 200, new JSONObject().put("photos", photos).toString().getBytes());
    }

    private void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
