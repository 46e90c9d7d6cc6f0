/*
 * Replacement server for tests and runs: the S3-compatible file store that the app's custom_s3_key
 * setting points at, served on the dashboard's port. Not the real service. It answers what the AWS
 * S3 client sends: PUT, GET (with Range), HEAD, DELETE, listing (v1 and list-type=2) and multipart
 * uploads, with the bucket in the path or in the host name. It keeps the bytes in memory, ignores
 * the request signature and decodes aws-chunked bodies. ETag is the hex MD5 of the stored bytes.
 * A GET of a key it does not hold falls back to the router's stored message bodies.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class FileStore {

    /**
     * A stored object: its bytes, type and time.
     */
    public static class StoredObject {
        public final byte[] bytes;
        public final String contentType;
        final long modified = System.currentTimeMillis();

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
        }
    }

    /**
     * A multipart upload in progress: its bucket, key and parts by number.
     */
    private static class Upload {
        String bucket;
        String key;
        String contentType;
        final TreeMap<Integer, byte[]> parts = new TreeMap<>();
    }

    private final Map<String, TreeMap<String, StoredObject>> buckets = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, byte[]> fallback;

    FileStore(Map<String, byte[]> fallback) {
        this.fallback = fallback;
    }

    /**
     * The stored object, or null: for tests that look at what the app uploaded.
     */
    public synchronized StoredObject get(String bucket, String key) {
        TreeMap<String, StoredObject> objects = buckets.get(bucket);
        return objects == null ? null : objects.get(key);
    }

    /**
     * Keys stored in the bucket.
     */
    public synchronized java.util.Set<String> keys(String bucket) {
        return new java.util.TreeSet<>(buckets.getOrDefault(bucket, new TreeMap<>()).keySet());
    }

    /**
     * Stores an object, as another member's upload would.
     */
    public synchronized void put(String bucket, String key, byte[] bytes, String contentType) {
        buckets.computeIfAbsent(bucket, b -> new TreeMap<>()).put(key, new StoredObject(bytes, contentType));
    }

    /**
     * S3 requests are signed with an AWS signature; the dashboard's are not.
     */
    static boolean serves(HttpExchange ex, String path) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("AWS")) return true;
        String first = path.length() > 1 ? path.substring(1).split("/")[0] : "";
        return !first.isEmpty() && !first.equals("api") && !first.equals("v2")
                && !first.equals("resetPwd") && !first.equals("successpwd")
                && !path.startsWith(LocationServer.PATH + "/");
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getRawPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String bucket;
        String key;
        String host = ex.getRequestHeaders().getFirst("Host");
        String hostName = host == null ? "" : host.replaceAll(":\\d+$", "");
        if (hostName.endsWith(".127.0.0.1") || hostName.endsWith(".localhost")) { // virtual-host style
            bucket = hostName.substring(0, hostName.indexOf('.' + (hostName.endsWith(".localhost") ? "localhost" : "127.0.0.1")));
            key = rawPath.length() > 1 ? decode(rawPath.substring(1)) : "";
        } else {
            String rest = rawPath.substring(1);
            int slash = rest.indexOf('/');
            bucket = decode(slash < 0 ? rest : rest.substring(0, slash));
            key = slash < 0 ? "" : decode(rest.substring(slash + 1));
        }
        byte[] body = body(ex);
        // A PUT or HEAD on a bucket answers 200 for any name and creates nothing (buckets appear
        // on the first object put), whereas S3 answers 404 to a HEAD on a bucket that does not
        // exist.
        if (key.isEmpty()) {
            if (method.equals("GET")) list(ex, bucket, query);
            else if (method.equals("PUT") || method.equals("HEAD")) reply(ex, 200, null, null);
            else reply(ex, 405, "MethodNotAllowed", null);
            return;
        }
        switch (method) {
            case "PUT": {
                if (query.containsKey("uploadId")) {
                    Upload upload = uploads.get(query.get("uploadId"));
                    if (upload == null) {
                        error(ex, 404, "NoSuchUpload");
                        return;
                    }
                    upload.parts.put(Integer.parseInt(query.get("partNumber")), body);
                    ex.getResponseHeaders().add("ETag", etag(body));
                    reply(ex, 200, null, null);
                    return;
                }
                String copy = ex.getRequestHeaders().getFirst("x-amz-copy-source");
                if (copy != null) {
                    String source = decode(copy.startsWith("/") ? copy.substring(1) : copy);
                    StoredObject from = get(source.substring(0, source.indexOf('/')), source.substring(source.indexOf('/') + 1));
                    if (from == null) {
                        error(ex, 404, "NoSuchKey");
                        return;
                    }
                    // The copy always keeps the source's content type: the
                    // x-amz-metadata-directive header is ignored, whereas S3 with REPLACE takes
                    // the type sent with the copy request.
                    put(bucket, key, from.bytes, from.contentType);
                    reply(ex, 200, "<CopyObjectResult><ETag>" + etag(from.bytes) + "</ETag></CopyObjectResult>", "application/xml");
                    return;
                }
                put(bucket, key, body, ex.getRequestHeaders().getFirst("Content-Type"));
                ex.getResponseHeaders().add("ETag", etag(body));
                reply(ex, 200, null, null);
                return;
            }
            case "POST": {
                if (query.containsKey("uploads")) {
                    Upload upload = new Upload();
                    upload.bucket = bucket;
                    upload.key = key;
                    upload.contentType = ex.getRequestHeaders().getFirst("Content-Type");
                    String id = UUID.randomUUID().toString();
                    uploads.put(id, upload);
                    reply(ex, 200, "<InitiateMultipartUploadResult><Bucket>" + xml(bucket) + "</Bucket><Key>" + xml(key)
                            + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>", "application/xml");
                } else if (query.containsKey("uploadId")) {
                    // Completing joins every part uploaded under this id, in part-number order,
                    // and ignores the part list in the request body, whereas S3 uses only the
                    // listed parts, checks their ETags and rejects parts under 5 MB other than the
                    // last.
                    Upload upload = uploads.remove(query.get("uploadId"));
                    if (upload == null) {
                        error(ex, 404, "NoSuchUpload");
                        return;
                    }
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    MessageDigest md5s = md5();
                    for (byte[] part : upload.parts.values()) {
                        all.write(part);
                        md5s.update(md5().digest(part));
                    }
                    put(upload.bucket, upload.key, all.toByteArray(), upload.contentType);
                    String etag = "\"" + hex(md5s.digest()) + "-" + upload.parts.size() + "\"";
                    reply(ex, 200, "<CompleteMultipartUploadResult><Location>" + xml(rawPath) + "</Location><Bucket>" + xml(upload.bucket)
                            + "</Bucket><Key>" + xml(upload.key) + "</Key><ETag>" + xml(etag) + "</ETag></CompleteMultipartUploadResult>",
                            "application/xml");
                } else {
                    error(ex, 400, "InvalidRequest");
                }
                return;
            }
            case "DELETE":
                // Aborting an unknown uploadId still answers 204 here, whereas S3 answers 404
                // NoSuchUpload.
                if (query.containsKey("uploadId")) uploads.remove(query.get("uploadId"));
                else if (buckets.containsKey(bucket)) buckets.get(bucket).remove(key);
                reply(ex, 204, null, null);
                return;
            case "GET":
            case "HEAD": {
                StoredObject object = get(bucket, key);
                if (object == null && fallback != null) {
                    byte[] bytes;
                    synchronized (fallback) {
                        bytes = fallback.get(key);
                    }
                    if (bytes != null) object = new StoredObject(bytes, key.endsWith(".txt") ? "text/plain" : "audio/opus");
                }
                if (object == null) {
                    error(ex, 404, "NoSuchKey");
                    return;
                }
                send(ex, object, method.equals("HEAD"));
                return;
            }
            default:
                error(ex, 405, "MethodNotAllowed");
        }
    }

    private void send(HttpExchange ex, StoredObject object, boolean headOnly) throws IOException {
        byte[] bytes = object.bytes;
        int from = 0;
        int to = bytes.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && bytes.length > 0) {
            String[] ends = range.substring(6).split("-", -1);
            from = ends[0].isEmpty() ? bytes.length - Integer.parseInt(ends[1]) : Integer.parseInt(ends[0]);
            to = ends[0].isEmpty() || ends[1].isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Integer.parseInt(ends[1]));
            if (from > to) {
                error(ex, 416, "InvalidRange");
                return;
            }
            status = 206;
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        ex.getResponseHeaders().add("ETag", etag(bytes));
        ex.getResponseHeaders().add("Content-Type", object.contentType);
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        ex.getResponseHeaders().add("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(object.modified), ZoneOffset.UTC)));
        int length = to - from + 1;
        if (headOnly) {
            ex.getResponseHeaders().add("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes, from, length);
        }
    }

    /**
     * Listing reads only prefix and list-type: delimiter, max-keys and continuation tokens are
     * ignored, IsTruncated is always false and every matching key comes back in one answer,
     * whereas S3 pages at 1000 keys and groups keys under a delimiter into CommonPrefixes.
     */
    private void list(HttpExchange ex, String bucket, Map<String, String> query) throws IOException {
        String prefix = query.getOrDefault("prefix", "");
        boolean v2 = "2".equals(query.get("list-type"));
        StringBuilder xml = new StringBuilder("<ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"><Name>")
                .append(xml(bucket)).append("</Name><Prefix>").append(xml(prefix)).append("</Prefix><IsTruncated>false</IsTruncated>");
        int count = 0;
        for (Map.Entry<String, StoredObject> entry : buckets.getOrDefault(bucket, new TreeMap<>()).entrySet()) {
            if (!entry.getKey().startsWith(prefix)) continue;
            count++;
            xml.append("<Contents><Key>").append(xml(entry.getKey())).append("</Key><LastModified>")
                    .append(DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.ofEpochMilli(entry.getValue().modified)))
                    .append("</LastModified><ETag>").append(xml(etag(entry.getValue().bytes))).append("</ETag><Size>")
                    .append(entry.getValue().bytes.length).append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
        }
        if (v2) xml.append("<KeyCount>").append(count).append("</KeyCount>");
        xml.append("</ListBucketResult>");
        reply(ex, 200, xml.toString(), "application/xml");
    }

    /**
     * The request body; an aws-chunked body ("size;chunk-signature=...\r\n" data "\r\n" ...) is
     * decoded to its data.
     */
    private static byte[] body(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        if (!(sha != null && sha.startsWith("STREAMING-")) && !(encoding != null && encoding.contains("aws-chunked"))) return raw;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int i = 0;
        while (i < raw.length) {
            int eol = i;
            while (eol + 1 < raw.length && !(raw[eol] == '\r' && raw[eol + 1] == '\n')) eol++;
            String header = new String(raw, i, eol - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) break;
            data.write(raw, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return data.toByteArray();
    }

    private static void error(HttpExchange ex, int status, String code) throws IOException {
        reply(ex, status, "<Error><Code>" + code + "</Code><Message>" + code + "</Message></Error>", "application/xml");
    }

    private static void reply(HttpExchange ex, int status, String body, String type) throws IOException {
        if (body == null) {
            ex.getResponseHeaders().add("Content-Length", "0");
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String etag(byte[] bytes) {
        return "\"" + hex(md5().digest(bytes)) + "\"";
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }
}
