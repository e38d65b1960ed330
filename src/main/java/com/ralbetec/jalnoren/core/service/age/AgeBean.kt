/*
 * Mutable holder for one age group: its id, name, level, start and end ages, and pageidMedia.
 */
package com.ralbetec.jalnoren.core.service.age

import com.ralbetec.android.mvp.BaseModel

class AgeBean:BaseModel() {
    var ageEnd:Int = 0
    var ageGroupID:Int = 0
    var ageLevel:Int  = 0
    var ageStart:Int = 0
    var ageGroupName:String = ""
    var pageidMedia:String = ""
}
