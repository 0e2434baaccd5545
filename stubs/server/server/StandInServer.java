package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, whose host is not reachable: serves, on this machine, the
 * services the app calls, at "/?service=Name/segment/...":
 * <ul>
 * <li>Captcha.getImg/KEY: a random 4-digit captcha drawn into a PNG, sent as
 * "data:image/png;base64,..." with a new code_key;</li>
 * <li>Smsend.sendSms/PHONE/CAPTCHA/URL_CODE/KEY?code_key=K: checks the typed captcha against K's
 * (each captcha is checked once), then "sends" a random 6-digit SMS code by printing it;</li>
 * <li>User.login/KEY, POST {"phone","code"}: checks the phone's last SMS code;</li>
 * <li>Company.register, POST {"name","mobile",...}: name and mobile are required.</li>
 * </ul>
 * A request whose last path segment is not the app's key is refused (registration carries none).
 * Replies carry "code" ("200" on success) and "msg". Run alone with
 * {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=server.StandInServer -Dexec.args=8081}.
 */
public class StandInServer {

    private final HttpServer http;
    private final String key;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** code_key to the captcha code drawn for it, until it is checked. */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** phone to the last SMS code sent to it, until a login uses it. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private volatile String lastCaptcha;

    public StandInServer(int port, String key) throws IOException {
        this.key = key;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081,
                args.length > 1 ? args[1] : "swyh-android-key");
        System.out.println("[server] listening; start the app with -Dswyh.server=" + server.getAddress());
    }

    /** The address to give the app as its server setting. */
    public String getAddress() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/?service=";
    }

    public void stop() {
        http.stop(0);
    }

    /** The code of the last captcha image sent, as a person reads it off the screen. */
    public String lastCaptcha() {
        return lastCaptcha;
    }

    /** The last SMS code sent to the phone, as its owner reads it; null when none is pending. */
    public String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try {
            reply = serve(exchange.getRequestURI().getRawQuery(), readBody(exchange.getRequestBody()));
        } catch (RuntimeException e) {
            reply = reply("500", "服务器错误");
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> serve(String query, String body) throws IOException {
        String codeKey = null;
        int mark = query == null ? -1 : query.indexOf("?code_key=");
        if (mark >= 0) {
            codeKey = query.substring(mark + "?code_key=".length());
            query = query.substring(0, mark);
        }
        if (query == null || !query.startsWith("service=")) {
            return reply("404", "未知接口");
        }
        String[] parts = query.substring("service=".length()).split("/");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i], "UTF-8");
        }
        String service = parts[0];
        if (service.equals("Company.register")) {
            return register(body);
        }
        if (parts.length < 2 || !key.equals(parts[parts.length - 1])) {
            return reply("401", "非法请求");
        }
        switch (service) {
            case "Captcha.getImg":
                return captcha();
            case "Smsend.sendSms":
                return parts.length == 5 ? sendSms(parts[1], parts[2], codeKey) : reply("400", "参数错误");
            case "User.login":
                return login(body);
            default:
                return reply("404", "未知接口");
        }
    }

    private Map<String, Object> captcha() throws IOException {
        String code = digits(4);
        String codeKey = Long.toHexString(random.nextLong());
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1E88E5));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString(code, 14, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        captchas.put(codeKey, code);
        lastCaptcha = code;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        data.put("code_key", codeKey);
        Map<String, Object> reply = reply("200", "获取成功");
        reply.put("data", data);
        return reply;
    }

    private Map<String, Object> sendSms(String phone, String typed, String codeKey) {
        String expected = codeKey == null ? null : captchas.remove(codeKey);
        if (expected == null || !expected.equalsIgnoreCase(typed)) {
            return reply("400", "图形验证码错误");
        }
        String sms = digits(6);
        smsCodes.put(phone, sms);
        System.out.println("[server] SMS to " + phone + ": 您的验证码是 " + sms);
        return reply("200", "验证码已发送");
    }

    private Map<String, Object> login(String body) {
        Map<?, ?> form = gson.fromJson(body, Map.class);
        Object phone = form == null ? null : form.get("phone");
        String sms = phone == null ? null : smsCodes.get(phone.toString());
        if (sms == null || !sms.equals(form.get("code"))) {
            return reply("400", "短信验证码错误");
        }
        smsCodes.remove(phone.toString());
        return reply("200", "登录成功");
    }

    private Map<String, Object> register(String body) {
        Map<?, ?> form = gson.fromJson(body, Map.class);
        if (form == null || isBlank(form.get("name")) || isBlank(form.get("mobile"))) {
            return reply(400, "姓名和电话不能为空");
        }
        System.out.println("[server] registration: " + form);
        return reply(200, "提交成功");
    }

    private static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static Map<String, Object> reply(Object code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }
}
