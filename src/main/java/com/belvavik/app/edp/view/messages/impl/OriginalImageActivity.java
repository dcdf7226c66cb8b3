/*
 * Shows an image from a chat message and replaces it with a full-size version when one is found.
 * Intent extras supply the source, the message id and the list position. For a network source, the
 * image at hand is shown, or only a refresh spinner when the value holds no "http", and the user
 * presenter is asked for the full-size URL. When that URL comes back through getIconUrl, it is
 * loaded into the view, saved against the message through the chat presenter, and kept so that
 * going back returns it with the position. The other view callbacks do nothing.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.MessageListItem;
import com.belvavik.app.edp.beans.vo.UserInfoVo;
import com.belvavik.app.edp.presenter.ChatPresenter;
import com.belvavik.app.edp.presenter.UserPresenter;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.messages.iview.IChatView;
import com.belvavik.app.edp.view.user.iview.IUserView;

import java.util.List;

public class OriginalImageActivity extends AbstractBaseActivity implements IUserView, IChatView {
    /**
     * Stays true unless the intent says otherwise, so a missing extra counts as a network source.
     */
    private boolean isNetRes = true;
    private String url;
    private String originalUrl;
    private String msgId;
    /**
     * -1 means no list position was given, and back navigation then returns no result.
     */
    private int position = -1;
    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.iv)
    ImageView mImage;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private UserPresenter mUserPresenter;
    private ChatPresenter mChatPresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_original_image);
    }

    @Override
    public void initData() {
        getBundleView();
        mTitle.setBackClickListener(v -> onBackPressed());
        mUserPresenter = new UserPresenter(this);
        mChatPresenter = new ChatPresenter(this);

        // A local source is drawn directly and never triggers a full-size lookup.
        if (!isNetRes) {//需要存储的本地
            Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_image_3x)
                    .error(R.mipmap.no_img_3x)
                    .into(mImage);
        } else {
            // An empty value stops before the presenter request, so originalUrl stays unset and
            // back behaves normally.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // A value holding "http" can be drawn at once as a preview. Any other value only shows
            // the spinner until the full-size URL arrives.
            if (url.contains("http")) {
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon_image_3x)
                        .error(R.mipmap.no_img_3x)
                        .into(mImage);
            } else {
                mRefreshLayout.setRefreshing(true);
            }


            // Asked for every non-empty network source, including ones already drawn as a preview.
            mUserPresenter.getOriginalImageUrl(url);
        }
    }


    /**
     * Defaults: isNetRes true, position -1, and url and msgId null when absent.
     */
    private void getBundleView() {
        isNetRes = getIntent().getBooleanExtra("isNetRes", true);
        url = getIntent().getStringExtra("url");
        msgId = getIntent().getStringExtra("msgId");
        position = getIntent().getIntExtra("position", -1);
    }

    @Override
    public void showUser(UserInfoVo userInfoVo) {

    }

    @Override
    public void getIconUrl(String iconUrl) {
        // Stored before the load finishes, so back returns it even if the load fails.
        originalUrl = iconUrl;
        Glide.with(this)
                .asBitmap()
                .load(iconUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_image_3x)
                .error(R.mipmap.no_img_3x)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable drawable) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed load stops the spinner and hides the image view instead of
                        // leaving the preview.
                        mRefreshLayout.setRefreshing(false);
                        mImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mRefreshLayout.setRefreshing(false);
                        mImage.setImageBitmap(resource);

                    }
                });
        // Runs straight after the load is started, whatever the load's outcome.
        mChatPresenter.updateOriginalImageUrl(msgId, iconUrl);
    }

    @Override
    public void onBackPressed() {
        // A result is returned only when both a full-size URL and a position exist. Otherwise the
        // screen closes without setting a result.
        if (TextUtils.isEmpty(originalUrl) || position == -1) {
            super.onBackPressed();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("originalUrl", originalUrl);
        intent.putExtra("position", position);
        // For example, originalUrl "u" and position 3 give result code 100 with extras originalUrl
        // = "u" and position = 3.
        setResult(100, intent);
        finish();

    }

    @Override
    public void addMessageToAdapter(JcsMessage jcsMessage) {

    }

    @Override
    public void showLocalMessageList(List<LocalMessage> localMessages) {

    }

    @Override
    public void showLocalData(List<MessageListItem> localData) {

    }

    @Override
    public void onSendMessage(JcsMessage message) {

    }

    @Override
    public void showMoreLocalMessageList(List<LocalMessage> moreLocalMessages) {

    }
}
