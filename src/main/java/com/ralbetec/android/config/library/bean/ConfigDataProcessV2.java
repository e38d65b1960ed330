package com.ralbetec.android.config.library.bean;

/**
 * Roll-out outcome row of the paged (V2) config requests, kept in its own table.
 */
public class ConfigDataProcessV2 extends ConfigDataProcess {
}
