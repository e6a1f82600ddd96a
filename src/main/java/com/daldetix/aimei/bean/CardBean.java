package com.daldetix.aimei.bean;

/**
 * A withdrawal account; type 1 Alipay, 2 WeChat, 3 bank. check is the local selection
 * and is kept with the JSON stored under "cardCheck".
 */
public class CardBean {

    /**
     * type picks the account kind. Values other than 1, 2 and 3 have no meaning here.
     */
    private int id;
    private int type;
    private String account;
    private boolean check;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * This is the only setter, so check is the one field changed on the client.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
