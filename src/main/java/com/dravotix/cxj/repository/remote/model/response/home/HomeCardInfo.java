/*
 * Describes one home-screen card as a set of string fields plus a timestamp. A card is built
 * either through the nested Builder or through the no-arg constructor and then the setters. Cards
 * sort newest first by timestamp, so in a sorted list the card with the largest timeStamp is at
 * index 0. Four shared constant cards, each built once through the Builder, sit beside the regular
 * ones and all carry a timeStamp of 0.
 */
package com.dravotix.cxj.repository.remote.model.response.home;

import java.io.Serializable;

public class HomeCardInfo implements Comparable<HomeCardInfo>, Serializable {

    /**
     * Flag value carried by the DEFAULT card; compare a card's flag against it to recognise cards
     * built the same way as DEFAULT.
     */
    public static final String FLAG_DEFALUT_CARD = "1";
    /**
     * Keeps every Builder default: empty strings and a timeStamp of 0. These constants are single
     * shared objects with public mutable fields, so a change made through one reference is seen by
     * every user of that constant.
     */
    public static final HomeCardInfo EMPTY = new Builder().build();
    /**
     * Its timeStamp of 0 makes it sort after any card with a positive timeStamp; for example, it
     * sorts after a card at 1500 under compareTo.
     */
    public static final HomeCardInfo ALL = new Builder().title("查看全部消息").flag("ALL").timeStamp(0).cardType("2").build();
    /**
     * Only cardType is set; every other string stays empty and timeStamp is 0.
     */
    public static final HomeCardInfo IM_BG = new Builder().cardType("1").build();
    /**
     * Its flag is FLAG_DEFALUT_CARD, and with timeStamp 0 it ties with ALL and EMPTY at the end of
     * a newest-first list.
     */
    public static final HomeCardInfo DEFAULT = new Builder().flag(FLAG_DEFALUT_CARD).timeStamp(0).build();

    /**
     * String fields default to empty strings, so a card that was never filled reads as empty
     * rather than null unless a setter or the Builder passes null.
     */
    public String title = "";
    public String content = "";
    public String cardType = "";
    public String imgUrl = "";
    public String action = "";
    public String isLogin = "";
    public String isNative = "";
    public String number = "";
    public String flag = "";
    /**
     * Kept as a long and compared by value in compareTo; it has a setter but no getter, so it is
     * read through the public field.
     */
    public long timeStamp;

    /**
     * Copies each Builder value through the setters. The builder itself is not kept, so changing
     * the Builder afterwards does not affect this card.
     */
    private HomeCardInfo(Builder builder) {
        setTitle(builder.title);
        setContent(builder.content);
        setCardType(builder.cardType);
        setAction(builder.action);
        setImgUrl(builder.imgUrl);
        setIsLogin(builder.isLogin);
        setIsNative(builder.isNative);
        setNumber(builder.number);
        setFlag(builder.flag);
        setTimeStamp(builder.timeStamp);
    }

    /**
     * Leaves every string empty and timeStamp at 0, which is the same state as EMPTY.
     */
    public HomeCardInfo() {

    }

    // Newest first
    @Override
    public int compareTo(HomeCardInfo o) {
        // The arguments are swapped so that larger timestamps come first. With this=100 and o=200,
        // Long.compare(200, 100) is positive, so this card sorts after o. Using Long.compare
        // avoids the overflow that subtracting two longs could hit. Equal timestamps return 0
        // whatever the other fields hold.
        return Long.compare(o.timeStamp, this.timeStamp);
    }

    public String getAction() {
        return action;
    }

    public String getCardType() {
        return cardType;
    }

    public String getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public String getIsNative() {
        return isNative;
    }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public void setIsNative(String isNative) {
        this.isNative = isNative;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each setter method stores its value and returns the same Builder, so calls can be chained
     * and ended with build(). Fields left unset keep the same defaults as the card itself.
     */
    public static final class Builder {

        public String title = "";
        public String content = "";
        public String cardType = "";
        public String imgUrl = "";
        public String action = "";
        public String isLogin = "";
        public String isNative = "";
        public String number = "";
        public String flag = "";
        public long timeStamp;

        public Builder() {
        }

        public Builder action(String val) {
            action = val;
            return this;
        }

        /**
         * Each call makes a new card from the builder's current values, so one Builder can produce
         * several cards.
         */
        public HomeCardInfo build() {
            return new HomeCardInfo(this);
        }

        public Builder cardType(String val) {
            cardType = val;
            return this;
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder flag(String val) {
            flag = val;
            return this;
        }

        public Builder imgUrl(String val) {
            imgUrl = val;
            return this;
        }

        public Builder isLogin(String val) {
            isLogin = val;
            return this;
        }

        public Builder isNative(String val) {
            isNative = val;
            return this;
        }

        public Builder number(String val) {
            number = val;
            return this;
        }

        public Builder timeStamp(long val) {
            timeStamp = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }
    }
}
