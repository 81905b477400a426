// Stand-in for the LikeButton widget library (com.like): told when a like animation has finished.
package com.like;

public interface OnAnimationEndListener {
  void onAnimationEnd(LikeButton likeButton);
}
