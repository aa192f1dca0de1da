package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in (see {@link Backend}): dealers and repair stations read from
 * business.json beside this file; nearby lists (keyword filter, distance in whole metres from the
 * request's lat/lng, nearest first, paged), a dealer's products by type with their images, and a
 * station's service prices by type.
 */
class BusinessApi {
    static final String DATA = "stubs/server/backend/business.json";
    static final String IMAGES = "http://app.example:" + Backend.PORT + "/zdou_app/productImg/";

    static class Product {
        String id, type, value, productInfo;
    }

    static class Service {
        String id, type, value, price;
    }

    /** A dealer (dealer* fields, products) or a station (station* fields, services: id -> discount price). */
    static class Place {
        Long dealerId, stationId;
        String dealerName, stationName, address, salePhone, servicePhone, latitude, longitude, bizStatus;
        List<String> products;
        Map<String, String> services;

        String name() {
            return dealerName != null ? dealerName : stationName;
        }
    }

    static class Data {
        List<Product> products;
        List<Service> services;
        List<Place> dealers, stations;
    }

    static Data data;

    static void register() throws Exception {
        // the project root: surefire's basedir, else the working directory
        File file = new File(System.getProperty("basedir", System.getProperty("user.dir")), DATA);
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            data = Backend.GSON.fromJson(in, Data.class);
        }
        Backend.route("business/findDealerList", request -> list(request, data.dealers, "dealerList"));
        Backend.route("business/findServiceStationList", request -> list(request, data.stations, "stationList"));
        Backend.route("business/findDealerInfo", request -> {
            Backend.user(request);
            Place dealer = find(data.dealers, request.field("dealerId"));
            if (dealer == null) {
                return Backend.Reply.encrypted(Backend.state(0, "没有这个经销商"));
            }
            Map<String, List<Map<String, String>>> byType = new LinkedHashMap<>();
            for (Product p : data.products) {
                if (dealer.products.contains(p.id)) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("value", p.value);
                    item.put("imgUrl", IMAGES + p.id + ".png");
                    item.put("productInfo", p.productInfo);
                    byType.computeIfAbsent(p.type, t -> new ArrayList<>()).add(item);
                }
            }
            return Backend.Reply.encrypted(Backend.ok(groups(byType, "productList", "productType", "productName")));
        });
        Backend.route("business/findServiceStationInfo", request -> {
            Backend.user(request);
            Place station = find(data.stations, request.field("stationId"));
            if (station == null) {
                return Backend.Reply.encrypted(Backend.state(0, "没有这个维修点"));
            }
            Map<String, List<Map<String, String>>> byType = new LinkedHashMap<>();
            for (Service s : data.services) {
                String discount = station.services.get(s.id);
                if (discount != null) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("value", s.value);
                    item.put("discountPrice", discount);
                    item.put("price", s.price);
                    byType.computeIfAbsent(s.type, t -> new ArrayList<>()).add(item);
                }
            }
            return Backend.Reply.encrypted(Backend.ok(groups(byType, "serviceList", "serviceType", "serviceName")));
        });
        // each product's picture: a small square in a colour of its own
        for (Product p : data.products) {
            Backend.route("productImg/" + p.id + ".png", request -> {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB(p.id.hashCode() % 12 / 12f, 0.6f, 0.9f);
                for (int i = 0; i < 48 * 48; i++) {
                    image.setRGB(i % 48, i / 48, rgb);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return new Backend.Reply(200, "image/png", out.toByteArray());
            });
        }
    }

    /** Places whose name or address holds keyWord, nearest first, one page of them. */
    static Backend.Reply list(Backend.Request request, List<Place> places, String key) throws Exception {
        JsonObject query = request.data();
        if (Backend.session(text(query, "pkCode")) == null) {
            return Backend.expired();
        }
        int index = Integer.parseInt(text(query, "pageIndex")), size = Integer.parseInt(text(query, "pageSize"));
        double lat = Double.parseDouble(text(query, "lat")), lng = Double.parseDouble(text(query, "lng"));
        String word = text(query, "keyWord");
        List<JsonObject> found = new ArrayList<>();
        for (Place place : places) {
            if (word == null || place.name().contains(word) || place.address.contains(word)) {
                JsonObject item = Backend.GSON.toJsonTree(place).getAsJsonObject();
                item.remove("products");
                item.remove("services");
                item.addProperty("distance", String.valueOf(Math.round(metres(lat, lng,
                        Double.parseDouble(place.latitude), Double.parseDouble(place.longitude)))));
                found.add(item);
            }
        }
        found.sort(Comparator.comparingLong(item -> Long.parseLong(item.get("distance").getAsString())));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageIndex", String.valueOf(index));
        long from = Math.min((long) (index - 1) * size, found.size());
        page.put(key, new ArrayList<>(found.subList((int) from, (int) Math.min(from + size, found.size()))));
        return Backend.Reply.encrypted(Backend.ok(page));
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6378137 * Math.asin(Math.sqrt(h));
    }

    static Place find(List<Place> places, String id) {
        for (Place place : places) {
            if (String.valueOf(place.dealerId != null ? place.dealerId : place.stationId).equals(id)) {
                return place;
            }
        }
        return null;
    }

    /** {listKey: [{typeKey: type, itemsKey: [...]}, ...]} */
    static Map<String, Object> groups(Map<String, List<Map<String, String>>> byType, String listKey,
            String typeKey, String itemsKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> e : byType.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put(typeKey, e.getKey());
            group.put(itemsKey, e.getValue());
            list.add(group);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(listKey, list);
        return result;
    }

    static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }
}
