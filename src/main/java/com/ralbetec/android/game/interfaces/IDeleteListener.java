package com.ralbetec.android.game.interfaces;

import java.io.File;

/**
 * Told of each old game file removed to free storage.
 */
public interface IDeleteListener {

    void delete(File file);
}
