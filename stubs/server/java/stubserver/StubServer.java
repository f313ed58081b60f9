// 商城 Web 服务(ASMX)的替身:POST /AppService/FunctionDirectory.asmx/<方法>,回复 <string> 包着的 JSON;GET /img/<名> 回图片
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {
	static final String PATH = "/AppService/FunctionDirectory.asmx/";
	static final String PICTURES = "/img/";

	private final HttpServer server;
	private final Store store;
	private final Map<String, Handler> handlers = new HashMap<>();

	private StubServer(HttpServer server, Store store) {
		this.server = server;
		this.store = store;
		HomeMethods.register(handlers);
		CartMethods.register(handlers);
		PersonalMethods.register(handlers);
	}

	public static StubServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		StubServer s = new StubServer(http, Store.load());
		http.createContext(PATH, s::serve);
		http.createContext(PICTURES, StubServer::picture);
		http.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public Store store() {
		return store;
	}

	private void serve(HttpExchange ex) throws IOException {
		int code = 200;
		String body, method = ex.getRequestURI().getPath().substring(PATH.length());
		try {
			Handler h = handlers.get(method);
			if (h == null) {
				code = 500;
				body = "未知方法: " + method;
			} else {
				Form form = new Form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				String result;
				synchronized (store) {
					result = h.handle(form, store);
				}
				// data.json 的图片地址 http://127.0.0.1/img/<名> 换成本服务的地址与端口
				result = result.replace("http://127.0.0.1" + PICTURES, "http://127.0.0.1:" + port() + PICTURES);
				body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">" + escape(result) + "</string>";
			}
		} catch (Exception e) {
			code = 500;
			body = "服务器错误: " + e;
			System.err.println("stubserver " + method + ": " + e);
		}
		send(ex, code, code == 200 ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/** GET /img/<名>:64×64 的单色 PNG,颜色由名字算出 */
	private static void picture(HttpExchange ex) throws IOException {
		int[] pixels = new int[64 * 64];
		Arrays.fill(pixels, ex.getRequestURI().getPath().substring(PICTURES.length()).hashCode());
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 64, 64, pixels, 0, 64);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8020);
		System.out.println("http://127.0.0.1:" + s.port() + PATH);
	}
}
