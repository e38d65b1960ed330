/*
 * Declares IGameEngineInit as an interface that has no members.
 */
package com.ralbetec.android.business1.liteapp.base.interfaces

interface IGameEngineInit
