/*
 * Drives a chat screen: it reads the conversation list and pages of one contact's messages from
 * the message DAO on an io thread and delivers them to the IChatView on the main thread. It builds
 * outgoing text, audio, picture and location messages, shows each in the view, stores it locally
 * and hands it to MessageAccessManager for sending. It also filters incoming messages before they
 * are shown, with an optional sound and vibration. Every outgoing message is built by
 * createMessage, which reads mEmpId at build time, so setEmpId must be called first when the
 * target employee id matters.
 */
package com.belvavik.app.edp.presenter;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.common.utils.LogUtils;
import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.MessageListItem;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.dao.idao.IMessageDao;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.MessageDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.greendao.FreqContactDao;
import com.belvavik.app.edp.view.messages.iview.IChatView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatPresenter extends BasePresenterImpl {

    /**
     * Used only by sendPictureMessage, to get a compressed-image URL for an uploaded key.
     */
    private final IUserDao iUserDao = new UserDao();
    private IMessageDao iMessageDao;
    private IChatView iChatView;
    /**
     * Copied into each new message's toEmpId by createMessage; null or empty is sent as null.
     */
    private String mEmpId;
    /**
     * Fetched again from the context on each alert in filterMessageToAdater.
     */
    private Vibrator vibrator;
    /**
     * Time in milliseconds of the last sound-and-vibrate alert. It is static, so the five-second
     * limit is shared by every ChatPresenter instance. It starts at 0, so the first alert always
     * passes.
     */
    private static long lastRing;

    public ChatPresenter(IChatView view) {
        iChatView = view;
        iMessageDao = new MessageDao();
    }

    public void setEmpId(String empId) {
        mEmpId = empId;
    }

    /**
     * Loads the conversation list on an io thread and passes it to showLocalData on the main
     * thread; a failure goes to showErrorMsg with a method tag.
     */
    public void queryLocalData() {
        iMessageDao.queryMessageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MessageListItem>>() {
                    @Override
                    public void call(List<MessageListItem> messageListItems) {
                        iChatView.showLocalData(messageListItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iChatView.showErrorMsg("ChatPresenter##queryLocalData" + throwable.getMessage());

                    }
                });
    }

    /**
     * Loads the first page of a contact's messages by calling queryMessage with a null stamp and
     * isLessThan true; loadMoreLocalMessages uses the same call with a real stamp.
     */
    public void loadLocalMessages(String contactId, final boolean setRead) {
        addSubscription(Observable.just(contactId)
                .map(new Func1<String, List<LocalMessage>>() {
                    @Override
                    public List<LocalMessage> call(String contactId) {
                        // The read mark happens inside map, on the same io thread and before the
                        // query, so the list that is returned already reflects it.
                        if (setRead) {
                            iMessageDao.messageRead(contactId);
                        }
                        return iMessageDao.queryMessage(contactId, null, true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LocalMessage>>() {
                    @Override
                    public void call(List<LocalMessage> localMessages) {
                        iChatView.showLocalMessageList(localMessages);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iChatView.showErrorMsg("ChatPresenter##loadLocalMessages" + throwable.getMessage());
                    }
                })
        );
    }

    /**
     * There is no subscribeOn, so the lookup and the delete both run on the caller's thread. Only
     * non-deleted contacts owned by the current user in the current company are matched.
     */
    public void deleteMessages(final String messageId, String contactId) {
        Observable.just(contactId).map(new Func1<String, FreqContact>() {
            @Override
            public FreqContact call(String contactId) {
                FreqContactDao userDao = GreenDaoHelper.getDaoSession().getFreqContactDao();
                // get(0) throws when no live frequent contact matches the current user and
                // company, and that error goes to the error handler below.
                return userDao.queryBuilder().where(
                        FreqContactDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                        FreqContactDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                        FreqContactDao.Properties.Delete.eq(0),
                        FreqContactDao.Properties.ContactId.eq(contactId))
                        .list().get(0);
            }
        }).subscribe(new Action1<FreqContact>() {
            @Override
            public void call(FreqContact freqContact) {
                iMessageDao.deleteMessage(messageId, freqContact);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                iChatView.showErrorMsg("ChatPresenter##deleteMessages" + throwable.getMessage());
            }
        });
    }

    /**
     * Saves the message about 100 ms after it is built. In RxJava 1, delay without a scheduler
     * emits on the computation scheduler, so the save itself runs there and not on io.
     * createMessage returns before the save.
     */
    private void saveMessage(JcsMessage message, final Context context) {
        Observable.just(message).delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).
                subscribe(new Action1<JcsMessage>() {
                    @Override
                    public void call(JcsMessage jcsMessage) {
                        iMessageDao.saveMessage(new LocalMessage(jcsMessage, context));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iChatView.showErrorMsg("ChatPresenter##saveMessage" + throwable.getMessage());
                    }
                });
    }

    /**
     * Passes stamp and isLessThan straight to queryMessage, so the DAO decides the paging
     * direction; the rows go to showMoreLocalMessageList, not showLocalMessageList.
     */
    public void loadMoreLocalMessages(String contactId, final Long stamp, final boolean isLessThan) {
        addSubscription(Observable.just(contactId)
                .map(new Func1<String, List<LocalMessage>>() {
                    @Override
                    public List<LocalMessage> call(String contactId) {
                        return iMessageDao.queryMessage(contactId, stamp, isLessThan);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LocalMessage>>() {
                    @Override
                    public void call(List<LocalMessage> localMessages) {
                        iChatView.showMoreLocalMessageList(localMessages);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iChatView.showErrorMsg("ChatPresenter##loadLocalMessages" + throwable.getMessage());
                    }
                })
        );
    }

    /**
     * Runs on the caller's thread. It builds a fresh LocalMessage from the JcsMessage, and
     * greenDAO's update writes the row that matches that entity's key.
     */
    public void updateMessage(JcsMessage message, final Context context) {
        Observable.just(message).subscribe(new Action1<JcsMessage>() {
            @Override
            public void call(JcsMessage jcsMessage) {
                GreenDaoHelper.getDaoSession().getLocalMessageDao().update(new LocalMessage(jcsMessage, context));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                iChatView.showErrorMsg("ChatPresenter##updateMessage" + throwable.getMessage());
            }
        });
    }


    /**
     * Runs on the caller's thread. Builds a type 1 message, which also schedules its local save,
     * shows it in the view, and only then sends it.
     */
    public void sendTextMessage(final String toId, final String toName, final String text, final Context context) {
        Observable.just(text).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                JcsMessage message = createMessage(toId, toName, 1, text, null, context);
                iChatView.onSendMessage(message);
                MessageAccessManager.getInstance().send(message);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                iChatView.showErrorMsg("ChatPresenter##sendTextMessage" + throwable.getMessage());
            }
        });
    }

    /**
     * Reading the file and Base64-encoding it run on an io thread; building, showing and sending
     * the type 3 message run on the main thread. An exception in any step goes to showErrorMsg.
     */
    public void sendAudioMessage(final String toId, final String toName, final String path, final long duration,
                                 final Context context) {
        Observable.just(path).subscribeOn(Schedulers.io()).map(new Func1<String, byte[]>() {
            @Override
            public byte[] call(String s) {
                return FileUtils.getFileToByte(new File(s));
            }
        }).map(new Func1<byte[], String>() {
            @Override
            public String call(byte[] bytes) {
                // Audio content is "<path>_<duration>_<base64 data>"
                String str = Base64.encodeToString(bytes, Base64.NO_WRAP);
                return path + "_" + duration + "_" + str;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        JcsMessage message = createMessage(toId, toName, 3, s, null, context);
                        iChatView.onSendMessage(message);
                        MessageAccessManager.getInstance().send(message);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iChatView.showErrorMsg("ChatPresenter##sendAudioMessage" + throwable.getMessage());
                    }
                });
    }

    /**
     * Each path whose file exists becomes a type 2 message: its content is the local path and its
     * thumb is the local thumbnail. It is shown at once, and a clone of it is queued for upload.
     * Paths without a file are skipped with no report. The view keeps the original, while the
     * clone's content and thumbnail are replaced by remote references before it is sent.
     */
    public void sendPictureMessage(final Activity activity, final String toId, final String toName, final List<String> picList) {
        final List<JcsMessage> messages = new ArrayList<>();
        final List<JcsMessage> cloneMessages = new ArrayList<>();
        for (String path : picList) {
            File file = new File(path);
            if (file.exists()) {
                JcsMessage message = createMessage(toId, toName, 2, file.getPath(), FileUtils.getImageThumb(file.getPath()), activity);
                messages.add(message);
                try {
                    JcsMessage messageClone = (JcsMessage) message.clone();
                    cloneMessages.add(messageClone);
                } catch (CloneNotSupportedException e) {
                    LogUtils.e(e.getMessage());
                }
                iChatView.onSendMessage(message);
            }
        }

        // Uploads run on a single new thread, and each one finishes inside this function before
        // the next item is handled.
        Observable.from(cloneMessages).subscribeOn(Schedulers.newThread()).flatMap(new Func1<JcsMessage, Observable<JcsMessage>>() {
            @Override
            public Observable<JcsMessage> call(final JcsMessage s) {
                // Returning null from a flatMap function makes RxJava signal an error, which ends
                // the whole sequence; pictures after a failed one are then not sent, and the error
                // handler reports it.
                if (TextUtils.isEmpty(s.getContent())) return null;
                Log.i("发送图片", "本地图片地址 " + s.getContent());
                File file = new File(s.getContent());
                if (file.exists()) {
                    try {
                        // The upload blocks and returns a key, which replaces the local path as
                        // the clone's content. A NetworkErrorException is logged and becomes the
                        // null return described above.
                        String key = com.belvavik.app.edp.utils.FileUtils.upload("png", file);
                        Log.i("发送图片", "sendPictureMessage#key " + key);
                        s.setContent(key);
                        // The 700 by 700 compressed URL becomes thumbUrl and the local thumb is
                        // cleared, so the message that is sent carries the URL instead of the
                        // local thumbnail.
                        return iUserDao.getCompressedImageUrl(key, 700, 700).map(new Func1<String, JcsMessage>() {
                            @Override
                            public JcsMessage call(String url) {
                                Log.i("发送图片", "sendPictureMessage#rul " + url);
                                s.setThumb(null);
                                s.setThumbUrl(url);
                                return s;
                            }
                        });
                    } catch (NetworkErrorException e) {
                        LogUtils.e(e.getMessage());
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JcsMessage>() {
                    @Override
                    public void call(JcsMessage message) {
                        // Only clones that got both a key and a URL reach this send, on the main
                        // thread. The locally saved copy from createMessage still holds the local
                        // path.
                        MessageAccessManager.getInstance().send(message);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iChatView.showErrorMsg("ChatPresenter##sendPictureMessage" + throwable.getMessage());
                    }
                });
    }

    /**
     * Same flow as sendTextMessage, with content type 6 and locationInfo as the content,
     * unchanged.
     */
    public void sendLocationMessage(final String locationInfo, final String toId,
                                    final String toName, final Context context) {
        Observable.just(locationInfo).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                JcsMessage message = createMessage(toId, toName, 6,
                        locationInfo, null, context);
                iChatView.onSendMessage(message);
                MessageAccessManager.getInstance().send(message);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                iChatView.showErrorMsg("ChatPresenter##sendTextMessage" + throwable.getMessage());
            }
        });
    }

    /**
     * Fills every field of an outgoing message: the id comes from GlobalInfo's sequence number,
     * sender details come from GlobalInfoEDP, and fromType is 1. Content types used in this class
     * are 1 text, 2 picture, 3 audio and 6 location. The delayed save is scheduled before the
     * message is returned to the caller.
     */
    private JcsMessage createMessage(String toId, String toName, int type, String content, String thumb, Context context) {
        JcsMessage jcsMessage = new JcsMessage();
        jcsMessage.setId(GlobalInfo.getInstance().getSeqNo());
        jcsMessage.setFromId(GlobalInfoEDP.getInstance().getUserId());
        jcsMessage.setFromName(GlobalInfoEDP.getInstance().getUserName());
        jcsMessage.setToId(toId);
        jcsMessage.setToName(toName);

        jcsMessage.setContent(content);
        jcsMessage.setStamp(System.currentTimeMillis());
        jcsMessage.setFromType(1);
        jcsMessage.setContentType(type);
        jcsMessage.setThumb(thumb);
        // Maps an empty mEmpId to null, so the message never carries an empty toEmpId.
        jcsMessage.setToEmpId(!TextUtils.isEmpty(mEmpId) ? mEmpId : null);
        jcsMessage.setFromEmpId(GlobalInfoEDP.getInstance().getEmpId());
        jcsMessage.setFromIcon(GlobalInfoEDP.getInstance().getIconKey());

        // The team id is the current company id, which filterMessageToAdater later compares
        // against for incoming messages.
        jcsMessage.setTeamId(GlobalInfoEDP.getInstance().getCompanyId());
        saveMessage(jcsMessage, context);
        return jcsMessage;
    }

    /**
     * The empty string only starts the chain; observeOn moves the DAO update onto an io thread.
     * Failures are dropped without a report.
     */
    public void updateOriginalImageUrl(final String msgId, final String imageUrl) {
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        iMessageDao.updateOriginalImageUrl(msgId, imageUrl);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * The lock covers only building and subscribing; the filtered message reaches the view later,
     * on the main thread. A message whose id is in tempList is dropped, and a null tempList lets
     * every message through.
     */
    public synchronized void filterMessageToAdater(final List<String> tempList, JcsMessage message, final Context context) {

        Observable.just(message)
                .filter(new Func1<JcsMessage, Boolean>() {
                    @Override
                    public Boolean call(JcsMessage jcsMessage) {
                        return tempList == null ? true : !tempList.contains(jcsMessage.getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JcsMessage>() {
                    @Override
                    public void call(JcsMessage message) {

                        // Only messages for the current company are shown. Within that company,
                        // the alert is limited by time, but the message is added to the view
                        // either way.
                        if (GlobalInfoEDP.getInstance().getCompanyId().equals(message.getTeamId())) {
                            long current = System.currentTimeMillis();
                            if (GlobalInfoEDP.getNotification() == 1) {
                                // ring and vibrate at most once every 5 seconds
                                if(current - lastRing > 5 * 1000) {
                                    lastRing = current;
                                    vibrator = (Vibrator) context.getSystemService(
                                            Context.VIBRATOR_SERVICE);
                                    startAlarm(context);
                                    // The Android pattern waits 100 ms, vibrates 150, pauses 100,
                                    // vibrates 150; -1 means it does not repeat.
                                    long[] pattern = {100, 150, 100, 150};
                                    // VibrationEffect exists from API 26, but the check is greater
                                    // than 26, so API 26 itself uses the older vibrate call.
                                    if(Build.VERSION.SDK_INT > 26) {
                                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                                    }else {
                                        vibrator.vibrate(pattern, -1);
                                    }
                                }
                            }
                            iChatView.addMessageToAdapter(message);
                        }
                    }
                });
    }

    /**
     * Plays the default notification sound once, and returns quietly when no default URI or
     * ringtone is available.
     */
    private static void startAlarm(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (uri == null) {
            return;
        }
        Ringtone rt = RingtoneManager.getRingtone(context, uri);
        if (rt != null) rt.play();
    }

    /**
     * Calls the DAO's setMessageRead on the caller's thread; messageRead below calls a different
     * DAO method, messageRead, on an io thread.
     */
    public void setMessageRead(String contactId) {
        iMessageDao.setMessageRead(contactId);
    }

    /**
     * Runs the DAO's messageRead on an io thread; the null from map only ends the step, and
     * nothing is reported back to the view.
     */
    public void messageRead(final String contactId){
        Observable.just(contactId)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        iMessageDao.messageRead(contactId);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
