/*
 * Keeps a per-account database record with two flags: whether something was received and whether a
 * dialog was already shown. getCurrentUserReceiveBean links the record to the signed-in user by
 * matching accountID. The setters only change this object, and nothing here writes it back to
 * storage.
 */
package com.ralbetec.jalnoren.base.bean;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.jalnoren.account.AccountCentre;

public class VipReceiveBean extends DBSupport {
    /**
     * 账号ID
     */
    private long accountID;
    /**
     * 是否已领取
     */
    private boolean isReceive;

    /**
     * 是否已展示
     */
    private boolean showDialogFlag;


    /**
     * Returns null when no user is signed in. Otherwise it returns the first stored record whose
     * accountID matches that user's ID.
     */
    public static VipReceiveBean getCurrentUserReceiveBean(){
        UserBean bean = AccountCentre.getInstance().getUser();
        if(bean == null){
            return null;
        }
        // The numeric account ID is turned into a string to fill the query's placeholder.
        VipReceiveBean receiveBean = DatabaseManager.where("accountID = ?",String.valueOf(bean.getAccountID())).findFirst(VipReceiveBean.class);
        return receiveBean;
    }

    public long getAccountID() {
        return accountID;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setIsReceive(boolean receive) {
        isReceive = receive;
    }

    /**
     * The getter and setter use the AlreadyShowDialog name but read and write showDialogFlag.
     */
    public boolean isAlreadyShowDialog() {
        return showDialogFlag;
    }

    public void setAlreadyShowDialog(boolean showDialog) {
        this.showDialogFlag = showDialog;
    }
}
