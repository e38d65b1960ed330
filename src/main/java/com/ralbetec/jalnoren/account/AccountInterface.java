/*
 * Binder interface for reading the account name and triggering a VIP refresh across processes.
 * Callers go through Proxy, which packs each call into a Parcel and sends it with a transaction
 * code. The remote Stub matches that code in onTransact, checks the interface token, runs its own
 * implementation and writes the reply. Default is an inert version whose methods do nothing and
 * return null.
 */
package com.ralbetec.jalnoren.account;

/**
 * 用户账号数据的跨进程服务
 */
public interface AccountInterface extends android.os.IInterface
{
  /** Default implementation for AccountInterface. */
  public static class Default implements AccountInterface
  {
    @Override public java.lang.String getAccountName() throws android.os.RemoteException
    {
      return null;
    }

    @Override public void vipRefresh() throws android.os.RemoteException
    {
    }

    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements AccountInterface
  {
    private static final java.lang.String DESCRIPTOR = "com.ralbetec.jalnoren.account.AccountInterface";

    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }

    @Override public android.os.IBinder asBinder()
    {
      return this;
    }

    /**
     * Each reply is written in the same order the Proxy reads it: exception status first, then the
     * result, so changing one side needs the same change on the other.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
        throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        // INTERFACE_TRANSACTION is the system query for the descriptor, so it needs no token
        // check.
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_getAccountName: {
          // Throws SecurityException if the caller's Parcel does not start with this DESCRIPTOR
          // token.
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getAccountName();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_vipRefresh: {
          data.enforceInterface(descriptor);
          this.vipRefresh();
          reply.writeNoException();
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements AccountInterface
    {
      private android.os.IBinder mRemote;

      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }

      @Override public java.lang.String getAccountName() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 make this a blocking two-way call, so the reply is filled before transact
          // returns.
          mRemote.transact(Stub.TRANSACTION_getAccountName, _data, _reply, 0);
          // Rethrows any exception the remote side wrote, before the string is read.
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          // Both Parcels go back to the pool even if the call throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override public void vipRefresh() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_vipRefresh, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }

    /**
     * Codes start at FIRST_CALL_TRANSACTION, so getAccountName is +0 and vipRefresh is +1; both
     * sides must use the same values.
     */
    static final int TRANSACTION_getAccountName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_vipRefresh = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }

  public java.lang.String getAccountName()
      throws android.os.RemoteException;

  public void vipRefresh()
      throws android.os.RemoteException;
}
