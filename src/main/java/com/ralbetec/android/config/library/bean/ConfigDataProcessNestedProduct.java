package com.ralbetec.android.config.library.bean;

/**
 * Roll-out outcome row of the nested-product config requests, kept in its own table.
 */
public class ConfigDataProcessNestedProduct extends ConfigDataProcess {
}
