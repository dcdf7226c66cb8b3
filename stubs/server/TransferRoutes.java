// Stand-in for the app's file server and transfer actions: chunked upload, versions, download, preview; bytes in a temporary folder.
package server;

import static server.BizServer.empty;
import static server.BizServer.map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import server.BizServer.Company;
import server.BizServer.Handler;
import server.BizServer.Refused;
import server.BizServer.Req;
import server.BizServer.Shape;

/**
 * Chunks are kept under the key the app's merge name is made of (md5 of user id, name, type, last modified, size);
 * a merge gives a file key, importing it a version (vid) that file nodes carry. Downloads take a vid or a zip path.
 */
public final class TransferRoutes {
    static final int CHUNK = 1048576;
    static final String VIDEO = "avi,asf,wmv,mov,mpeg,rm,rmvb,mp4", AUDIO = "mp3,wav,aac,ra,ram,wma,rmi,ogg,au,aiff,cda,flac",
            HTML = "txt,doc,dot,xls,pps,ppt,docx,dotx,pptx,ppsx,potx,xlsx,xltx,pdf,dwg,dxf",
            IMAGE = "jpg,jpeg,png,gif,bmp,webp";

    private TransferRoutes() {
    }

    static void install(BizServer s) {
        Path dir;
        try {
            dir = Files.createTempDirectory("bizserver-files");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Map<Integer, byte[]>> chunks = new HashMap<>();
        Map<String, Long> chunkSizes = new HashMap<>();
        Map<String, Path> merged = new HashMap<>();
        Map<String, Map<String, Object>> versions = s.versions;
        Map<String, Path> zips = new HashMap<>();

        // md5 check and chunks answer {code,msg,data}; the merge (a form post to the same URL) {resultCode,data:{fileKey}}
        s.path("/webuploader/fileUpload", Shape.RAW, r -> {
            boolean merge = "chunksMerge".equals(r.p("status"));
            boolean multipart = r.type.contains("multipart");
            byte[] file = MeRoutes.parts(r).get("file");
            try {
                if (empty(r.p("accessToken"))) {
                    throw new Refused("E00000", "accessToken 无效");
                }
                Object data;
                if (merge) {
                    company(s, r.p("companyId"), r.p("userId"));
                    String key = r.p("name");
                    Map<Integer, byte[]> got = chunks.get(key);
                    int n = r.i("chunks", 0);
                    if (got == null || n <= 0 || got.size() != n || !got.containsKey(n - 1)) throw new Refused("分片不完整");
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (byte[] b : got.values()) all.write(b);
                    if (all.size() != chunkSizes.get(key)) throw new Refused("文件大小不符");
                    String fileKey = UUID.randomUUID().toString().replace("-", "");
                    Path p = dir.resolve(fileKey);
                    Files.write(p, all.toByteArray());
                    merged.put(fileKey, p);
                    chunks.remove(key);
                    return map("resultCode", "000000", "resultMessage", "", "data", map("fileKey", fileKey));
                } else if ("md5Check".equals(r.p("status"))) {
                    company(s, r.p("companyId"), null);
                    List<Map<String, Object>> same = new ArrayList<>();
                    for (Map.Entry<String, Map<String, Object>> v : versions.entrySet()) {
                        if (v.getValue().get("md5").equals(r.p("md5"))) same.add(map("id", v.getKey(), "sha512", v.getValue().get("sha512")));
                    }
                    data = map("ifExist", same.isEmpty() ? 0 : 1, "dataList", same);
                } else {
                    if (!multipart) throw new Refused("缺少文件");
                    company(s, r.p("companyId"), r.p("userId"));
                    byte[] b = file;
                    int n = Integer.parseInt(r.p("chunks")), i = Integer.parseInt(r.p("chunk"));
                    long size = Long.parseLong(r.p("size"));
                    if (b == null || i < 0 || i >= n || b.length > CHUNK) throw new Refused("分片无效");
                    String key = md5((r.p("userId") + r.p("name") + r.p("type") + r.p("lastModifiedDate") + size)
                            .getBytes(StandardCharsets.UTF_8));
                    chunks.computeIfAbsent(key, k -> new TreeMap<>()).put(i, b);
                    chunkSizes.put(key, size);
                    data = map("chunk", i);
                }
                return map("code", "000000", "msg", "成功", "data", data);
            } catch (Refused e) {
                return merge ? map("resultCode", e.code, "resultMessage", e.getMessage()) : map("code", e.code, "msg", e.getMessage());
            }
        });
        s.path("/version/import", Shape.RAW, r -> {
            if (empty(r.p("accessToken"))) throw new Refused("E00000", "accessToken 无效");
            Path p = merged.remove(String.valueOf(r.p("fileKey")));
            if (p == null) throw new Refused("文件不存在");
            byte[] b = Files.readAllBytes(p);
            if (b.length != Long.parseLong(r.p("fileSize"))) throw new Refused("文件大小不符");
            JsonObject ext = JsonParser.parseString(r.p("extInfo")).getAsJsonObject();
            String vid = s.newId("V");
            versions.put(vid, map("path", p, "md5", md5(b), "sha512", digest(b, "SHA-512"), "size", (long) b.length,
                    "name", ext.get("title").getAsString()));
            return map("resultCode", "000000", "data", vid);
        });
        s.path("/version/copy", Shape.PLAIN, r -> {
            if (empty(r.p("accessToken"))) throw new Refused("E00000", "accessToken 无效");
            if (!versions.containsKey(r.p("docId"))) throw new Refused("文件不存在");
            return null;
        });
        s.api("/mobileapp/uploadFile.action", Shape.GATEWAY_DATA, r -> {
            Company c = r.company();
            String emp = c.members.get(r.user().id), pid = r.p("pid");
            Map<String, Object> folder = s.nodes.get("root".equals(pid) ? c.id : "my".equals(pid) ? "my" + emp : pid);
            if (folder == null || folder.get("_deleted") != null || !c.id.equals(folder.get("companyId"))
                    || !Integer.valueOf(1).equals(folder.get("type"))) throw new Refused("文件夹不存在");
            if (!has(s, r, folder, "1103")) throw new Refused("没有上传权限");
            Map<String, Object> v = versions.get(r.p("vid"));
            if (v == null) throw new Refused("文件不存在");
            String name = r.p("name");
            if (empty(name) || name.matches(".*[\\\\/:*?\"<>|].*")) throw new Refused("文件名无效");
            Map<String, Object> node = null;
            for (Map<String, Object> n : s.nodes.values()) {
                if (folder.get("id").equals(n.get("pid")) && n.get("_deleted") == null && name.equals(n.get("name"))
                        && Integer.valueOf(0).equals(n.get("type"))) node = n;
            }
            if (node != null && Integer.valueOf(1).equals(node.get("isLock"))) throw new Refused("文件已锁定");
            if (node == null) {
                node = map("id", s.newId("N"), "companyId", c.id, "pid", folder.get("id"), "name", name, "type", 0,
                        "suffix", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "",
                        "versionCode", -1);
                s.nodes.put((String) node.get("id"), node);
            }
            // the same name again is a new version of that file
            node.put("versionCode", (int) node.get("versionCode") + 1);
            node.put("vid", r.p("vid"));
            node.put("size", v.get("size"));
            node.put("opertTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            node.remove("_preview");
            node.remove("_pages");
            return null;
        });

        s.api("/mobileapp/checkBeforeDownload.action", Shape.GATEWAY, r -> {
            for (String id : String.valueOf(r.p("nodeIds")).split(",")) {
                Map<String, Object> n = s.nodes.get(id.trim());
                if (n == null || n.get("_deleted") != null || !r.company().id.equals(n.get("companyId"))) return -1;
                if (!has(s, r, n, "110101")) return -1;
                if (!has(s, r, n, "110106")) return -2;
            }
            for (String id : String.valueOf(r.p("nodeIds")).split(",")) DocumentRoutes.read(r, s.nodes.get(id.trim()));
            return 1;
        });
        s.api("/mobileapp/getDownloadPath.action", Shape.GATEWAY, r -> {
            String ids = r.p("ids");
            Map<String, Object> folder = s.nodes.get(String.valueOf(ids).split("&")[0]);
            if (folder == null || folder.get("_deleted") != null || !r.company().id.equals(folder.get("companyId"))) {
                throw new Refused("文件不存在或已被删除");
            }
            if (!has(s, r, folder, "110106")) throw new Refused("没有下载权限");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip(s, versions, folder, "", zip);
            }
            String path = "zip/" + UUID.randomUUID().toString().replace("-", "") + ".zip";
            Path p = dir.resolve(path.replace('/', '_'));
            Files.write(p, bytes.toByteArray());
            zips.put(path, p);
            return map("nodeId", ids, "path", path, "size", (long) bytes.size());
        });
        s.path("/version/download", Shape.BYTES, r -> {
            if (empty(r.p("accessToken"))) throw new Refused("E00000", "accessToken 无效");
            Path p = r.p("path") != null ? zips.get(r.p("path")) : versions.containsKey(r.p("docId"))
                    ? (Path) versions.get(r.p("docId")).get("path") : null;
            if (p == null) throw new Refused("文件不存在");
            return Files.readAllBytes(p);
        });
        // a picture version made small to the asked width and height, as PNG (the lists' thumbnails)
        s.path("/thumbnail", Shape.BYTES, r -> {
            if (empty(r.p("accessToken"))) throw new Refused("E00000", "accessToken 无效");
            Map<String, Object> v = versions.get(r.p("docId"));
            if (v == null) throw new Refused("文件不存在");
            BufferedImage picture = ImageIO.read(((Path) v.get("path")).toFile());
            if (picture == null) throw new Refused("不是图片");
            BufferedImage small = new BufferedImage(r.i("width", 100), r.i("height", 100), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = small.createGraphics();
            g.drawImage(picture, 0, 0, small.getWidth(), small.getHeight(), null);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(small, "png", png);
            return png.toByteArray();
        });

        s.api("/mobileapp/validatePreview.action", Shape.GATEWAY, r -> {
            String suffix = String.valueOf(r.p("suffix")).toLowerCase();
            Map<String, Object> n = s.nodes.get(r.p("suffix"));
            if (n != null && r.company().id.equals(n.get("companyId"))) suffix = String.valueOf(n.get("suffix"));
            return map("supportPreview", kind(suffix) != null, "videoSuffix", VIDEO, "audioSuffix", AUDIO, "htmlSuffix", HTML);
        });
        s.api("/doGetPreviewMessage.action", Shape.GATEWAY_DATA, r -> {
            Map<String, Object> n = s.nodes.get(r.p("nodeId"));
            int status;
            // type 2: a file of a circulation the user sent or reads, whatever the user's rights on the node
            boolean circ = "2".equals(r.p("type")) && CirculationRoutes.circulated(s, r.company().id, DocumentRoutes.emp(r), r.p("nodeId"));
            if (n == null || n.get("_deleted") != null || !r.company().id.equals(n.get("companyId"))) status = -6;
            else if (circ) status = kind(String.valueOf(n.get("suffix"))) == null ? -8 : 1;
            else if (!has(s, r, n, "110101")) status = -1;
            else if (!has(s, r, n, "110103")) status = -2;
            else if (kind(String.valueOf(n.get("suffix"))) == null) status = -8;
            else status = 1;
            Map<String, Object> bean = map("id", r.p("nodeId"), "status", status, "suffix", n == null ? null : n.get("suffix"),
                    "versionId", n == null ? null : n.get("vid"), "fileId", r.p("nodeId"));
            if (status == 1) DocumentRoutes.read(r, n);
            if (status == 1 && watermarked(s, n)) {
                // the watermark the preview page carries: the user's name and the company's
                bean.putAll(map("markType", 1, "msg", r.user().name, "word", r.company().name, "msgSize", "14", "msgColor", "#33000000"));
            }
            return map("msg", status == 1 ? "" : "不能预览", "data", bean);
        });
        s.api("/mobileapp/doBeforePreviewFile.action", Shape.GATEWAY, r -> preview(s, r, false));
        s.api("/mobileapp/previewFile.action", Shape.GATEWAY, r -> preview(s, r, true));
        // a preview's info: the watermark text that the posted fields describe (markType 0: none), by its id
        Map<String, String> marks = new HashMap<>();
        s.path("/common/getPreviewFileUrl", Shape.RAW, r -> {
            Map<String, Object> n = s.nodes.get(r.p("fileId"));
            if (n == null || n.get("_deleted") != null || !String.valueOf(n.get("vid")).equals(r.p("versionId"))) return map();
            String kind = kind(String.valueOf(n.get("suffix")));
            if (kind == null) return map();
            String info = s.newId("I");
            marks.put(info, r.i("markType", 0) == 0 ? "" : String.join(" ", Arrays.stream(new String[]{r.p("msg"), r.p("word")})
                    .filter(t -> !empty(t)).toList()));
            return map("dataMap", map("data", map("filePath", source(s, (String) n.get("vid")),
                    "filePreviewInfoId", info, "previewType", kind)));
        });
        s.path("/preview/previewFile", Shape.BYTES, r -> {
            Map<String, Object> v = versions.get(r.p("vid"));
            if (v == null) throw new Refused("文件不存在");
            String text = new String(Files.readAllBytes((Path) v.get("path")), StandardCharsets.UTF_8);
            String mark = marks.getOrDefault(String.valueOf(r.p("filePreviewInfoId")), "");
            return ("<html><body>" + (mark.isEmpty() ? "" : "<div class=\"watermark\">" + esc(mark) + "</div>")
                    + "<h3>" + esc((String) v.get("name")) + "</h3><pre>" + esc(text) + "</pre></body></html>");
        });
        s.path("/version/file", Shape.BYTES, r -> {
            Map<String, Object> v = versions.get(r.p("vid"));
            if (v == null) throw new Refused("文件不存在");
            return Files.readAllBytes((Path) v.get("path"));
        });
    }

    /** Answers a BYTES route: the handler's byte[] (or String, as html), a Range asks for its tail; refusals get 404. */
    static void send(BizServer s, HttpExchange ex, Req r, Handler h) throws IOException {
        Object data;
        synchronized (s) {
            try {
                data = h.handle(r);
            } catch (Exception e) {
                data = e;
            }
        }
        byte[] b;
        int code = 200;
        if (data instanceof Exception) {
            b = BizServer.GSON.toJson(map("code", "404", "msg", ((Exception) data).getMessage())).getBytes(StandardCharsets.UTF_8);
            code = 404;
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        } else if (data instanceof String) {
            b = ((String) data).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        } else {
            b = (byte[]) data;
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-")) {
                int from = Integer.parseInt(range.substring(6, range.length() - 1));
                if (from < b.length) {
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
                    b = Arrays.copyOfRange(b, from, b.length);
                    code = 206;
                }
            }
        }
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    /** Stores bytes as a new version (as an upload would) and gives its vid; its public address is /version/file?vid=. */
    public static synchronized String store(BizServer s, String name, byte[] bytes) throws IOException {
        Path p = Files.createTempFile("bizserver-file", "");
        Files.write(p, bytes);
        String vid = s.newId("V");
        s.versions.put(vid, map("path", p, "md5", md5(bytes), "sha512", digest(bytes, "SHA-512"), "size", (long) bytes.length, "name", name));
        return vid;
    }

    /**
     * The converted preview of a file node (made on previewFile, then found by doBeforePreviewFile). A slide deck is
     * converted to one page image a slide, filePath + "/pic-" + i + ".jpg" from 0; the converter isn't had, so each
     * page is a plain placeholder picture.
     */
    private static Object preview(BizServer s, Req r, boolean convert) throws IOException {
        Map<String, Object> n = s.nodes.get(r.p("nodeId"));
        if (n == null || n.get("_deleted") != null || !r.company().id.equals(n.get("companyId"))) throw new Refused("文件不存在或已被删除");
        if (!has(s, r, n, "110103")) throw new Refused("没有预览权限");
        DocumentRoutes.read(r, n);
        String kind = kind(String.valueOf(n.get("suffix")));
        boolean deck = Arrays.asList("ppt", "pptx").contains(n.get("suffix"));
        if (convert && deck && s.versions.containsKey(n.get("vid"))) {
            String path = "/preview/slides/" + n.get("vid");
            int pages = "pptx".equals(n.get("suffix")) ? slides((Path) s.versions.get(n.get("vid")).get("path")) : 1;
            for (int i = 0; i < pages; i++) s.path(path + "/pic-" + i + ".jpg", Shape.PAGE, x -> new BizServer.Page("image/jpeg", placeholder()));
            n.put("_preview", s.baseUrl() + path);
            n.put("_pages", pages);
        } else if (convert && kind != null) {
            n.put("_preview", "html".equals(kind) ? s.baseUrl() + "/preview/previewFile?vid=" + n.get("vid") : source(s, (String) n.get("vid")));
        }
        return n.get("_preview") == null ? null : map("id", n.get("id"), "filePath", n.get("_preview"), "fileNum", n.getOrDefault("_pages", 1));
    }

    /** The slides of a .pptx: its ppt/slides/slideN.xml entries. */
    private static int slides(Path pptx) throws IOException {
        int count = 0;
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(pptx.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) if (e.getName().matches("ppt/slides/slide\\d+\\.xml")) count++;
        }
        return count;
    }

    /** A plain grey picture that stands in for a rendered slide. */
    private static byte[] placeholder() throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 90; y++) img.setRGB(x, y, 0xDDDDDD);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** The node or a folder above it has the preview watermark set. */
    private static boolean watermarked(BizServer s, Map<String, Object> n) {
        for (Map<String, Object> o = n; o != null; o = s.nodes.get((String) o.get("pid"))) {
            if (Integer.valueOf(1).equals(o.get("previewWatermark"))) return true;
        }
        return false;
    }

    private static String source(BizServer s, String vid) {
        return s.baseUrl() + "/version/file?vid=" + vid;
    }

    /** "html", "image", "video" or "audio" by the suffix, null when it can't be previewed. */
    static String kind(String suffix) {
        for (String[] k : new String[][]{{"html", HTML}, {"image", IMAGE}, {"video", VIDEO}, {"audio", AUDIO}}) {
            if (Arrays.asList(k[1].split(",")).contains(suffix)) return k[0];
        }
        return null;
    }

    private static boolean has(BizServer s, Req r, Map<String, Object> n, String right) {
        return Arrays.asList(DocumentRoutes.rights(s, r, n).split(",")).contains(right);
    }

    private static void company(BizServer s, String companyId, String userId) {
        Company c = s.companies.get(companyId);
        if (c == null || userId != null && !c.members.containsKey(userId)) throw new Refused("您不是该企业的成员");
    }

    private static void zip(BizServer s, Map<String, Map<String, Object>> versions, Map<String, Object> folder, String prefix,
                            ZipOutputStream zip) throws IOException {
        for (Map<String, Object> n : new ArrayList<>(s.nodes.values())) {
            if (!folder.get("id").equals(n.get("pid")) || n.get("_deleted") != null) continue;
            if (Integer.valueOf(1).equals(n.get("type"))) {
                zip(s, versions, n, prefix + n.get("name") + "/", zip);
            } else if (versions.containsKey(n.get("vid"))) {
                zip.putNextEntry(new ZipEntry(prefix + n.get("name")));
                zip.write(Files.readAllBytes((Path) versions.get(n.get("vid")).get("path")));
                zip.closeEntry();
            }
        }
    }

    public static String md5(byte[] b) {
        return digest(b, "MD5");
    }

    private static String digest(byte[] b, String algorithm) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(b);
            return String.format("%0" + hash.length * 2 + "x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
