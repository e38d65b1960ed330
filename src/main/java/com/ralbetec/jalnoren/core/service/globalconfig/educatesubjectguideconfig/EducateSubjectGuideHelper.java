/*
 * An empty class that declares no fields, methods or behavior.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.educatesubjectguideconfig;

public class EducateSubjectGuideHelper {

}
