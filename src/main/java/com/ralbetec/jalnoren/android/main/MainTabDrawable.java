/*
 * Holds a tab drawable, a column action code and two boolean flags. Only toString reads these
 * private fields, printing them all.
 */
package com.ralbetec.jalnoren.android.main;

import android.graphics.drawable.Drawable;

public class MainTabDrawable {

  private Drawable drawable;

  private String  columnActionCode;
  private boolean isLoadFailed;
  private boolean position;

  @Override public String toString() {
    return "MainTabDrawable{" +
        "drawable=" + drawable +
        ", columnActionCode='" + columnActionCode + '\'' +
        ", isLoadFailed=" + isLoadFailed +
        ", position=" + position +
        '}';
  }
}
