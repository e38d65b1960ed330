/*
 * Empty marker interface, implemented by GoogleUpdateManager, that declares no members.
 */
package com.ralbetec.jalnoren.base.update

interface IJalnorenUpdate
