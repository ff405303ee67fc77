// Stand-in for the app's servers (not the real service): the offline web packages (the CXHybird module list and zips).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The offline packages the server publishes: {@link #publish} zips a module's files; the module list answers every
 * module's newest version (a plain JSON list, no envelope), and each zip is served under its own url.
 */
public class WebPackageEndpoints {

    static final Map<String, Map<String, Object>> MODULES = new LinkedHashMap<>();
    static final Map<String, byte[]> ZIPS = new LinkedHashMap<>();

    /** Publishes (or replaces) a module: its files are zipped, the list names the zip, its MD5 and the url prefix. */
    public static synchronized void publish(StubServer s, String name, String version, String mainUrl, Map<String, String> files)
            throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> f : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        String path = "/cx/cxj/hybird/zip/" + name + "-" + version + ".zip";
        ZIPS.put(path, bytes.toByteArray());
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes.toByteArray())) md5.append(String.format("%02x", b));
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("moduleName", name);
        module.put("moduleVersion", version);
        module.put("moduleDownloadUrl", s.url() + path);
        module.put("moduleZipMd5", md5.toString());
        module.put("moduleMainUrl", mainUrl);
        MODULES.put(name, module);
    }

    /** Makes the list name a wrong MD5 for the module (a package damaged on its way). */
    public static synchronized void breakMd5(String name) {
        MODULES.get(name).put("moduleZipMd5", "00000000000000000000000000000000");
    }

    public static void register(StubServer s) {
        s.raw("/cx/cxj/hybird/modules", req -> {
            List<Object> list;
            synchronized (WebPackageEndpoints.class) {
                list = new ArrayList<>(MODULES.values());
            }
            return StubServer.Reply.text(200, "application/json", StubServer.GSON.toJson(list));
        });
        s.raw("/cx/cxj/hybird/zip/", req -> {
            byte[] zip;
            synchronized (WebPackageEndpoints.class) {
                zip = ZIPS.get(req.path);
            }
            return zip == null ? StubServer.Reply.text(404, "text/plain", "no such package")
                    : new StubServer.Reply(200, "application/zip", zip);
        });
    }
}
