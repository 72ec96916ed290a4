/*
 * Holds mutable connection and chat settings as public fields with matching getters and setters,
 * so callers may read them either way. Its login id also names the per-user chat database that
 * DBHelper opens.
 */
package com.raldeno.dingdangschool.mychat.bean;

public class ChatConfig {
	public String serverIp = "192.168.30.63";
	/**
	 * Boxed, so a caller can set it to null, unlike the primitive chatCount below.
	 */
	public Integer serverPort = 5222;
	public String loginJid = "demo_user";
	public String loginPwd = "YOUR_PASSWORD";
	/**
	 * Boxed and without a default, so it stays null until it is set.
	 */
	public Integer noticeringid;
	public boolean chatmode;// 聊天通讯接口
	public int chatCount = 10;//最大聊天记录请求数

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public Integer getServerPort() {
		return serverPort;
	}

	public void setServerPort(Integer serverPort) {
		this.serverPort = serverPort;
	}

	public String getLoginJid() {
		return loginJid;
	}

	public void setLoginJid(String loginJid) {
		this.loginJid = loginJid;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public Integer getNoticeringid() {
		return noticeringid;
	}

	public void setNoticeringid(Integer noticeringid) {
		this.noticeringid = noticeringid;
	}

	public boolean isChatmode() {
		return chatmode;
	}

	public void setChatmode(boolean chatmode) {
		this.chatmode = chatmode;
	}

	public int getChatCount() {
		return chatCount;
	}

	public void setChatCount(int chatCount) {
		this.chatCount = chatCount;
	}

}
