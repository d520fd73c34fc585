/*
 * A channel record with text fields and its own Programme list. Every scalar, including price, lcn
 * and the favourite and subscribe flags, is a String that callers convert.
 */
package com.wellaria.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Channel{
    /**
     * Hyphenated keys such as "-id" cannot be Java names, so Gson annotations bind them to id,
     * displayName and episodNum.
     */
    @SerializedName("-id")
    public String id;
    public String channeldisplayname;
    public String channelname;
    public String channelgenre;
    public String channelprice;
    public String channelweburl;
    public String starttime;
    public String logofileurl;
    public String channelid;
    public String isfav;
    public String lcn;
    @SerializedName("display-name")
    public String displayName;
    @SerializedName("episode-num")
    public String episodNum;
    public String ischannelfavorite;
    public String similarchannelfallback;
    public String issubscribe;
    public String channellogourl;
    public List<Programme> programme;
}
