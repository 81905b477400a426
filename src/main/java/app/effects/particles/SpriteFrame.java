package app.effects.particles;

/** A fixed frame of a many-frame picture. */
public class SpriteFrame {
    public final int index;

    public SpriteFrame(int index) {
        this.index = index;
    }
}
