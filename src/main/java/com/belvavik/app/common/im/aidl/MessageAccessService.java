/*
 * Runs as an Android bound service that keeps one XMPP connection to an OpenFire server and
 * exposes login, logout, accept and send through an AIDL stub. Incoming message stanzas go from
 * the Smack listener into acceptQueue, and a background thread started in onCreate drains that
 * queue. Each message is checked for duplicates in the database, acknowledged with a delivery
 * receipt when live, stored, and sometimes placed in messageQueue, which accept() drains. The
 * shared flag channelOpen is set by login and cleared by logout, and offline loading and
 * timer-driven reconnects stop once it is false. Login must come before send.
 */
package com.belvavik.app.common.im.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.belvavik.app.common.IMessageAccess;
import com.belvavik.app.common.beans.AcceptMessage;
import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.common.beans.OpLoginBean;
import com.belvavik.app.common.beans.TempMessage;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.LogUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.offline.OfflineMessageHeader;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jxmpp.jid.impl.JidCreate;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 在登陆成功后，和OpenFire的通信与交互都包含在此服务中 两个很重要的功能：
 * （1）接收和发送消息功能，其中消息接收采用SMACK的监听机制来接收消息
 */
public class MessageAccessService extends Service {

    /**
     * Log tag shared by every log call in the service.
     */
    private static final String TAG = "消息服务";
    private XMPPTCPConnection connection;

    private StanzaListener stanzaListener;

    /**
     * A 10 s window used twice: fetchMessageData reloads from the database when accept has been
     * idle longer than this, and doAcceptedMessage queues a new message directly only if accept
     * ran within it.
     */
    private static final long INTERVAL_TIME = 10 * 1000;

    /**
     * Messages ready for accept(); filled by the database reload and by doAcceptedMessage, drained
     * only by fetchMessageData.
     */
    private Queue<TempMessage> messageQueue = new ConcurrentLinkedQueue<>(); // 获取消息队列

    /**
     * The Smack listener thread produces into this queue and the polling thread consumes from it,
     * hence the concurrent queue.
     */
    private Queue<AcceptMessage> acceptQueue = new ConcurrentLinkedQueue<>(); // 接受消息的队列

    /**
     * Time of the last accept call. It is written on binder threads and read on the processing
     * thread, hence volatile. It is reset to 0 after an empty wait, so the next accept reloads
     * from the database.
     */
    private volatile long lastTime; // messageQuueue读取时间

    private ServiceDBConnector dbConnector; // 数据库访问控制器

    private String userName; // 用户名

    private String password; // 密码

    private String deviceToken;

    private String host; // Openfire服务端所在主机

    private String port; // Openfire服务端侦听端口

    /**
     * One timer shared by all reconnect attempts; after onDestroy cancels it, scheduling throws
     * IllegalStateException.
     */
    private Timer reconnectTimer = new Timer();

    private ConnectionListener connectionListener;

    /**
     * Consecutive failed reconnect attempts; ReconnectTasker uses it to choose the retry delay.
     */
    private int reloginCount;

    // 标志开启离线消息数据管理的通信通道是否通畅
    private boolean channelOpen = true;

    /**
     * IMessageAccess 服务端接口
     */
    private final IMessageAccess.Stub binder = new IMessageAccess.Stub() {

        // Synchronized on the stub, together with logout, so a login and a logout never
        // interleave.
        @Override
        public synchronized void login(String account, String password, String token, String host, String port) throws RemoteException {
            loginIm(account, password, token, host, port);
        }

        @Override
        public synchronized void logout(String from) throws RemoteException {
            releaseConnection(from); // 释放连接
        }

        // Can block the calling binder thread for about 3 s when no message is queued.
        @Override
        public String accept() throws RemoteException {
            return fetchMessageData();
        }

        // to_type 1 sends a one-to-one chat, 2 sends to a group room, and any other value returns
        // false.
        @Override
        public boolean send(String from, String to, String content, int to_type) throws RemoteException {
            return sendIm(from, to, content, to_type);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The database connector must exist before the processing thread starts, because
        // doAcceptedMessage uses it.
        dbConnector = new ServiceDBConnector(this);
        // Starts the message-processing thread once, for the whole lifetime of the service.
        doProccessAcceptedMessage();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // 登陆消息服务器
    private boolean loginIm(String userName, String password, String deviceToken, String host, String port) {
        // Appends the suffix only when it is missing, so "u1" becomes "u1_cloud-web". The
        // reconnect task passes the stored name back in, and it is not suffixed twice.
        if (!userName.contains("_cloud-web")) {
            userName = userName + "_cloud-web";
        }
        this.host = host;
        this.port = port;
        // Login re-enables offline loading and batch deletion, which releaseConnection turns off
        // by setting channelOpen to false.
        channelOpen = true;
        this.userName = userName;
        this.deviceToken = deviceToken;
        // A password containing "{" is taken as already-built login JSON. Any other value is
        // wrapped in an OpLoginBean together with device "android" and the token. The stored JSON
        // therefore passes through unchanged on reconnect.
        if (password.contains("{")) {
            this.password = password;
        } else {
            OpLoginBean opLogin = new OpLoginBean();
            opLogin.setDevice("android");
            opLogin.setPassword(password);
            opLogin.setToken(deviceToken);
            this.password = GsonUtils.Java2Json(opLogin);

        }
        Log.i(TAG, "userName = " + this.userName);
        try {
            // The same host string is resolved here and also used as the XMPP domain, so it must
            // serve as both.
            InetAddress addr = InetAddress.getByName(this.host);
            // 1、通过Builder设置openfire服务器的信息
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration
                    .builder()
                    .setUsernameAndPassword(userName, this.password)// 设置登陆用户名和密码
                    .setXmppDomain(this.host)// 设置xmppDomain
                    .setHostAddress(addr)// 设置openfire服务器的地址
                    .setResource("android")// 设置名称
                    .setPort(Integer.parseInt(this.port))// 设置端口号
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.required) // 设置安全策略
                    .setDebuggerEnabled(false)// 是否设置调试功能
                    .setSendPresence(false)// 设置在线状态 默认在线为true
                    .build();

            // 2、通过配置对象创建connection对象
            connection = new XMPPTCPConnection(config);
            // Waits up to 20 s for replies to requests such as offline-message headers and
            // retrieval.
            connection.setPacketReplyTimeout(20000);
            // 添加消息接收监听器
            stanzaListener = getStanzaListener();
            // The type filter lets only Message stanzas reach the listener; presences and IQs are
            // ignored.
            connection.addAsyncStanzaListener(stanzaListener, new StanzaTypeFilter(
                    Message.class));
            Log.i(TAG, "消息接收监听器注册完成");
            // Registered before connect() so connection events during connect and login are seen.
            connectionListener = getConnectionListener();
            connection.addConnectionListener(connectionListener);
            Log.i(TAG, "消息连接状态监听器注册完成");
            // 3、通过connection对象连接openfire服务器
            connection.connect();


            // 4、通过connection对象登陆到openfire
            connection.login(userName, this.password);
            // Presence is withheld at login (setSendPresence false); loadOfflineMessage sends it
            // only after offline retrieval finishes.
            Log.i(TAG, "登录消息服务成功：" + this.userName + " host:" + this.host);
            // 5、加载会话缓存记录
            loadLocationMessageData();// 加载缓存中的数据
            loadOfflineMessage();// 加载离线消息
            Log.i(TAG, "Client Login-----完成");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "登录消息服务失败：" + e);
            return false;
        }
    }

    // 加载离线消息
    private void loadOfflineMessage() {
        // Runs on a new thread so the login call does not wait for the offline transfer.
        Observable.just("loadOffLineMessage").subscribeOn(Schedulers.newThread())
                .map(new Func1<String, OfflineMessageManager>() {
                    @Override
                    public OfflineMessageManager call(String s) {
                        // This manager is used for the capability check and the non-flexible path;
                        // the batch loop builds a fresh manager on each pass.
                        return new OfflineMessageManager(connection);
                    }
                })
                .subscribe(new Action1<OfflineMessageManager>() {
                    @Override
                    public void call(OfflineMessageManager offlineMessageManager) {
                        try {
                            // With flexible retrieval, messages are fetched and deleted by header
                            // in batches of at most 100. Without it, everything is fetched and
                            // deleted in one call.
                            if (offlineMessageManager.supportsFlexibleRetrieval()) {
                                // The outer loop asks again for headers after each full pass,
                                // because the deletions below shrink the server's list. It ends
                                // when no headers remain or when channelOpen turns false.
                                OUT_LOOP:
                                while (channelOpen) {
                                    OfflineMessageManager offlineManager = new OfflineMessageManager(
                                            connection);
                                    // Each pass asks the server for the current headers, which
                                    // reflects the deletions done in the previous pass.
                                    List<OfflineMessageHeader> headerList = offlineManager.getHeaders();
                                    if (headerList == null || headerList.isEmpty()) {
                                        break;
                                    } else {
                                        int iCount = 0;
                                        List<String> itemNodeList = new ArrayList<String>();
                                        Iterator<OfflineMessageHeader> it = headerList.iterator();
                                        while (true) {
                                            if (it.hasNext() && channelOpen) {
                                                OfflineMessageHeader header = it.next();
                                                // The header stamp is the node id handed to
                                                // getMessages and deleteMessages for that message.
                                                itemNodeList.add(header.getStamp());
                                                ++iCount;
                                                // 每满100条处理一批，继续遍历剩余的消息头
                                                if (iCount >= 100) {
                                                    // A copy is passed because the list is cleared next.
                                                    // For example, 250 headers give batches of 100 and
                                                    // 100 here, then 50 when the iterator runs out.
                                                    doAccept(offlineManager, new ArrayList<String>(itemNodeList));
                                                    itemNodeList.clear();
                                                    iCount = 0;
                                                }
                                            } else {
                                                // Handles the last partial batch, skipped when
                                                // nothing is pending or after logout.
                                                if (iCount > 0 && channelOpen) {
                                                    doAccept(offlineManager, itemNodeList);
                                                }
                                                // Runs both when the headers are used up and when
                                                // channelOpen has turned false. The outer while test
                                                // then decides whether another header request is
                                                // made.
                                                continue OUT_LOOP;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Passing null tells doAccept to fetch and delete all offline
                                // messages at once.
                                doAccept(offlineMessageManager, null);
                            }
                            // Available presence is sent only if no logout happened during
                            // retrieval.
                            if (channelOpen) {
                                connection.sendStanza(new Presence(Presence.Type.available));
                                Log.i(TAG, "加载离线消息完成");
                            }

                        } catch (Exception e) {
                            // Rethrown as an unchecked error, so the error action below logs it
                            // instead of the thread dying silently.
                            throw Exceptions.propagate(new Throwable(e.toString()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "接收离线消息异常：" + throwable.getMessage());
                    }
                });
    }

    // 处理接收离线消息
    private void doAccept(OfflineMessageManager offlineMessageManager, List<String> itemNodeList) {

        // Fetches one batch and then deletes it on the server. A fetch failure leaves messages
        // null, so nothing is deleted.
        Log.i(TAG, "doAccept()");
        // After logout, channelOpen is false and neither fetching nor deleting happens.
        if (!channelOpen) {
            return;
        }
        List<Message> messages = null;
        try {
            // A null node list selects the fetch-all form; otherwise only the listed nodes are
            // requested.
            if (itemNodeList == null) {
                messages = offlineMessageManager.getMessages();
            } else {
                messages = offlineMessageManager.getMessages(itemNodeList);
            }
        } catch (Exception e) {
            Log.e(TAG, "异常----------------offlineManager.getMessages()");
            Log.e(TAG, "异常内容为：" + e.toString());
            e.printStackTrace();
        }

        // Deletion is attempted only when at least one message came back; the list itself is only
        // counted here.
        if (messages != null && !messages.isEmpty()) {
            Log.i(TAG, "发现(" + messages.size() + ")条离线消息记录");
            try {
                // 删除离线消息
                if (itemNodeList == null) {
                    offlineMessageManager.deleteMessages();
                } else {
                    Log.i(TAG, "即将删除离线消息，将删除 " + itemNodeList.size() + " 条");
                    // Deletes exactly the nodes just fetched, so the next header request no longer
                    // lists them.
                    offlineMessageManager.deleteMessages(itemNodeList);
                }
            } catch (Exception e) {
                Log.e(TAG, "异常----------------offlineManager.deleteMessages()");
                Log.e(TAG, "异常内容为：" + e.toString());
                e.printStackTrace();
            }
        }

    }

    // 消息监听消息数据采用线程处理
    private void doProccessAcceptedMessage() {
        //开启线程监听新消息
        Observable.just(acceptQueue).subscribeOn(Schedulers.newThread()).
                subscribe(new Action1<Queue<AcceptMessage>>() {
                    @Override
                    public void call(Queue<AcceptMessage> acceptMessages) {
                        // Polls without end, sleeping 2 s whenever the queue is empty; the loop
                        // leaves only when interrupted.
                        while (true) {
                            AcceptMessage msg = acceptMessages.poll();
                            if (msg == null) {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    // An interrupt ends the loop through the error action below.
                                    throw Exceptions.propagate(new Throwable(e.toString()));
                                }
                                continue;
                            } else {
                                try {
                                    // Errors are caught per message so one bad message does not
                                    // stop the loop.
                                    doAcceptedMessage(msg.getUserId(), msg.getMessage(), msg.isOffline());
                                } catch (Exception e) {
                                    Log.e(TAG, "处理消息异常：" + e);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "------" + throwable.getMessage());
                    }
                });
    }

    // 具体消息接收处理过程
    private void doAcceptedMessage(String userId, final Message msg, boolean isOffLine) {
        Log.i(TAG, "处理接收到的消息[" + userId + "]：" + msg);
        // Checked after logging; a null message or user id is dropped.
        if (msg == null || userId == null) {
            return;
        }
        String data = msg.getBody();
        // Empty bodies and the literal text "null" are ignored.
        if (!TextUtils.isEmpty(data) && !"null".equals(data.trim())) {
            TempMessage tmpMsg = new TempMessage();
            tmpMsg.setUserId(userId);
            tmpMsg.setContent(data);
            JcsMessage jcsMessage = tmpMsg.getJcsMessage();
            // If the content does not yield a JcsMessage, the message is dropped without storing
            // or receipt.
            if (jcsMessage == null) {
                return;
            }
            //获取服务端生成的消息ID
            String messageKey = msg.getStanzaId() + jcsMessage.getStamp();
            // 上一步丛接收到的消息体内容能取出唯一消息key,检查是否已存在于数据库中
            if (dbConnector.isMessageExist(userId, messageKey)) {
                // The key is the stanza id joined with the stamp, so id "a1" with stamp "99" gives
                // "a199". A key already stored for this user means a duplicate, which is skipped
                // before receipt and save.
                return;
            }
            tmpMsg.setMessageKey(messageKey);
            String stanzaId = msg.getStanzaId();
            // 如果不是离线消息，发送回执
            if (!isOffLine && !TextUtils.isEmpty(stanzaId)) {
                // For group messages, the receipt goes back to the sender, with this message's
                // group address as its from.
                if (msg.getType() == Message.Type.groupchat) {
                    String id = msg.getFrom().toString();
                    String groupId = msg.getTo().toString();
                    // sendReceipt takes (to, from, id), so the original sender is the receipt's
                    // recipient.
                    sendReceipt(id, groupId, stanzaId);

                } else if (msg.getType() == Message.Type.chat) {
                    String id = msg.getFrom().toString();
                    String sendfrom = msg.getTo().toString();
                    // For one-to-one messages, the receipt is sent from our own address back to
                    // the sender.
                    sendReceipt(id, sendfrom, stanzaId);
                }
                Log.i(TAG, "消息回执已发送：" + stanzaId);
            }

            // Every new message is stored, whether or not it is queued below.
            dbConnector.saveTempMessage(tmpMsg); // 保存数据库
            // Queued only while a caller polled within the last 10 s. With lastTime 0 the
            // difference is large, so the message waits in the database until the next reload.
            if (System.currentTimeMillis() - lastTime < INTERVAL_TIME) {
                messageQueue.add(tmpMsg);
            }

        }
    }

    // 加载数据库中的缓存数据
    private void loadLocationMessageData() {
        // Runs on the io scheduler; the caller returns before the queue is refilled.
        Observable.just(dbConnector).subscribeOn(Schedulers.io())
                .map(new Func1<ServiceDBConnector, List<TempMessage>>() {
                    @Override
                    public List<TempMessage> call(ServiceDBConnector dbConnector) {
                        // Clearing before refilling keeps rows already queued from showing up
                        // twice after the reload.
                        messageQueue.clear();
                        // Loads rows for the currently logged-in user name only.
                        return dbConnector.getTempMessageList(userName);
                    }
                }).filter(new Func1<List<TempMessage>, Boolean>() {
            @Override
            public Boolean call(List<TempMessage> tmpMsgList) {
                // Null or empty results stop here, so the queue simply stays empty.
                return !(tmpMsgList == null || tmpMsgList.isEmpty());
            }
        }).flatMap(new Func1<List<TempMessage>, Observable<TempMessage>>() {
            @Override
            public Observable<TempMessage> call(List<TempMessage> tmpMsgList) {
                return Observable.from(tmpMsgList);
            }
        }).subscribe(new Action1<TempMessage>() {
            @Override
            public void call(TempMessage tempMessage) {
                // Each stored message is appended in the order the database returned it.
                messageQueue.add(tempMessage);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, throwable.getMessage());
            }
        });
    }

    private String fetchMessageData() {
        // The first call sees lastTime 0 and always triggers a reload. The reload is asynchronous,
        // so this call may still find the queue empty.
        if (System.currentTimeMillis() - lastTime > INTERVAL_TIME) {
            loadLocationMessageData();
        }
        // Recorded before polling, so messages arriving during the wait below are queued directly.
        lastTime = System.currentTimeMillis();
        TempMessage tmpMsg = messageQueue.poll();
        if (tmpMsg == null) {
            try {
                Log.i(TAG, "读取消息队列-----取到null，将sleep 3s");
                // Waits 3 s for the reload or live messages. Afterwards lastTime is set to 0 so
                // the next call reloads again.
                Thread.sleep(3000);
                lastTime = 0;
            } catch (InterruptedException e) {
                LogUtils.e(TAG, e.getMessage());
            }
            tmpMsg = messageQueue.poll();
        }
        // A message stored under a different user, such as one from an earlier login, is returned
        // as null and is not marked.
        if (tmpMsg != null && tmpMsg.getUserId().compareTo(userName) == 0) {
            Log.i(TAG, "传递消息-----取到messageQueue中非空消息");
            // 消息被取走丛队列中取走后，删除缓存数据库中内容
            dbConnector.updateTempMessageStatus(tmpMsg.getUserId(), tmpMsg.getMessageKey(), 1);
            Log.i(TAG, "消息数据[userId=" + tmpMsg.getUserId() + ",key=" + tmpMsg.getMessageKey()
                    + "]临时数据已删除，收取完成");
            Log.i(TAG, "传递消息-----取到messageQueue中非空消息##消息确认传给MessageServiceManager");
            return tmpMsg.getContent();
        } else {
            return null;
        }
    }

    // 发送消息
    private synchronized boolean sendIm(String from, String to, String content, int toType) {
        // Without a connected, authenticated session nothing is sent and false is returned.
        if (connection == null || !connection.isConnected() || !connection.isAuthenticated()) {
            return false;
        }
        try {
            // Because the method is synchronized, this 1 s pause spaces successive sends at least
            // a second apart.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        try {
            boolean result = false;
            // Types 1 and 2 pick the route; any other value leaves result false.
            if (toType == 1) {
                result = sendCommonIm(from, to, content);
            }
            if (toType == 2) {
                result = sendGroupIm(from, to, content);
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, "发送消息失败：" + e);
            return false;
        }
    }

    // 发送个人消息
    private boolean sendCommonIm(String from, String to, String content) {
        // Empty content is rejected before any stanza is built.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            Message msg = new Message();
            // Bare names become addresses on the login host, so "u1" with host "h" becomes "u1@h".
            msg.setFrom(JidCreate.from(from + "@" + this.host));
            msg.setTo(JidCreate.from(to + "@" + this.host));
            msg.setBody(content);
            msg.setType(Message.Type.chat);
            connection.sendStanza(msg);
            Log.i(TAG, "个人消息发送成功：" + msg.toString());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "个人消息发送失败：" + e.toString());
            return false;
        }
    }

    // 发送群组消息
    private boolean sendGroupIm(String from, String to, String content) {

        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            Message msg = new Message();
            msg.setFrom(JidCreate.from(from + "@" + this.host));
            msg.setTo(JidCreate.from(to + "@conference." + this.host));
            msg.setType(Message.Type.groupchat);
            msg.setBody(content);
            connection.sendStanza(msg);
            Log.i(TAG, "群消息发送成功：" + content);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "群消息发送失败：" + e.toString());
            return false;
        }
    }


    /**
     * 释放连接和监听器
     */
    private void releaseConnection(final String token) {
        // The logout receipt carrying the token is sent on the calling thread, before the
        // disconnect below.
        Observable.just(new Message())
                .subscribe(new Action1<Message>() {
                    // No scheduler is set, so this runs synchronously before the flag and
                    // disconnect steps below.
                    @Override
                    public void call(Message message) {
                        try {
                            // The receipt id carries the token passed to logout; onDestroy passes
                            // "out_" plus the device token.
                            DeliveryReceipt deliveryReceipt = new DeliveryReceipt(token);
                            message.addExtension(deliveryReceipt);
                            // With no connection the send throws and is only logged, so release
                            // continues.
                            connection.sendStanza(message);
                            Log.e(TAG, "断开openfire链接回执发送成功" + message.toString());
                        } catch (Exception e) {
                            Log.e(TAG, token + "\r\n断开openfire链接回执发送失败" + message.toString());
                        }
                    }
                });
        // Clearing channelOpen first ends any running offline batch loop and keeps the available
        // presence from being sent.
        channelOpen = false;
        // After clearing the flag, there is nothing more to tear down if login never created a
        // connection.
        if (connection == null) {
            return;
        }

        Log.i(TAG, "connection status: " + connection.isConnected());
        // 断开连接并移除监听器
        try {
            // Each teardown step has its own try block, so a failure in one does not skip the
            // later ones.
            connection.disconnect();
        } catch (Exception e) {
            Log.e(TAG, "断开连接异常： " + e);
        }

        try {
            if (stanzaListener != null) {
                // Listeners are removed so a later login's connection is the only one feeding
                // acceptQueue.
                connection.removeAsyncStanzaListener(stanzaListener);
            }
            if (connectionListener != null) {
                connection.removeConnectionListener(connectionListener);
            }
        } catch (Exception e) {
            Log.e(TAG, "注销消息监听器异常： " + e);
        }

        try {
            connection.instantShutdown();
        } catch (Exception e) {
            Log.e(TAG, "注销消息连接实例异常： " + e);
        }
        // Clearing the reference makes sendIm return false until the next successful login.
        connection = null;
        stanzaListener = null;
        connectionListener = null;
        Log.i(TAG, "清理消息环境数据完成");
    }


    /**
     * 发送回执
     */
    private void sendReceipt(final String to, final String from, final String receiptId) {
        // Sent on the io scheduler so the processing thread does not wait on the network.
        Observable.just(new Message()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Message>() {
                    @Override
                    public void call(Message message) {
                        try {
                            message.setFrom(JidCreate.from(from));
                            message.setTo(JidCreate.from(to));
                            // The receipt id is the stanza id of the received message.
                            DeliveryReceipt dr = new DeliveryReceipt(receiptId);
                            message.addExtension(dr);
                            connection.sendStanza(message);
                        } catch (Exception e) {
                            Log.e(TAG, "回执发送失败" + message.toString());
                        }
                    }
                });
    }

    //获取StanzaListener
    private StanzaListener getStanzaListener() {
        // Runs on Smack's listener thread and only enqueues, leaving parsing and database work to
        // the processing thread.
        return new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                Log.i(TAG, "接收到新源消息[" + userName + "]：" + packet);
                if (packet == null) {
                    return;
                }
                if (packet instanceof Message) {
                    // Tagged with the user name current at arrival and marked as live, so a
                    // receipt will be sent.
                    acceptQueue.add(new AcceptMessage(userName, (Message) packet, false));
                }

            }
        };
    }

    //获取ConnectionListener
    private ConnectionListener getConnectionListener() {
        return new ConnectionListener() {
            @Override
            public void connected(XMPPConnection xmppConnection) {
                Log.i(TAG, "连接成功");
            }

            @Override
            public void authenticated(XMPPConnection xmppConnection, boolean b) {
                Log.i(TAG, "登录成功");
            }

            @Override
            public void connectionClosed() {
                // A normal close resets the retry count; no reconnect is scheduled.
                reloginCount = 0;
                Log.e(TAG, "连接正常关闭");
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                Log.e(TAG, "连接异常断开：" + e);
                Log.e(TAG, "将尝试重新建立连接");
                String error = e.getMessage();
                // A conflict stream error, where another session took this resource, gets no
                // retry. Other errors reset the count and retry after 5 s.
                if (!"stream:error (conflict)".equals(error)) {
                    reloginCount = 0;
                    reconnectTimer.schedule(new ReconnectTasker(), 5000);
                }
            }

            @Override
            public void reconnectionSuccessful() {
                Log.i(TAG, "重新建立连接成功");
                // After a reconnect driven by Smack itself, offline messages stored meanwhile are
                // fetched again.
                loadOfflineMessage();
            }

            @Override
            public void reconnectingIn(int i) {
                Log.i(TAG, "正在重新建立连接");
            }

            @Override
            public void reconnectionFailed(Exception e) {
                Log.i(TAG, "重新建立连接失败");
            }
        };
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "正在注销消息服务");
        // Releasing first clears channelOpen, so any reconnect task already due does nothing.
        releaseConnection("out_" + deviceToken);
        // After cancel, later schedule calls throw; ReconnectTasker catches that.
        reconnectTimer.cancel();
        super.onDestroy();
    }

    // 回连TimerTask
    class ReconnectTasker extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread and retries only while logged in with stored credentials.
            if (channelOpen && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                // Reuses the stored name and password; the suffix and JSON checks in loginIm leave
                // them unchanged.
                if (loginIm(userName, password, deviceToken, host, port)) {
                    Log.i(TAG, "第" + reloginCount + "尝试重新建立连接成功");
                    reloginCount = 0;
                } else {
                    reloginCount++;
                    Log.i(TAG, "第" + reloginCount + "尝试重新建立连接失败");
                    // Failures 1 to 10 retry after 5 s, 11 to 30 after 15 s, and every later
                    // failure after 30 s; retries continue until one succeeds or a logout clears
                    // channelOpen.
                    int interval = 5000;
                    // With reloginCount 12 the delay is 15000; with 31 both checks pass and 30000
                    // wins.
                    if (reloginCount > 10) {
                        interval = 15000;
                    }
                    if (reloginCount > 30) {
                        interval = 30000;
                    }
                    try {
                        // Throws IllegalStateException if the timer was cancelled in onDestroy,
                        // which ends the retry chain.
                        reconnectTimer.schedule(new ReconnectTasker(), interval);
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "重连已取消：" + e);
                    }
                }
            }
        }
    }

}
