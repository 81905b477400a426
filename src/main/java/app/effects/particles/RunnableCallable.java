package app.effects.particles;

/** Common type of the parts a shape layer is built from (visualiser, path, painter). */
public interface RunnableCallable {
}
