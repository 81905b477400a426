// Stand-in for the IM long-link client (KwaiLink signal channel; the vendor SDK and its servers can't
// be had here). It keeps the signed-in user, and answers each packet sent over the "link" with an ack
// of the same command and a server sequence number (a message's counts the messages of its
// conversation); while logged off every send fails. Each sent
// packet is handed to the push listener as if the server had delivered it back to this device, so
// sent messages reach the app's local store; a message send is answered with its send ack (under the
// message's local id, with server seq and time), a batch send with one ack per message. Acked messages are
// kept per conversation; a history pull (PullNew/PullOld) is answered with the kept messages of its
// conversation in the asked seq range (seq in createdTime, the server's send time in readSeq, as the app reads them). As an IM server
// keeps a one-to-one message for its receiver, a kept message sent to another user waits for them, and when a user's link signs in
// the messages waiting for them are pushed to it, once each; the stand-in server's data file messages (taken at the first sign-in)
// are kept and wait the same way. The client config request is answered with the
// IM server's config (version 1): its resource server (uploads and downloads of chat files) is the
// server the app's test server setting names, when one is set.
package com.kwai.chat.sdk.signal;

import android.app.Application;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.client.LinkEventListener;
import com.kwai.chat.kwailink.data.PacketData;

import android.text.TextUtils;

import app.config.test.TestConfig;
import app.proto.EventContext;
import app.proto.im.basic.config.nano.ClientConfig;
import app.proto.im.basic.config.nano.ConfigResponse;
import app.proto.im.basic.config.nano.NetworkQualityConfig;
import app.proto.im.packet.MessageList;
import app.proto.im.packet.PullRequest;
import app.proto.im.packet.ReceiptItem;
import app.proto.im.packet.ReceiptMessage;
import app.proto.im.packet.SendAck;
import f.k.f.a.d.o_2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.StubServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class KwaiSignalManager {
    public static final int ERROR_NOT_LOGIN = 1000;

    public interface PushPacketListener {
        void onPushPacketReceived(List<PacketData> packets);
    }

    private static final BizDispatcher<KwaiSignalManager> INSTANCES = new BizDispatcher<KwaiSignalManager>() {
        @Override
        public KwaiSignalManager create(String key) {
            return new KwaiSignalManager();
        }
    };
    private static Application application;
    private static final ClientUserInfo USER = new ClientUserInfo();
    private static final IMClientAppInfo APP = new IMClientAppInfo(0);

    private final AtomicLong serverSeq = new AtomicLong();
    private static final Map<String, List<ReceiptMessage>> CONVERSATIONS = new ConcurrentHashMap<>();
    /** Kept one-to-one messages not yet pushed to their receiver. */
    private static final List<ReceiptMessage> WAITING = new ArrayList<>();
    private PushPacketListener pushListener;
    private LinkEventListener linkListener;

    public static KwaiSignalManager getInstance() {
        return INSTANCES.get(null);
    }

    public static KwaiSignalManager getInstance(String biz) {
        return INSTANCES.get(biz);
    }

    public static void init(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }

    public ClientUserInfo getClientUserInfo() {
        return USER;
    }

    public IMClientAppInfo getClientAppInfo() {
        return APP;
    }

    public void login(String userId, String serviceToken) {
        USER.login(userId, serviceToken);
        if (linkListener != null) {
            linkListener.onLinkEventGetServiceToken();
        }
    }

    /** Signs in and reports the link as connected (state 1) to listener, or as 0 when the sign-in failed. */
    public void login(String userId, String serviceToken, String signature, boolean anonymous, LinkEventListener listener) {
        linkListener = listener;
        login(userId, serviceToken);
        if (listener != null) {
            listener.onLinkEventConnectStateChanged(0, USER.isLogin() ? 1 : 0);
        }
        deliverWaiting();
    }

    /** Pushes the signed-in user the messages waiting for them (the data file's taken first), oldest first. */
    private void deliverWaiting() {
        if (!USER.isLogin() || pushListener == null) {
            return;
        }
        List<PacketData> packets = new ArrayList<>();
        synchronized (WAITING) {
            if (StubServer.get() != null) {
                synchronized (StubServer.get().state) {
                    for (Iterator<JsonElement> it = StubServer.get().state.list("messages").iterator(); it.hasNext(); it.remove()) {
                        JsonObject seed = it.next().getAsJsonObject();
                        ReceiptMessage message = new ReceiptMessage();
                        message.localId = seed.get("message_id").getAsLong();
                        message.target = seed.get("to_id").getAsString();
                        message.senderContext = new EventContext();
                        message.senderContext.userId = seed.get("from_id").getAsLong();
                        message.text = seed.get("text").getAsString();
                        o_2 content = new o_2(); // a text message's content, as the sending app writes it
                        content.a = message.text;
                        message.contentBytes = MessageNano.toByteArray(content);
                        keep(pairOf(seed.get("from_id").getAsString(), message.target), message, seed.get("timestamp").getAsLong());
                    }
                }
            }
            for (Iterator<ReceiptMessage> it = WAITING.iterator(); it.hasNext(); ) {
                ReceiptMessage message = it.next();
                if (USER.getUserId().equals(message.target)) {
                    it.remove();
                    PacketData packet = new PacketData();
                    packet.setCommand("Message.Send");
                    packet.setSeqNo(message.createdTime);
                    packet.setData(MessageNano.toByteArray(message));
                    packets.add(packet);
                }
            }
        }
        if (!packets.isEmpty()) {
            pushListener.onPushPacketReceived(packets);
        }
    }

    public void logoff() {
        USER.logoff();
    }

    public void setPushPacketListener(PushPacketListener listener) {
        pushListener = listener;
    }

    public void setKwaiLinkEventListener(LinkEventListener listener) {
        linkListener = listener;
    }

    public LinkEventListener getKwaiLinkEventListener() {
        return linkListener;
    }

    public PushPacketListener getPushPacketListener() {
        return pushListener;
    }

    public PacketData sendSync(String command, byte[] data, int timeoutMs) {
        return sendSync(command, data);
    }

    public PacketData sendSync(String command, byte[] data) {
        PacketData ack = new PacketData();
        ack.setCommand(command);
        if (!USER.isLogin()) {
            ack.setErrorCode(ERROR_NOT_LOGIN);
            ack.setErrorMsg("not login");
            return ack;
        }
        ack.setSeqNo(command != null && command.endsWith(".Send") ? keep(command, messageOf(data)) : serverSeq.incrementAndGet());
        ack.setData(data);
        if (pushListener != null) {
            pushListener.onPushPacketReceived(Collections.singletonList(ack));
        }
        if (command != null && command.endsWith(".Send")) {
            PacketData sent = new PacketData();
            sent.setCommand(command);
            sent.setSeqNo(ack.getSeqNo());
            SendAck sendAck = new SendAck();
            sendAck.messageId = localIdOf(data, ack.getSeqNo());
            sendAck.seq = ack.getSeqNo();
            sendAck.sendTime = System.currentTimeMillis();
            sent.setData(MessageNano.toByteArray(sendAck));
            return sent;
        }
        if (command != null && command.endsWith(".BatchSend")) {
            return batchSendAck(ack);
        }
        if (command != null && (command.endsWith(".PullNew") || command.endsWith(".PullOld"))) {
            return pull(ack);
        }
        if ("Basic.ClientConfigGet".equals(command)) {
            return clientConfig(ack);
        }
        return ack;
    }

    private PacketData clientConfig(PacketData ack) {
        String server = TextUtils.isEmpty(TestConfig.getUploadServer()) ? TestConfig.getApiServer() : TestConfig.getUploadServer();
        if (!TextUtils.isEmpty(server)) {
            ConfigResponse response = new ConfigResponse();
            response.version = 1;
            response.config = new ClientConfig();
            response.config.networkQuality = new NetworkQualityConfig();
            response.config.uploadHost = "http://" + server;
            response.config.downloadHost = "http://" + server;
            ack.setData(MessageNano.toByteArray(response));
        }
        return ack;
    }

    /** The conversation of a message (or pull) command and its target: both users, or the group/channel. */
    private static String keyOf(String command, String target) {
        String me = USER.getUserId();
        return command.startsWith("Message.Group.") || command.startsWith("Message.Channel.")
                ? command.substring(0, command.lastIndexOf('.')) + ":" + target
                : pairOf(me, target);
    }

    private static String pairOf(String one, String other) {
        return one.compareTo(other) < 0 ? one + ":" + other : other + ":" + one;
    }

    /**
     * Keeps an acked message with its server seq, which counts the messages of its conversation
     * (1, 2, 3 ...: the app takes a gap in a conversation's seqs for missing messages), and its send time;
     * a one-to-one message then waits for its receiver.
     */
    private static long keep(String command, ReceiptMessage message) {
        return keep(keyOf(command, message.target), message, System.currentTimeMillis());
    }

    private static long keep(String key, ReceiptMessage message, long sendTime) {
        List<ReceiptMessage> kept = CONVERSATIONS.computeIfAbsent(key, k -> new ArrayList<>());
        synchronized (kept) {
            message.createdTime = kept.size() + 1;
            message.readSeq = sendTime;
            kept.add(message);
        }
        if (!key.startsWith("Message.")) {
            synchronized (WAITING) {
                WAITING.add(message);
            }
        }
        return message.createdTime;
    }

    /** The kept messages of the pulled conversation with minSeq < seq <= maxSeq, oldest first, at most count (PullOld: the newest). */
    private static PacketData pull(PacketData ack) {
        try {
            PullRequest request = PullRequest.parseFrom(ack.getData());
            List<ReceiptMessage> hits = new ArrayList<>();
            List<ReceiptMessage> kept = CONVERSATIONS.getOrDefault(keyOf(ack.getCommand(), request.target), Collections.emptyList());
            synchronized (kept) {
                for (ReceiptMessage message : kept) {
                    if (message.createdTime > request.minSeq && message.createdTime <= request.maxSeq) {
                        hits.add(message);
                    }
                }
            }
            int from = ack.getCommand().endsWith(".PullOld") ? Math.max(0, hits.size() - request.count) : 0;
            MessageList reply = new MessageList();
            reply.messages = hits.subList(from, Math.min(hits.size(), from + request.count)).toArray(new ReceiptMessage[0]);
            ack.setData(MessageNano.toByteArray(reply));
        } catch (InvalidProtocolBufferNanoException e) {
            ack.setErrorCode(-1);
            ack.setErrorMsg(e.getMessage());
        }
        return ack;
    }

    private static ReceiptMessage messageOf(byte[] data) {
        try {
            return ReceiptMessage.parseFrom(data);
        } catch (InvalidProtocolBufferNanoException | RuntimeException e) {
            return new ReceiptMessage();
        }
    }

    /** The local id of a sent message, which its send ack names (fallback when it does not parse). */
    private static long localIdOf(byte[] data, long fallback) {
        try {
            return ReceiptMessage.parseFrom(data).localId;
        } catch (InvalidProtocolBufferNanoException | RuntimeException e) {
            return fallback;
        }
    }

    /** Each message of a batch gets its own server seq, acked under its local id. */
    private PacketData batchSendAck(PacketData ack) {
        try {
            MessageList batch = MessageList.parseFrom(ack.getData());
            ReceiptItem reply = new ReceiptItem();
            reply.sendAcks = new SendAck[batch.messages.length];
            for (int i = 0; i < batch.messages.length; i++) {
                SendAck sendAck = new SendAck();
                sendAck.messageId = batch.messages[i].localId;
                sendAck.seq = keep(ack.getCommand(), batch.messages[i]);
                sendAck.sendTime = System.currentTimeMillis();
                sendAck.sender = USER.getUserId();
                reply.sendAcks[i] = sendAck;
            }
            ack.setData(MessageNano.toByteArray(reply));
        } catch (InvalidProtocolBufferNanoException e) {
            ack.setErrorCode(-1);
            ack.setErrorMsg(e.getMessage());
        }
        return ack;
    }
}
