package app.render.postfx;

/** Shared particle state of one render context; created with its resources. */
public class ParticleSystem {
}
