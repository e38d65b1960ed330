/*
 * Plain data holder extending BaseModel: the constructor fills the three public String fields
 * content, contract and feedbackTags, which stay writable afterwards.
 */
package com.ralbetec.jalnoren.base.dialog.comment.feedback;

import com.ralbetec.android.mvp.BaseModel;

public class FeedBackBean extends BaseModel {
  public String content;
  public String contract;
  public String feedbackTags;

  public FeedBackBean(String content, String contract, String feedbackTags) {
    this.content = content;
    this.contract = contract;
    this.feedbackTags = feedbackTags;
  }
}
