/*
 * Timer task that, while the user is logged in, fetches messages, caches them in CacheData and
 * passes them to an optional callback.
 */
package com.ixnelix.hongxiuzhao.misc;

import android.content.Context;

import com.ixnelix.hongxiuzhao.hotshow.model.MessageBean;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.CacheData;

import java.util.TimerTask;

public class MessageTask extends TimerTask {
    Context context;
    MessageBean bean;

    /**
     * May be called at any time; a null listener just skips the callback.
     */
    public void setListener(MessageChanges listener) {
        this.messageChanges = listener;
    }

    MessageChanges messageChanges;
    /**
     * Only code 0 counts as success; any other code leaves the cache and callback untouched.
     */
    HttpRequest.ResponseListener<MessageBean> listener = (code, messageBean) -> {
        if (code == 0) {
            CacheData.messageBean = messageBean;
            if (messageChanges != null) {
                messageChanges.onMessage(messageBean);
            }
        }

    };

    public MessageTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Skips the request entirely when not logged in, so a scheduled timer does no network work
        // then.
        if (CacheData.isLogin()) {
            HttpRequest.getMessage(context, 0, 100, new int[]{1, 2, 3}, listener);
        }
    }

    public interface MessageChanges {
        void onMessage(MessageBean bean);
    }


}
