/*
 * A private constructor and a nested holder class create one MetaDataManager instance when the
 * holder is first initialized.
 */
package com.ralbetec.jalnoren.base.utils;

public class MetaDataManager {


  private MetaDataManager() {
  }

  private static class SingletonHolder {
      private static final MetaDataManager instance = new MetaDataManager();
  }
}
