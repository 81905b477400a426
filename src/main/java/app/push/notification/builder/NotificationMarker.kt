package app.push.notification.builder

/**
 * 通知构建类实现的标记接口
 */
interface NotificationMarker
