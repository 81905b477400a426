package app.gl.base.impl;

/** One named float attribute of an interleaved vertex, with its component count. */
public class VertexAttribute {
  public final String name;
  public final int components;

  public VertexAttribute(String name, int components) {
    this.name = name;
    this.components = components;
  }
}
