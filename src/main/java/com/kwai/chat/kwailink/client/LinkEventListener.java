package com.kwai.chat.kwailink.client;

public interface LinkEventListener {
    /**
     * 连接状态改变事件
     *
     * @param oldState 旧的状态
     * @param newState 新的状态
     */
    public void onLinkEventConnectStateChanged(int oldState, int newState);

    /**
     * 收到Get service token包事件
     */
    public void onLinkEventGetServiceToken();

    /**
     * 收到invalid packet包事件
     */
    public void onLinkEventInvalidPacket();

    /**
     * 收到invalid service token事件
     */
    public void onLinkEventInvalidServiceToken();

    /**
     * 收到relogin的事件
     */
    public void onLinkEventRelogin(int code, String message);

    /**
     * appid更新事件
     *
     * @param appId id的值
     */
    public void onLinkEventAppIdUpdated(int appId);

    /**
     * 因注销而忽略操作的事件
     */
    public void onLinkEventIgnoreActionDueToLogoff();
}
