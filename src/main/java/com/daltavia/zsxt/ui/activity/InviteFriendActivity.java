package com.daltavia.zsxt.ui.activity;

/**
 * 邀请好友: the invitation page ("web_url", with the member id), with the share board.
 */
public class InviteFriendActivity extends PubWebViewShareActivity {
}
