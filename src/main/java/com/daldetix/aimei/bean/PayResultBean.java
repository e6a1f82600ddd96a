package com.daldetix.aimei.bean;

/**
 * A top-up package: coins for money; check is the local selection.
 */
public class PayResultBean {

    private String id;
    /**
     * coin and money are text. Nothing here parses them.
     */
    private String coin;
    private String money;
    /**
     * check is client state. A new instance starts false until setCheck changes it.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCoin() {
        return coin;
    }

    public String getMoney() {
        return money;
    }

    public boolean isCheck() {
        return check;
    }
}
