/*
 * Specializes AbsEducationTopicProxy for RouteBean items, adding no behavior of its own.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import com.ralbetec.jalnoren.base.pe.business.RouteBean

class EducationTopicRouteProxy : AbsEducationTopicProxy<RouteBean>()
