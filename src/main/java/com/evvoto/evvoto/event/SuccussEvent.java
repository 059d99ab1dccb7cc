package com.evvoto.evvoto.event;

/**
 * Posted when WeChat has signed the user in: the user's openId, name and head image.
 */
public class SuccussEvent {
    private final String openId;
    private final String name;
    private final String headImg;

    public SuccussEvent(String openId, String name, String headImg) {
        this.openId = openId;
        this.name = name;
        this.headImg = headImg;
    }

    public String getOpenId() {
        return openId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }
}
