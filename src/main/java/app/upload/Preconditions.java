package app.upload;

import libs.vendor.analytics.hub.AnalyticsHub;

public class Preconditions {
	/**
	 * 确定给定参考对象不为空。
	 * @param reference 要检查的对象。
	 * @param errorMessageTemplate 用于构建错误消息的模板
	 * @return 对象引用
	 * @throws NullPointerException 如果<tt>引用</tt>为null（调试模式下）
	 */
	public static <T> T checkNotNull(T reference, Object errorMessageTemplate) {
		// Only debug mode throws. Otherwise the stack trace is printed and null is still returned
		// to the caller.
		if (reference == null) {
			if(AnalyticsHub.getInstance().isDebugMode()) {
				throw new NullPointerException(String.valueOf(errorMessageTemplate));
			}else{
				new NullPointerException(String.valueOf(errorMessageTemplate)).printStackTrace();
			}
		}
		return reference;
	}
}
