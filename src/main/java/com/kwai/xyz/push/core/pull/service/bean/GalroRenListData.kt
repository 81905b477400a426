/*
 * Gson-mapped holder for the "messages" array of pulled push messages; the no-argument constructor
 * starts with an empty mutable list.
 */
package com.kwai.xyz.push.core.pull.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.kwai.xyz.push.core.model.bean.XPushMessage

@Keep
class GalroRenListData(
  @SerializedName("messages") val messages: MutableList<XPushMessage>
                   ) {
  
  
  constructor() : this(ArrayList())
}
