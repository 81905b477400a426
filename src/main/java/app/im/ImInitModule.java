package app.im;

import android.app.Application;
import android.util.Log;

import app.bridge.DeviceConfig;
import app.bridge.StorageDirs;
import message.model.ItemsPage;
import app.im2.Config;
import app.im2.IMManager;
import app.im2.LoginInfo;
import app.chat.session.FileMessage;
import app.im2.session.download.FileLoader;
import app.chat.support.UriCache;
import f.l.i.message.ChatMessage;
import app.init.InitModule;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.response.RefreshTokenResponse;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;

import security.cipher.TokenCipher;

import org.apache.commons.codec.binary.Hex;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ImInitModule extends InitModule {
    public static final int[] defaultPorts = new int[]{80, 443, 14000};
    public static final int[] backupPorts = new int[]{80, 443, 14000};

    public final void initLinkService(final Application application) {
        final Config.ConfigBuilder configBuilder = Config.builder();
        //enable types
        configBuilder.supportedTypes(1, 2, 3, 4);

        //set file path
        configBuilder.logDir(StorageDirs.getImLogDir().getAbsolutePath());
        configBuilder.filePath(StorageDirs.getImFileDir().getAbsolutePath());

        configBuilder.maxFileSize(0);
        configBuilder.maxFileCount(1);
        configBuilder.supplier(() -> "");

        Config config = configBuilder.build();
        IMManager.getDefault().init(application, config);

        KwaiLinkDefaultServerInfo defaultServerInfo = new KwaiLinkDefaultServerInfo();
        defaultServerInfo.addDefaultBackupIp(DeviceConfig.isUVideo ? "203.0.113.10" : "203.0.113.20");
        defaultServerInfo.setDefaultBackupHost(DeviceConfig.isUVideo ? "im-link-one.example" : "im-link-two.example");
        defaultServerInfo.setPortArray(DeviceConfig.isUVideo ? defaultPorts : backupPorts);
        KwaiLinkIpInfoManager.getInstance().setKwaiLinkDefaultServerInfo(defaultServerInfo);

    }

    @Override
    public void onForeground() {
        super.onForeground();
        IMManager.getDefault().setLogEnabled(true);
    }

    @Override
    public void onLoginFinished() {
        super.onLoginFinished();
        connect();
    }

    @Override
    public void onLogoutFinished() {
        super.onLogoutFinished();
        runInBackground(() -> IMManager.getDefault().destroy());
    }

    @Override
    public void onBackground() {
        super.onBackground();
        IMManager.getDefault().setLogEnabled(false);
    }

    public final void connect() {
        if (Me.getInstance().isLoggedIn()) {
            IMManager.getDefault().setLogEnabled(true);
            Log.i("kwikim", "connect:   id: " + Me.getInstance().getUserId() +
                    "  sid: YOUR_SERVICE_ID");
            IMManager.getDefault().login(Me.getInstance().getUserId(),
                    Me.getInstance().getServiceToken(), "YOUR_SERVICE_ID",
                    Me.getInstance().getTokenSecurityBase64(),new ImStateListener(this));
        }
    }


    public final void registerMessageFactory() {
        IMManager.getDefault().setOptions(new MessageFactory(this));
    }

    public final void registerListeners() {
        IMManager.getDefault().addObserver(new MessageUpdateListener(this));
        IMManager.getDefault().addListener(new ConversationListener(this));
    }

    public final void fetchUnreadCount() {
        IMManager.getDefault().getUnreadCount(0,new UnreadCountCallback(this));
    }

    public final void onNewMessage(int notifyType, final List<ChatMessage> messages) {
        EventBus.getDefault().post(new ItemsPage(messages, notifyType));

        Log.i("kwikim", "NewMessageUpdate: type -- " + notifyType + "   size -- " + messages.size());
        if (notifyType == 1) {
            fetchUnreadCount();
        }
    }

    public static LoginInfo getLoginInfo(ImInitModule manager, RefreshTokenResponse response) {
        return manager.buildLoginInfo(response);
    }

    public static void loadUnreadCount(ImInitModule manager) {
        manager.fetchUnreadCount();
    }

    public static void onNewMessage(ImInitModule manager, int notifyType, List<ChatMessage> messages) {
        manager.onNewMessage(notifyType, messages);
    }

    public static void handleMessages(ImInitModule manager, List<ChatMessage> messages) {
        manager.handleMessages(messages);
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        initLinkService(application);
        registerMessageFactory();
        registerListeners();
        connect();
    }

    public final LoginInfo buildLoginInfo(RefreshTokenResponse response) {
        try {
            byte[] keyBuff = Hex.decodeHex(response.mTokenSecurity.toCharArray());
            String token = TokenCipher.getInstance().decrypt(keyBuff);
            Log.i("kwikim", "getLoginInfo:   sid: " + response.mSid);
            return new LoginInfo(token, response.mServiceToken, Me.getInstance().getUserId());
        } catch (Exception e) {
            Log.e("kwikim", "getLoginInfo: token security could not be decoded", e);
            return new LoginInfo(response.mTokenSecurity, response.mServiceToken, Me.getInstance().getUserId());
        }
    }

    public void saveLoginInfo(RefreshTokenResponse response) {
        Me.getInstance()
                .setServiceToken(response.mServiceToken)
                .setRefreshToken(response.mRefreshToken)
                .setTokenSecurity(response.mTokenSecurity)
                .setSid(response.mSid).commitEdits();
    }

    /**
     * Sends file messages whose source is still a ks:// uri and that have no cached uri.
     *
     * @param messages
     */
    public final void handleMessages(List<ChatMessage> messages) {
        for (ChatMessage message : messages) {
            if (UriCache.getInstance().getUri(message) == null && message instanceof FileMessage) {
                FileMessage fileMessage = (FileMessage) message;
                if (fileMessage.getSourceUrl().startsWith("ks://")) {
                    FileLoader.getInstance().load(message, fileMessage.getSourceUrl(), false, true, new SendCallback(this));
                }
            }
        }

    }
}
