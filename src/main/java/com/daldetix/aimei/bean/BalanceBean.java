package com.daldetix.aimei.bean;

/**
 * Coin balance answer; MyCoinActivity shows coin.
 */
public class BalanceBean {

    /**
     * Kept as text. Nothing here parses it, so the value is shown as it comes.
     */
    private String coin;

    public String getCoin() {
        return coin;
    }
}
