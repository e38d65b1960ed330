package com.ralbetec.jalnoren.ipc.core;

/**
 * 把进程标签换成该进程 IPC ContentProvider 的 authority
 */
public interface IIPCAuthorityProvider {

    String getTag();

    /**
     * @return null when this provider does not know the tag
     */
    String getAuthorities(String processTag);
}
