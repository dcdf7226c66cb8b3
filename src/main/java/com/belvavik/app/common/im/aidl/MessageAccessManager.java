/*
 * Binds to MessageAccessService and drives it through IMessageAccess. init binds, the connection
 * callback stores the proxy and releases a latch, and start waits on that latch, logs in and loops
 * on accept on its own thread, handing each decoded message to registered listeners. send calls
 * the service on an I/O thread and reports the result on the main thread. Failed messages of
 * content type 1 or 3 go to a queue that a background thread retries until they are too old, with
 * outcomes passed back through a main-thread Handler. The stop flag ends both the receive loop and
 * the retry thread, which then marks anything still queued as failed.
 */
package com.belvavik.app.common.im.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.belvavik.app.common.IMessageAccess;
import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.common.utils.GsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageAccessManager {

    private final static String TAG = "消息服务管理器";
    private  ResendThread resendThread ;
    /**
     * A copy-on-write list lets listeners be added or removed while another thread is iterating it
     * to deliver a notification.
     */
    private List<MessageListener> mListenerList;
    /**
     * A concurrent queue is used because the main thread adds failed messages while the retry
     * thread polls and re-adds them.
     */
    private  Queue<JcsMessage> resendQueue;
    private Context mContext;
    /**
     * One flag ends both the accept loop and the resend thread; after the thread exits, start
     * makes a new one.
     */
    public boolean stop = false;
    //消息发送成功
    private static final int SEND_MESSAGE_SUCCESS = 0;
    //消息发送失败
    private static final int SEND_MESSAGE_FAIL = 1;

    /**
     * The latch is created by init or by onServiceConnected and counted down on connection; start
     * waits on it before logging in.
     */
    private CountDownLatch mCountDownLatch;

    /**
     * Carries retry outcomes from the retry thread to the main thread: what 0 takes the success
     * path and 1 the failure path, with the message in obj.
     */
    private  Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JcsMessage jcsMessage = (JcsMessage) msg.obj;
            switch (msg.what) {
                case SEND_MESSAGE_SUCCESS:
                    onMessageSendSuccessfully(jcsMessage);
                    break;
                case SEND_MESSAGE_FAIL:
                    onMessageSendFail(jcsMessage);
                    break;
            }
        }
    };

    /**
     * Creates the instance on the first call; newInstance instead always replaces it, and each new
     * manager starts its own retry thread.
     */
    public static MessageAccessManager getInstance() {
        if (instance == null) {
            instance = new MessageAccessManager();
        }
        return instance;
    }

    public static MessageAccessManager newInstance() {
        instance = new MessageAccessManager();
        return instance;
    }

    private static MessageAccessManager instance;

    public IMessageAccess messageAccess;

    private ComponentName componentName;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iservice) {
            Log.i("消息服务管理器", "onServiceConnected");
            // Yields either the service object itself or a Proxy, depending on which process the
            // service runs in.
            messageAccess = IMessageAccess.Stub.asInterface(iservice);
            if(mCountDownLatch == null){
                mCountDownLatch = new CountDownLatch(1);
            }
            // Releases a thread waiting in start; if init had not made a latch, one is made here
            // and counted down at once.
            mCountDownLatch.countDown();
            componentName = name;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            messageAccess = null;
            // Dropping the latch means a later init or reconnect makes a new one, since a latch
            // that has been counted down cannot be reset.
            mCountDownLatch = null;
        }
    };

    private MessageAccessManager() {
        resendQueue = new ConcurrentLinkedQueue<>();
        // The retry thread starts with the manager, before any service is bound; a resend
        // attempted while the proxy is null throws, and the message is queued again.
        resendThread = new ResendThread();
        resendThread.start();
        mListenerList = new CopyOnWriteArrayList<>();
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        Intent intent = new Intent(context, MessageAccessService.class);
        // Binding is asynchronous and returns before onServiceConnected runs, which is why start
        // waits on the latch.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if(mCountDownLatch == null){
            mCountDownLatch = new CountDownLatch(1);
        }
    }

    /**
     * 停止消息服务
     */
    public void stopService(Context context) {
        if (connection != null) {
            // Calls the disconnect callback directly, so the proxy and the latch are cleared
            // before unbinding.
            connection.onServiceDisconnected(componentName);
            context.unbindService(connection);
        }
    }

    /**
     * 开始接收消息
     */
    public synchronized void start(final String userId, final String token, final String deviceToken, final String nowHost, final String port) {
        // Clearing the flag lets a new receive loop and retry thread run after a logout; the old
        // retry thread is replaced only once it has exited.
        stop = false;
        if (resendThread == null || !resendThread.isAlive()) {
            resendThread = new ResendThread();
            resendThread.start();
        }
        Observable.just("start_to_accept_message:").subscribeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Log.i(TAG, s + messageAccess);
                try {
                    // Blocks this new thread until the service connection has released the latch.
                    mCountDownLatch.await();
                    Log.i(TAG, "before login");
                    messageAccess.login(userId, token, deviceToken, nowHost, port);
                    Log.i(TAG, "after login");
                    // accept is called again right after each message; the loop ends when the
                    // proxy is cleared or stop is set, which is checked only between calls. Empty
                    // results and strings that do not parse to a JcsMessage are skipped.
                    while (messageAccess != null && !stop) {
                        String result = messageAccess.accept();//通过AIDL获取消息
                        if(TextUtils.isEmpty(result))
                            continue;
                        Log.i(TAG, "消息内容：" + result);
                        JcsMessage jcsMessage = GsonUtils.Json2Java(result, JcsMessage.class);
                        if (jcsMessage == null)
                            continue;
                        onReceiveMessage(jcsMessage);
                    }
                } catch (Exception e) {
                    // Any failure, such as a RemoteException or an interrupted wait, ends the loop
                    // and is rethrown as an unchecked exception; receiving resumes only through
                    // another start call.
                    Exceptions.propagate(new Throwable(e.toString()));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, throwable.getMessage());
            }
        });
    }

    /**
     * 退出
     */
    public void logout(String userId) {
        // The flag is set before the null check, so the receive loop and the retry thread end even
        // when there is no proxy and the method returns early.
        stop = true;
        IMessageAccess access = messageAccess;
        if (access == null) {
            return;
        }
        try {
            access.logout(userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Once a proxy was present, the service is unbound whether or not the remote logout
            // threw.
            stopService(mContext);
        }
    }

    /**
     * 发送消息
     */
    public synchronized void send(JcsMessage jmsg) {
        Observable.just(jmsg).subscribeOn(Schedulers.io()).map(new Func1<JcsMessage, Boolean>() {
            @Override
            public Boolean call(JcsMessage jcsMessage) {
                // A null proxy here, like a RemoteException below, yields false, which sends the
                // message to onMessageSendFail on the main thread.
                if (messageAccess == null) {
                    return false;
                }
                // The whole message is serialised; the service also gets its sender id, receiver
                // id and its fromType as the message type.
                String jmsg_json = GsonUtils.Java2Json(jmsg);
                boolean result;
                try {
                    result = messageAccess.send(jmsg.getFromId(), jmsg.getToId(), jmsg_json, jmsg.getFromType());
                } catch (RemoteException e) {
                    Log.e(TAG, e.toString());
                    result = false;
                }
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    onMessageSendSuccessfully(jmsg);
                } else {
                    onMessageSendFail(jmsg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "send_message_fail" + "##" + throwable.getMessage());
            }
        });
    }

    /**
     * 消息发送失败处理
     */
    private void onMessageSendFail(JcsMessage jcsMessage) {
        // Only content types 1 and 3 are queued for retry, and types 2 and 5 get send status 2;
        // other types are only reported, and listeners are told in every case.
        if (jcsMessage.getContentType() == 1 || jcsMessage.getContentType() == 3) {
            resendQueue.add(jcsMessage);
        }
        if (jcsMessage.getContentType() == 2 || jcsMessage.getContentType() == 5) {
            jcsMessage.setSendStatus(2);
        }
        onMessageStatusChange(jcsMessage);
    }

    /**
     * 消息发送成功处理
     */
    private void onMessageSendSuccessfully(JcsMessage jmsg) {
        Log.i(TAG, "消息发送成功：" + jmsg.getContent());
        // For content type 3, the text after the last underscore is dropped before reporting, so
        // "a_b_c" becomes "a_b"; every message then gets send status 1.
        if (jmsg.getContentType() == 3){
            String responseContent = jmsg.getContent();
            jmsg.setContent(responseContent.substring(0, responseContent.lastIndexOf("_")));
       }
        jmsg.setSendStatus(1);
        onMessageStatusChange(jmsg);
    }

    public void registerListener(MessageListener listener){
        if(!mListenerList.contains(listener))
            mListenerList.add(listener);
    }

    private void onMessageStatusChange(JcsMessage jcsMessage){
        for (MessageListener listener : mListenerList) {
            listener.onMessageStatusChange(jcsMessage);
        }
    }

    /**
     * 接收消息
     */
    private void onReceiveMessage(JcsMessage jcsMessage) {
        if(jcsMessage.getContentType() == 3){
            String content = jcsMessage.getContent();
            File dir = null ;
            // The audio cache folder is chosen by toId when fromType is 1 and by fromId otherwise.
            if(jcsMessage.getFromType() == 1){
                dir = FileUtils.getAudioCacheDir(GlobalInfo.getInstance().getGlobalContext(), jcsMessage.getToId());
            }else {
                dir = FileUtils.getAudioCacheDir(GlobalInfo.getInstance().getGlobalContext(), jcsMessage.getFromId());
            }
            if(!dir.exists()){
                // mkdir creates only the last level of the path.
                dir.mkdir();
            }
            String base64 = content.split("_")[2];
            byte[] messageBytes = Base64.decode(base64, Base64.NO_WRAP);
            Log.e(TAG, "语音大小："+messageBytes.length + "byte");
            File audio = new File(dir,System.currentTimeMillis() + ".aac");
            try {
                if(!audio.exists())
                    audio.createNewFile();
                //将byte数组写入到文件中
                FileOutputStream fos = new FileOutputStream(audio);
                fos.write(messageBytes);
                fos.close();
                jcsMessage.setContent(audio.getAbsolutePath()+"_"+content.split("_")[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Listeners are called on the receive loop's thread, not on the main thread.
        if(mListenerList != null) {
            Log.i("消息服务", "listener count: "+mListenerList.size());
            for (MessageListener listener : mListenerList) {
                listener.onAcceptMessage(jcsMessage);
            }
        }
    }

    public void unRegisterListener(MessageListener listener) {
        if (mListenerList.contains(listener)) {
            mListenerList.remove(listener);
        }
    }

    public void disableMessageListener() {
        mListenerList.clear();
    }

    class ResendThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Each pass handles at most one message; when the queue is empty it sleeps two seconds
            // and polls once more.
            while (!stop) {
                JcsMessage message = resendQueue.poll();
                if (message == null) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    message = resendQueue.poll();
                }
                if (message != null) {
                    // A message that is too old is reported as failed through the handler instead
                    // of being sent again.
                    boolean isTimeout = !isNeededToResend(new Timestamp(message.getStamp()));
                    if (isTimeout) {//消息是否超时
                        Message.obtain(handler, SEND_MESSAGE_FAIL, message).sendToTarget();
                        continue;
                    }
                    String jmsg_json = GsonUtils.Java2Json(message);
                    try {
                        // A null proxy throws here and, like a RemoteException, is caught below
                        // and the message is queued again.
                        boolean result = messageAccess.send(message.getFromId(), message.getToId(), jmsg_json, message.getFromType());
                        if (result) {
                            Log.i(TAG, "消息重发成功：" + message.getContent());
                            // Success is reported through the handler on the main thread.
                            Message.obtain(handler, SEND_MESSAGE_SUCCESS, message).sendToTarget();
                        } else {
                            Log.e(TAG, "消息重发失败：" + message.getContent());
                            // After the service refuses a message, the thread waits one second and
                            // puts it at the tail, so other queued messages get their turn.
                            Thread.sleep(1000);
                            resendQueue.add(message);//发送失败添加在队列尾部
                        }
                    } catch (Exception e) {
                        resendQueue.add(message);
                        Log.e(TAG, "消息重发失败：" + message.getContent());
                    }
                }
            }
            // Runs once stop is set: each message still queued gets send status 2, and listeners
            // are told on this thread rather than the main thread.
            clearQueue();
        }

        /**
         * 清除发送队列
         */
        private void clearQueue(){
            while(true){
                JcsMessage message = resendQueue.poll();
                if(message == null) break;
                message.setSendStatus(2);
                onMessageStatusChange(message);
            }
        }
    }

    /**
     * 判断消息是否仍在可重发的时间内
     */
    public static boolean isNeededToResend(Timestamp stamp) {
        // Returns true only if the message time and now share the day of month and the
        // 12-hour-clock hour, and the current minute is at most one past the message's minute. For
        // example, 10:30 and 10:31 give a gap of 1 and true, 10:32 gives 2 and false, and 10:59 to
        // 11:00 gives false because the hour differs.
        long messageTime = stamp.getTime();
        long currentTime = System.currentTimeMillis();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(messageTime);
        Calendar currTime = Calendar.getInstance();
        currTime.setTimeInMillis(currentTime);
        int m_day = msgTime.get(Calendar.DAY_OF_MONTH);
        int c_day = currTime.get(Calendar.DAY_OF_MONTH);
        int m_hour = msgTime.get(Calendar.HOUR);
        int c_hour = currTime.get(Calendar.HOUR);
        int m_minute = msgTime.get(Calendar.MINUTE);
        int c_minute = currTime.get(Calendar.MINUTE);
        return !(m_day != c_day || m_hour != c_hour || c_minute - m_minute > 1);
    }

    /**
     * onAcceptMessage runs on the receive thread; onMessageStatusChange runs on the main thread,
     * or on the retry thread when its queue is cleared.
     */
    public interface MessageListener {
        void onAcceptMessage(JcsMessage jmsg);

        void onMessageStatusChange(JcsMessage jmsg);
    }

}
