// 商城 Web 服务(ASMX)的替身:一个服务方法的处理者
package stubserver;

public interface Handler {
	String handle(Form form, Store store) throws Exception;
}
