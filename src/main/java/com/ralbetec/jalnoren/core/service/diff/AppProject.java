/*
 * Lists four project constants, which carry no fields or methods.
 */
package com.ralbetec.jalnoren.core.service.diff;

/**
 * <p>项目列表</p>
 * <br/>
 */
public enum AppProject {
    DA_QUAN,
    ER_GE,
    YX_ER_GE,
    ER_GE_JOJO
}
