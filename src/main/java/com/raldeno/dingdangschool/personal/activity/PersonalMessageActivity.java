/*
 * Hosts two message tabs, system notices and chat history, in one container. Switching hides both
 * fragments and then adds the chosen one on first use or shows it, so each fragment is created
 * once and kept alive. While the activity is between onResume and onStop it is registered with the
 * chat SDK for new-message, offline-message and conversation-list events. Each event refreshes the
 * chat tab on the UI thread. The unread total leaves out chat-room conversations.
 */
package com.raldeno.dingdangschool.personal.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.raldeno.dds.hxchat.controller.DemoHXSDKHelper;
import com.raldeno.dds.hxchat.controller.HXSDKHelper;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseFragmentActivity;
import com.raldeno.dingdangschool.personal.fragment.ChatAllHistoryFragment;
import com.raldeno.dingdangschool.personal.fragment.PersonalMessageFragment;

/**
 *
 * (个人消息)
 */
public class PersonalMessageActivity extends BaseFragmentActivity implements EMEventListener {
    private PersonalMessageActivity activity;

    private RadioGroup rgMessage;
    private RadioButton rbSystem, rbChat;

    FragmentManager fragmentManager;
    private PersonalMessageFragment pmfSytem;
    private ChatAllHistoryFragment chatHistoryFragment;

    /**
     * isConflict and isCurrentAccountRemoved gate the unread refresh and activityResumed in
     * onResume; nothing in this class sets either to true.
     */
    public boolean isConflict = false;
    // 当前账户
    private boolean isCurrentAccountRemoved = false;

    public boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_message);
        // Its pages are built with this activity, so saved ones are not restored but built anew.
        super.onCreate(null);
    }

    @Override
    protected void initView() {
        // 标题
        setCommonTitle("消息");
        setOtherButtonClick();
        rgMessage = (RadioGroup) findViewById(R.id.rgMessage);
        rbSystem = (RadioButton) findViewById(R.id.rbSystem);
        rbChat = (RadioButton) findViewById(R.id.rbChat);
    }

    @Override
    protected void initInstance() {
        // fragmentManager is assigned before setTabSelection(0), which needs it. The system tab is
        // shown first, while rbSystem's checked state comes from the layout.
        activity = this;
        // 获取Fragment的管理器
        fragmentManager = getSupportFragmentManager();
        // 默认显示系统消息
        setTabSelection(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // 切换事件
        rgMessage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps rbSystem to index 0 and rbChat to index 1 in setTabSelection; any other id
                // is ignored.
                switch (checkedId) {
                    case R.id.rbSystem:
                        setTabSelection(0);
                        break;
                    case R.id.rbChat:
                        setTabSelection(1);
                        break;
                    default:
                        break;

                }
            }
        });
    }

    // 设置tab页
    protected void setTabSelection(int index) {
        // Every switch uses a fresh transaction that hides both known fragments before showing the
        // target. For example, the first tap on rbChat hides pmfSytem and adds a new
        // chatHistoryFragment; tapping rbSystem later hides chat and shows the kept pmfSytem
        // without recreating it.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            // 系统消息
            case 0:
                if (pmfSytem == null) {
                    pmfSytem = new PersonalMessageFragment(mContext, true, 1);
                    transaction.add(R.id.container, pmfSytem);
                } else {
                    transaction.show(pmfSytem);
                }
                break;
            // 消息
            case 1:
                if (chatHistoryFragment == null) {
                    chatHistoryFragment = new ChatAllHistoryFragment();
                    transaction.add(R.id.container, chatHistoryFragment);
                } else {
                    transaction.show(chatHistoryFragment);
                }
                break;
            default:
                break;
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss lets the switch go through even after instance state has been
        // saved, at the cost of the change not being kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    // 隐藏其他的fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (chatHistoryFragment != null) {
            transaction.hide(chatHistoryFragment);
        }
        if (pmfSytem != null) {
            transaction.hide(pmfSytem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread refresh and activityResumed are skipped on conflict or account removal, but
        // the listener registration below still happens.
        if (!isConflict && !isCurrentAccountRemoved) {
            updateUnreadLabel();
            EMChatManager.getInstance().activityResumed();
        }
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        // pushActivity here is paired with popActivity in onStop, and registerEventListener with
        // unregisterEventListener, so both pairs bracket the resumed-to-stopped span.
        sdkHelper.pushActivity(this);
        EMChatManager.getInstance().registerEventListener(
                this,
                new EMNotifierEvent.Event[] {
                        EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventConversationListChanged });
    }

    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
        sdkHelper.popActivity(this);

        super.onStop();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: // 普通消息
            {
                // A new message is passed to the SDK notifier before the UI refresh; offline and
                // list-change events only refresh.
                EMMessage message = (EMMessage) event.getData();

                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);

                refreshUI();
                break;
            }

            case EventOfflineMessage: {

                refreshUI();
                break;
            }

            case EventConversationListChanged: {
                refreshUI();
                break;
            }

            default:
                break;
        }

    }

    private void refreshUI() {
        // SDK events are not assumed to arrive on the main thread, so all view and fragment work
        // is posted through runOnUiThread.
        runOnUiThread(new Runnable() {
            public void run() {
                updateUnreadLabel();
                // The chat fragment is refreshed only while rbChat is the checked tab and only
                // after it has been created.
                if (rgMessage.getCheckedRadioButtonId() == R.id.rbChat) {
                    if (chatHistoryFragment != null) {
                        chatHistoryFragment.refresh();
                    }
                }
            }
        });
    }

    /**
     * 刷新未读消息数
     */
    public void updateUnreadLabel() {
        getUnreadMsgCountTotal();
    }

    /**
     * 获取未读消息数
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        // Chat-room unread counts are summed and subtracted from the SDK total. For example, a
        // total of 10 with chat rooms at 3 and 1 unread returns 10 - 4 = 6.
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations()
                .values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

}
