package com.ralbetec.jalnoren.core.service.ifs;

/**
 * What the skin download needs of a skin configuration: where the skin package lies, which
 * version it is, and how many files it must hold once unpacked.
 */
public interface ISkinConfig {

    int getFileListNumber();

    String getFileUrl();

    int getVerID();
}
