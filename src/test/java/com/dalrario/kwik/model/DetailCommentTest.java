/*
 * Covers how comments are held. DetailCommentHolder skips a second insert of an id it already has,
 * but keeps every comment without an id. A reply inserted at index 0 of a main comment's
 * sub-comments comes first and reports itself as a sub-comment.
 */
package com.dalrario.kwik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.feed.model.DetailCommentHolder;

import java.util.ArrayList;

import org.junit.Test;

public class DetailCommentTest {

  /**
   * Wraps a bare Comment that carries only an id. A null id stands for a comment that has not been
   * sent yet.
   */
  static DetailComment comment(String id) {
    Comment comment = new Comment();
    comment.mId = id;
    return new DetailComment(comment);
  }

  @Test
  public void holderSkipsACommentItHasByIdButKeepsUnsentOnes() {
    DetailCommentHolder holder = new DetailCommentHolder();
    holder.comments = new ArrayList<>();
    holder.insertComment(0, comment("8001"));
    holder.insertComment(0, comment("8001"));
    holder.insertComment(0, comment(null));
    holder.insertComment(0, comment(null));
    // The two copies of 8001 count once and both null-id comments stay, giving 3.
    assertEquals(3, holder.count());
  }

  @Test
  public void replyGoesFirstUnderItsMainComment() {
    DetailComment main = comment("8001");
    DetailComment reply = comment("8004");
    reply.parent = main;
    main.getSubComments().add(comment("8002"));
    main.getSubComments().add(0, reply);
    assertSame(reply, main.subComments.comments.get(0));
    assertEquals(true, reply.isSubComment());
    assertEquals(true, main.isMainComment());
  }
}
