/*
 * A small working replacement of the exchange-rate web service the app asks, written here from
 * its callers because that service cannot be had here. It answers the two requests of
 * CurrencyConverter from a fixed table of stand-in rates.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An exchange-rate server on this machine:
 * GET /api/historical?access_key=..&source=XXX&date=YYYY-MM-DD gives the quotes of every currency
 * in the table against the source, keyed source + target (for example "USDEUR");
 * GET /convert?from=A&to=B&amount=N gives N converted from A to B in "result".
 * An unknown currency gives {"success":false}.
 */
public class RateServer {

    /** Units of each currency worth one US dollar: a fixed stand-in table. */
    private static final Map<String, Double> PER_USD = new LinkedHashMap<>();

    static {
        PER_USD.put("USD", 1.0);
        PER_USD.put("EUR", 0.92);
        PER_USD.put("GBP", 0.79);
        PER_USD.put("JPY", 150.0);
        PER_USD.put("VND", 24500.0);
        PER_USD.put("AUD", 1.52);
        PER_USD.put("CAD", 1.36);
        PER_USD.put("CHF", 0.88);
        PER_USD.put("CNY", 7.2);
        PER_USD.put("INR", 83.0);
    }

    private static final String FAILURE = "{\"success\":false}";

    /**
     * Starts the server on the loopback address; port 0 takes any free port, which
     * getAddress().getPort() of the returned server tells.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/historical", exchange -> reply(exchange, historical(query(exchange))));
        server.createContext("/convert", exchange -> reply(exchange, convert(query(exchange))));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port);
        System.out.println("Rate server at http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** How many units of to one unit of from is worth, or null when either is unknown. */
    static Double rate(String from, String to) {
        Double fromPerUsd = PER_USD.get(from);
        Double toPerUsd = PER_USD.get(to);
        if (fromPerUsd == null || toPerUsd == null) {
            return null;
        }
        return toPerUsd / fromPerUsd;
    }

    private static String historical(Map<String, String> params) {
        String source = params.get("source");
        if (source == null || !PER_USD.containsKey(source)) {
            return FAILURE;
        }
        StringBuilder quotes = new StringBuilder();
        for (String target : PER_USD.keySet()) {
            if (quotes.length() > 0) {
                quotes.append(',');
            }
            quotes.append('"').append(source).append(target).append("\":").append(rate(source, target));
        }
        return "{\"success\":true,\"historical\":true,\"date\":\"" + params.getOrDefault("date", "")
                + "\",\"source\":\"" + source + "\",\"quotes\":{" + quotes + "}}";
    }

    private static String convert(Map<String, String> params) {
        Double rate = rate(params.get("from"), params.get("to"));
        if (rate == null) {
            return FAILURE;
        }
        double amount;
        try {
            amount = Double.parseDouble(params.getOrDefault("amount", "1"));
        } catch (NumberFormatException e) {
            return FAILURE;
        }
        return "{\"success\":true,\"result\":" + (amount * rate) + "}";
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
