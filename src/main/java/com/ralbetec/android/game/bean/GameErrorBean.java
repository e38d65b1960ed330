/*
 * Holds one game error record, which is stored as a row in a local xUtils table and also mapped to
 * JSON by Gson under capitalised names. The constructors set the record time. That time forms part
 * of the table's unique index together with id, and it also counts toward equality.
 */
package com.ralbetec.android.game.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * @describe: 游戏错误信息
 * @className: GameErrorBean.java
 */
@Table(name = "com_ralbetec_android_game_bean_GameErrorBean", onCreated = "CREATE UNIQUE INDEX index_name ON com_ralbetec_android_game_bean_GameErrorBean(id,time)")
@Keep
public class GameErrorBean {

    //主键
    @Column(isId = true, name = "id")
    private int id;

    /**
     * Only these five fields carry Gson names; id and time have none, so in JSON they appear under
     * their field names.
     */
    @SerializedName("GameID")
    @Column(name = "gameid")
    private int gameID;
    @SerializedName("GameVerID")
    @Column(name = "vernum")
    private int gameVerID;
    @SerializedName("GameVerNo")
    @Column(name = "vername")
    private String gameVerNo;
    @SerializedName("Message")
    @Column(name = "message")
    private String message;
    @SerializedName("StackTrace")
    @Column(name = "stacktrace")
    private String stackTrace;

    //记录时间
    @Column(name = "time")
    private long time;

    /**
     * Stamps the current time in milliseconds, so two records built in the same millisecond with
     * the same content compare equal.
     */
    public GameErrorBean() {
        setTime(System.currentTimeMillis());
    }

    /**
     * Takes the time exactly as given and leaves every other field at its default.
     */
    public GameErrorBean(long currentTimeMillis) {
        this.time = currentTimeMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GameErrorBean)) return false;
        GameErrorBean that = (GameErrorBean) o;
        return gameID == that.gameID && gameVerID == that.gameVerID && time == that.time && Objects.equals(gameVerNo, that.gameVerNo) && Objects.equals(message, that.message) && Objects.equals(stackTrace, that.stackTrace);
    }

    @Override
    public int hashCode() {
        return Objects.hash(gameID, gameVerID, gameVerNo, message, stackTrace, time);
    }

    public int getGameID() {
        return gameID;
    }

    public int getGameVerID() {
        return gameVerID;
    }

    public String getGameVerNo() {
        return gameVerNo;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public long getTime() {
        return time;
    }

    public void setGameID(int gameID) {
        this.gameID = gameID;
    }

    public void setGameVerID(int gameVerID) {
        this.gameVerID = gameVerID;
    }

    public void setGameVerNo(String gameVerNo) {
        this.gameVerNo = gameVerNo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
