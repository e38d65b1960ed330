/*
 * Runnable that calls owner.applySizeFromUrl with url, so both fields must be set before run.
 */
package com.ralbetec.android.bs1.uiwidgets.magiciv.factory;

class SvgaImgViewFactory$1 implements Runnable {
    String url;

    SvgaImgViewFactory owner;

    public void run(){
        this.owner.applySizeFromUrl(this.url);
    }
}
